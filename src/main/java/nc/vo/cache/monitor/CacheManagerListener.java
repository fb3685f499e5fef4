/*
 * Callback contract for being told when a cache is created or destroyed.
 */
package nc.vo.cache.monitor;

public interface CacheManagerListener {

    public void fireCacheManagerEvent(CacheManagerEvent e);
}
