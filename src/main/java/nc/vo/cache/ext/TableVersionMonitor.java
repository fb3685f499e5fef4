/*
 * Runs the same throttled version check for table names, with each table's stamp starting as null.
 * The check is synchronized, and service failures are logged instead of thrown. Each query sends
 * every table with its recorded stamp to ICacheVersionBS and stores the string form of each
 * outdated version returned.
 */
package nc.vo.cache.ext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.dbcache.intf.ICacheVersionBS;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.vo.dbcache.version.Version;

/**
 * <pre>
 * 表版本监视器，监视表的时间戳变化情况来判断版本状态。
 * </pre>
 * 
 * 
 */

public class TableVersionMonitor implements ICacheVersionMonitor {

	private Map<String, String> table_version_map = new HashMap<String, String>();

	private ICacheVersionBS bdCacheBs;

	private long timeout;

	private long lastQueryTime = 0;

	/**
	 * @param tables 要监测的表名或表名数组
	 * @param timeout 两次检查缓存的时间间隔
	 */
	public TableVersionMonitor(String[] tables, long timeout) {
		if (tables != null) {
			for (int i = 0, length = tables.length; i < length; i++) {
				// Tables start with a null stamp, which is what the first query sends for each of
				// them.
				table_version_map.put(tables[i], null);
			}
		}
		this.timeout = timeout;
	}

	/**
	 * The synchronized modifier guards the map and lastQueryTime when several callers share one
	 * monitor.
	 */
	public synchronized boolean isCacheOutOfDate() {
		if (!isTimeOut()) { // 判断是否超时，未超时直接return
			return false;
		}
		try {
			List versions = new ArrayList();
			Set keys = table_version_map.keySet();
			Iterator iter = keys.iterator();
			String table;
			String stamp;
			while (iter.hasNext()) {
				table = (String) iter.next();
				stamp = table_version_map.get(table);
				// The Version is built with the stamp first and the table name second.
				versions.add(new Version(stamp, table));
			}
			if (isVersionChanged(versions)) {
				return true;
			} else {
				return false;
			}
		} finally {
			lastQueryTime = System.currentTimeMillis();
		}

	}

	private boolean isTimeOut() {
		boolean isTimeOut = false;
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastQueryTime) > timeout) {
			isTimeOut = true;
		}
		return isTimeOut;
	}

	private boolean isVersionChanged(List versions) {
		// This starts true, so a failed service call, caught below, reports the cache as changed.
		// Because lastQueryTime is still updated in finally, the next query waits a full timeout.
		boolean isCacheChanged = true;
		try {
			Set tableVersions = getBdCacheBs().getOutDateVersions((Version[]) versions.toArray(new Version[0]));
			if (!tableVersions.isEmpty()) {
				Iterator iter = tableVersions.iterator();
				Version version;
				while (iter.hasNext()) {
					version = (Version) iter.next();
					table_version_map.put(version.getObjKey(), version.getVersion()
							.toString());
				}
			} else {
				isCacheChanged = false;
			}
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return isCacheChanged;
	}

	private ICacheVersionBS getBdCacheBs() {
		if (bdCacheBs == null) {
			bdCacheBs = (ICacheVersionBS) NCLocator.getInstance().lookup(
					ICacheVersionBS.class.getName());
		}
		return bdCacheBs;
	}

}
