/*
 * Supplies a fresh value for a key. ElementVersionSensitiveMap treats null as absent.
 */
package nc.vo.cache.ext;

public interface IObjectCacheDataLoader {
    Object load(Object key);
}
