/*
 * Map decorator that empties itself when one shared version monitor reports a change. Only get,
 * entrySet and values run the check, and they clear the wrapped map on a change. Every other
 * method delegates directly.
 */
package nc.vo.cache.ext;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class VersionSensitiveMap implements Map {
	
	private Map adaptee;
	
	/**
	 * A single monitor covers all keys, so any change empties every entry, not only the changed
	 * one.
	 */
	private ICacheVersionMonitor monitor;
	
	
	
	public VersionSensitiveMap(Map adaptee, ICacheVersionMonitor monitor) {
		 super();
		this.monitor = monitor;
		this.adaptee = adaptee;
	}

	public void clear() {
		adaptee.clear();
		
	}

	public boolean containsKey(Object key) {
		// There is no version check here, so containsKey can return true while a following get
		// clears the map and returns null.
		return adaptee.containsKey(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#containsValue(java.lang.Object)
	 */
	public boolean containsValue(Object value) {
		return adaptee.containsValue(value);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#entrySet()
	 */
	public Set entrySet() {
		checkVersionAndClear();
		return adaptee.entrySet();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#get(java.lang.Object)
	 */
	public Object get(Object key) {
		checkVersionAndClear();
		// Example: after the monitor reports a change, get clears the map and returns null for
		// every key until values are put again.
		return adaptee.get(key);
	}

	/**
	 * 缓存版本过期时清空缓存
	 */
	private void  checkVersionAndClear() {
		if (monitor.isCacheOutOfDate()) {
			this.clear();
		} 
	}



	/* (non-Javadoc)
	 * @see java.util.Map#isEmpty()
	 */
	public boolean isEmpty() {
		return adaptee.isEmpty();
	}

	
	public Set keySet() {
		return adaptee.keySet();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#put(java.lang.Object, java.lang.Object)
	 */
	public Object put(Object key, Object value) {
		return adaptee.put(key, value);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#putAll(java.util.Map)
	 */
	public void putAll(Map map) {
		adaptee.putAll(map);

	}

	/* (non-Javadoc)
	 * @see java.util.Map#remove(java.lang.Object)
	 */
	public Object remove(Object key) {
		return adaptee.remove(key);
	}

	/* (non-Javadoc)
	 * @see java.util.Map#size()
	 */
	public int size() {
		return adaptee.size();
	}

	/* (non-Javadoc)
	 * @see java.util.Map#values()
	 */
	public Collection values() {
		checkVersionAndClear();
		return adaptee.values();
	}

}
