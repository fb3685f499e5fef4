/*
 * Callback contract through which a cache reports its events to a listener.
 */
package nc.vo.cache.monitor;

public interface CacheListener {
	public void fireCacheEvent(CacheEvent e);
}
