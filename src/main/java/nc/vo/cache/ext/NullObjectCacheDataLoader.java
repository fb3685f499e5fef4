/*
 * Loader that returns null for every key, so stale entries are dropped.
 */
package nc.vo.cache.ext;

public class NullObjectCacheDataLoader implements IObjectCacheDataLoader {

    public Object load(Object key) {
        return null;
    }
}
