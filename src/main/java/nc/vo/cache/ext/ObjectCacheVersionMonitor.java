/*
 * Version monitor for a single string key. It delegates every check to a
 * ResourceCacheVersionMonitor over that key, and the one-argument constructor uses timeout 0.
 */
package nc.vo.cache.ext;

public class ObjectCacheVersionMonitor implements ICacheVersionMonitor {
    private ResourceCacheVersionMonitor versionMonitor = null;

    /**
     * @param key
     *            缓存的key
     */

    public ObjectCacheVersionMonitor(String key) {
        super();
        init(key, 0L);
    }

    public ObjectCacheVersionMonitor(String key, long timeout) {
        super();
        init(key, timeout);
    }

    private void init(String key, long timeout) {
        if (key == null) {
            // A null key is rejected here with a clear message. Otherwise the wrapped monitor
            // would fail when it calls toString() on the key.
            throw new IllegalArgumentException("key 不能为null！");
        }
        this.versionMonitor = new ResourceCacheVersionMonitor(new Object[] { key }, timeout);
    }

    public boolean isCacheOutOfDate() {
        return this.versionMonitor.isCacheOutOfDate();
    }
}
