/*
 * Wraps a map so that each get first asks a per-key version monitor whether that key is stale, and
 * if it is, reloads the value through a data loader before answering. A monitor is created on
 * first use of a key, either by the factory or as an ObjectCacheVersionMonitor on key.toString().
 * Monitors are kept in a private HashMap that remove and clear leave untouched. Only get, put,
 * remove, clear, size and isEmpty work; the other Map methods throw UnsupportedOperationException.
 */
package nc.vo.cache.ext;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import nc.vo.cache.exception.CacheException;

public class ElementVersionSensitiveMap implements Map {

    private Map key_versinoMonitor_Map = new HashMap();

    private Map adaptee;

    /**
     * The default loader returns null, so constructors that take no loader make stale keys
     * disappear instead of reloading them.
     */
    private IObjectCacheDataLoader dataLoader = new NullObjectCacheDataLoader();

    private VersionMonitorFactory factory;

    public ElementVersionSensitiveMap(Map adaptee, IObjectCacheDataLoader dataLoader, VersionMonitorFactory factory) {
        this.factory = factory;
        this.adaptee = adaptee;
        this.dataLoader = dataLoader;
    }

    public ElementVersionSensitiveMap(Map adaptee) {
        this.adaptee = adaptee;
    }

    public ElementVersionSensitiveMap(Map adaptee, IObjectCacheDataLoader dataLoader) {
        this.adaptee = adaptee;
        this.dataLoader = dataLoader;
    }

    public ElementVersionSensitiveMap(Map adaptee, VersionMonitorFactory factory) {
        this.adaptee = adaptee;
        this.factory = factory;
    }

    public void clear() {
        adaptee.clear();

    }

    public Object get(Object key) {
        ICacheVersionMonitor monitor = getMonitorByKey(key);

        // Example: the monitor reports a change and the loader returns null. The key is then
        // removed and null returned, even if the wrapped map held a value. A non-null load
        // replaces the stored value instead.
        if (monitor.isCacheOutOfDate()) {
            Object o = dataLoader.load(key);
            if (o == null) {
                adaptee.remove(key);
                return null;
            }
            else {
                adaptee.put(key, o);
                return o;
            }

        }
        else
            return adaptee.get(key);
    }

    /**
     * @param key
     * @return
     */
    protected ICacheVersionMonitor getMonitorByKey(Object key) {
        ICacheVersionMonitor m = (ICacheVersionMonitor) key_versinoMonitor_Map.get(key);
        if (m == null) {
            // Without a factory, key.toString() is called, so a null key fails here with
            // NullPointerException.
            if (factory == null)
                m = new ObjectCacheVersionMonitor(key.toString());
            else
                m = factory.createVersionMonitor(key);
            // Keeping the monitor preserves its recorded versions and last query time between
            // calls.
            key_versinoMonitor_Map.put(key, m);
        }
        return m;
    }

    public boolean isEmpty() {
        return adaptee.isEmpty();
    }

    /**
     * Put takes the key's current version from its monitor, so the stored value counts as current
     * until the next version change.
     */
    public Object put(Object key, Object value) {
        getMonitorByKey(key).isCacheOutOfDate();
        return adaptee.put(key, value);
    }

    public Object remove(Object key) {
        return adaptee.remove(key);
    }

    public int size() {
        return adaptee.size();
    }

    /**
     * Views and bulk operations throw, so no read reaches the wrapped map without passing the
     * version check in get.
     */
    public Set keySet() {
        throw new UnsupportedOperationException();
    }

    public Collection values() {
        throw new UnsupportedOperationException();
    }

    public boolean containsKey(Object key) {
        throw new UnsupportedOperationException();
    }

    public boolean containsValue(Object value) {
        throw new UnsupportedOperationException();
    }

    public Set entrySet() {
        throw new UnsupportedOperationException();
    }

    public void putAll(Map map) {
        throw new UnsupportedOperationException();
    }

    public static void main(String[] args) throws CacheException {
    	
    }
}
