/*
 * Map that passes its calls to a wrapped map, giving subclasses a base where they override only
 * the operations they need to change.
 */
package nc.vo.cache.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MapDecorator implements Map {
	Map originalMap = null;

	public MapDecorator(Map originalMap) {
		this.originalMap = originalMap;
	}

	public void clear() {
		originalMap.clear();
	}

	public boolean containsKey(Object key) {
		return originalMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return originalMap.containsValue(value);
	}

	/**
	 * entrySet, keySet and values are the wrapped map's own views, so changes made through them
	 * bypass any subclass overrides of put or remove.
	 */
	public Set entrySet() {
		return originalMap.entrySet();
	}

	public boolean equals(Object obj) {
		return originalMap.equals(obj);
	}

	public Object get(Object key) {
		return originalMap.get(key);
	}

	public int hashCode() {
		return originalMap.hashCode();
	}

	public boolean isEmpty() {
		return originalMap.isEmpty();
	}

	public Set keySet() {
		return originalMap.keySet();
	}

	public Object put(Object key, Object value) {
		return originalMap.put(key, value);
	}

	public void putAll(Map t) {
		// Routes each entry through put instead of the wrapped map's putAll, so a subclass
		// override of put, such as write-through persistence, also covers bulk inserts.
		for (Iterator it = t.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			put(e.getKey(), e.getValue());
		}
	}

	public Object remove(Object key) {
		return originalMap.remove(key);
	}

	public int size() {
		return originalMap.size();
	}

	public String toString() {
		return originalMap.toString();
	}

	public Collection values() {
		return originalMap.values();
	}
}
