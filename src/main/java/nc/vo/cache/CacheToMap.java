package nc.vo.cache;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** 适配器实现，以java.util.Map接口的方式实现对象的缓存功能 */


public class CacheToMap<K ,V> implements Map<K,V> {

	private ICache cache = null;

	public CacheToMap(ICache cache) {
		this.cache = cache;
	}
	public void clear() {
		cache.flush();
	}

	public boolean isEmpty() {
		if (cache.getSize() == 0) {
			return true;
		}
		return false;
	}

	public int size() {
		return cache.getSize();
	}

	/**
	 * get方法 类描述: 获得缓存中指定key的对象
	 * @param key - Object 对象键值
	 * @return Object 获得的值
	 */
	public V get(Object key) {
		return (V)cache.get(key);
	}

	/**
	 * put方法 类描述: 放入缓存
	 * @param key - Object 对象键值
	 * @param value - Object 对象
	 * @return Object 对象
	 */
	public V put(K key, V value) {
		return (V)cache.put(key, value);
	}

	/**
	 * remove方法 类描述: 移除缓存指定key的对象
	 * @param key - Object 对象键值
	 * @return Object 对象
	 */
	public V remove(Object key) {
		return (V)cache.remove(key);
	}

	/**
	 * keySet方法 类描述: 获得缓存key列表
	 * @return Set 返回列表
	 */
	public Set<K> keySet() {
		// The cast to Set<K> is unchecked. The keys are the original objects, unwrapped by the
		// cache.
		return cache.getKeys();
	}

	/**
	 * containsKey方法 类描述: 判断是否有指定的key
	 * @param key - Object 对象键值
	 * @return boolean true 有 false 没有
	 */
	public boolean containsKey(Object key) {
		// Goes through the key set, so the key is wrapped the same way it was when stored.
		return keySet().contains(key);
	}

	/**
	 * putAll方法 类描述: 将新的map添加到缓存中
	 * @param t - Map 新的map对象
	 */
	public void putAll(Map<? extends K,? extends V> t) {
		// Puts the entries one at a time, so each put raises its own event. A failure part way
		// through leaves the earlier entries in the cache.
		Iterator it = t.keySet().iterator();
		while (it.hasNext()) {
			Object key = it.next();
			cache.put(key, t.get(key));
		}
	}

	/**
	 * values方法 类描述: 列表中所有的值
	 * @return Collection 值列表
	 */
	public Collection<V> values() {
		return  cache.values();
	}

	/**
	 * containsValue方法 类描述: 判断是否有制定的值
	 * @param value - Object 值
	 * @return boolean true 有 false 没有
	 */
	public boolean containsValue(Object value) {
		return cache.values().contains(value);
	}

	/**
	 * Unsupport method [entrySet].
	 * @throws UnsupportedOperationException always
	 */
	public Set<Map.Entry<K,V>> entrySet() {
		// Entry views are not provided; use keySet() with get() instead.
		throw new UnsupportedOperationException();
	}
}
