package nc.bs.dbcache;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import nc.bs.dbcache.intf.ICacheVersionBS;
import nc.vo.dbcache.version.SyncPointVersions;
import nc.vo.dbcache.version.Version;
import nc.vo.pub.BusinessRuntimeException;

/**
 * 缓存版本服务：the server's current version of each sync point (a table name or resource id), which the
 * client cache monitors compare theirs against. A sync point gets a version when first asked for and a new
 * one from updateVersion. Versions are numbered from the server's start time, so a restart leaves no
 * client version current.
 */
public class CacheVersionBSImpl implements ICacheVersionBS {

	private static final AtomicLong sequence = new AtomicLong(System.currentTimeMillis());

	private final Map<String, String> versions = new ConcurrentHashMap<String, String>();

	public String getVersion(String syncPoint) throws BusinessRuntimeException {
		return versions.computeIfAbsent(syncPoint, k -> String.valueOf(sequence.incrementAndGet()));
	}

	public void updateVersion(String syncPoint) throws BusinessRuntimeException {
		versions.put(syncPoint, String.valueOf(sequence.incrementAndGet()));
	}

	public boolean isOutDate(String syncPoint, String version) throws BusinessRuntimeException {
		return !getVersion(syncPoint).equals(version);
	}

	/**
	 * The given versions that differ from the current ones, each with the current version.
	 */
	public Set<Version> getOutDateVersions(Version[] clientVersions) throws BusinessRuntimeException {
		Set<Version> result = new HashSet<Version>();
		for (Version v : clientVersions) {
			if (isOutDate(v.getObjKey(), v.getVersion()))
				result.add(new Version(getVersion(v.getObjKey()), v.getObjKey()));
		}
		return result;
	}

	public SyncPointVersions getOutDateVersions(String syncPoint) throws BusinessRuntimeException {
		return new SyncPointVersions(syncPoint, getVersion(syncPoint));
	}

	public String[] getVersions(String[] syncPoints) throws BusinessRuntimeException {
		String[] result = new String[syncPoints.length];
		for (int i = 0; i < syncPoints.length; i++)
			result[i] = getVersion(syncPoints[i]);
		return result;
	}

	public void updateVersions(String[] syncPoints) throws BusinessRuntimeException {
		for (String syncPoint : syncPoints)
			updateVersion(syncPoint);
	}
}
