/*
 * Keeps a version string for each resource id and reports whether the version service sees any of
 * them as outdated, querying it at most once per timeout. Each id starts at "-1". A query sends
 * every id with its recorded version to ICacheVersionBS, which is looked up lazily through
 * NCLocator. It copies back each version returned and answers true when the returned set is
 * non-empty.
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
import nc.vo.dbcache.version.Version;

/**
 * 基于key、timestamp来判断cache的版本状态
 */

public 	class ResourceCacheVersionMonitor implements ICacheVersionMonitor {

    //  key(资源Id), value(版本号)
    private Map<String, String> key_version_map = new HashMap<String, String>();

    private long timeout;

    /**
     * Starting at 0 makes the first check query the service, because the current time minus 0
     * exceeds any timeout below the epoch time.
     */
    private long lastQueryTime = 0;

    private ICacheVersionBS bdCacheBs;

    /**
     * @param resourceIds
     *            要监测的资源Id数组
     * @param timeout
     *            两次检查缓存的时间间隔
     */
    public ResourceCacheVersionMonitor(Object[] resourceIds, long timeout) {
        super();
        if (resourceIds != null) {
            for (int i = 0, length = resourceIds.length; i < length; i++) {
                // Ids are keyed by toString(), so duplicates collapse into one entry and a null id
                // throws NullPointerException.
                key_version_map.put(resourceIds[i].toString(), "-1");
            }
        }
        this.timeout = timeout;
    }

    private boolean isTimeOut() {
        boolean isTimeOut = false;
        long currentTime = System.currentTimeMillis();
        // Example: timeout 5000 and last query at 10000 ms. A check at 15000 returns false without
        // querying, while one at 15001 queries.
        if ((currentTime - lastQueryTime) > timeout) {
            isTimeOut = true;
        }
        return isTimeOut;
    }

    public boolean isCacheOutOfDate() {
        if (!isTimeOut()) { // 判断是否超时，未超时直接return
            return false;
        }
        try {
            boolean isCacheChanged = false;
            Version[] versions = convertToVersionArray(key_version_map);
            Set<Version> changedVersion = getBdCacheBs().getOutDateVersions(versions);
            if (!changedVersion.isEmpty()) {
                isCacheChanged = true;
                Version version;
                for (Iterator<Version> iter = changedVersion.iterator(); iter.hasNext();) {
                    version = iter.next();
                    key_version_map.put(version.getObjKey(), version.getVersion());
                }

            }

            return isCacheChanged;
        } finally {
            // This is set in finally, so a query that throws still starts a new waiting period.
            // The exception itself reaches the caller.
            lastQueryTime = System.currentTimeMillis();
        }
    }

    /**
     * It is called with the field itself, so keys and versions come from the same map.
     */
    private Version[] convertToVersionArray(Map<String, String> map) {
        List<Version> result = new ArrayList<Version>();
        Set<String> keys = key_version_map.keySet();
        String key;

        Version version;
        for (Iterator<String> iter = keys.iterator(); iter.hasNext();) {
            key = iter.next();
            version = new Version();
            version.setObjKey(key);
            version.setVersion(map.get(key));
            result.add(version);
        }
        return result.toArray(new Version[0]);
    }

    private ICacheVersionBS getBdCacheBs() {
        if (bdCacheBs == null) {
            bdCacheBs = (ICacheVersionBS) NCLocator.getInstance().lookup(ICacheVersionBS.class.getName());
        }
        return bdCacheBs;
    }

}
