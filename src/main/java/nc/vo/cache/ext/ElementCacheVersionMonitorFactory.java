/*
 * Wraps one key in a ResourceCacheVersionMonitor with timeout 0, so any check made at least a
 * millisecond after the previous one queries the service.
 */
package nc.vo.cache.ext;

public class ElementCacheVersionMonitorFactory {

    /**
     * 根据key创建一个cacheVersionMonitor
     * @param key
     * @return
     */
    public static ICacheVersionMonitor createCachVersionMonitor(Object key) {
        ResourceCacheVersionMonitor monitor = new ResourceCacheVersionMonitor(new Object[] { key }, 0);
        return monitor;
    }

}
