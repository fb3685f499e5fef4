/*
 * Pairs a cache with an event-type code and is handed to CacheManagerListener implementations to
 * report that the cache was created or destroyed.
 */
package nc.vo.cache.monitor;

import nc.vo.cache.ICache;

public class CacheManagerEvent {
    /**
     * Codes matched in CacheMonitorManager.fireCacheManagerEvent; any other value reaches its
     * default branch and is ignored.
     */
    public static final int CREATE = 0;
    public static final int DESTROY = 1;

    private int eventType;

    private ICache cache;

    public CacheManagerEvent(ICache cache, int eventType) {
        this.cache = cache;
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public ICache getCache() {
        return cache;
    }

    public void setCache(ICache cache) {
        this.cache = cache;
    }
}
