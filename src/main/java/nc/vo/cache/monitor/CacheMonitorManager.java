/*
 * Keeps one CacheStatsImpl per cache, each registered as its cache's listener, so hit, miss and
 * flush counts can be read through getCacheStatses. startMonitor must run first: it fills the map
 * from the regions the CacheManager singleton reports, then subscribes this object so caches
 * created later get stats and destroyed ones leave the map. stopMonitor detaches each stats
 * listener, empties the map and unsubscribes.
 */
package nc.vo.cache.monitor;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import nc.vo.cache.CacheManager;
import nc.vo.cache.ICache;

/**
 * 缓存监控管理器
 */
public class CacheMonitorManager implements CacheManagerListener {
    /**
     * Stays null until startMonitor runs, so fireCacheManagerEvent and getCacheStatses rely on
     * that call having been made.
     */
    private Map<ICache, CacheStats> cacheStatses = null;

    public void startMonitor() {
        CacheManager cacheManager = CacheManager.getInstance();
        Collection<String> regions = cacheManager.getRegions();
        cacheStatses = new HashMap<ICache, CacheStats>();
        if (regions != null && regions.size() > 0) {
            for (String region : regions) {
                ICache cache = cacheManager.getCache(region);
                if (cache != null) {
                    CacheStatsImpl cacheStats = new CacheStatsImpl(cache);
                    cache.registCacheListener(cacheStats);
                    cacheStatses.put(cache, cacheStats);
                }
            }
        }
        // Subscribed after the loop, so caches created from now on are added through
        // fireCacheManagerEvent instead.
        cacheManager.registCacheManagerListener(this);
    }

    public void stopMonitor() {
        if (cacheStatses != null && cacheStatses.size() > 0) {
            for (ICache cache : cacheStatses.keySet()) {
                // The cast holds for entries this class adds, since both startMonitor and
                // fireCacheManagerEvent store only CacheStatsImpl values.
                CacheStatsImpl cacheStats = (CacheStatsImpl) cacheStatses.get(cache);
                cache.unregistCacheListener(cacheStats);
            }
            cacheStatses.clear();
        }
        CacheManager cacheManager = CacheManager.getInstance();
        cacheManager.unregistCacheManagerListener(this);
    }

    /**
     * @return Returns the cacheStatses.
     */
    public Map<ICache, CacheStats> getCacheStatses() {
        return cacheStatses;
    }

    public void fireCacheManagerEvent(CacheManagerEvent e) {
        switch (e.getEventType()) {
        case CacheManagerEvent.CREATE:
            ICache cache = e.getCache();
            CacheStatsImpl cacheStats = new CacheStatsImpl(cache);
            cache.registCacheListener(cacheStats);
            cacheStatses.put(cache, cacheStats);
            break;
        case CacheManagerEvent.DESTROY:
            ICache desCache = e.getCache();
            cacheStatses.remove(desCache);
            break;

        default:
            break;
        }

    }
}
