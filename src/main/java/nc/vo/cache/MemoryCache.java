/*
 * Keeps values in a synchronized HashMap, each inside a weak, soft or strong holder chosen by the
 * configured level, and unwraps the holder on get and remove. The level is copied once at
 * construction, so later changes to the config do not affect this cache.
 */
package nc.vo.cache;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;

import nc.vo.cache.config.CacheConfig;

/**
 * 基于内存缓存实现，按配置的缓存级别以弱、软或强引用保存缓存内容。
 * 
 */
class MemoryCache extends BaseCache {

	private int cacheLevel;
	private static final long serialVersionUID = 331L;

	MemoryCache(CacheConfig config) {
		super(Collections.synchronizedMap(new HashMap()), config);
		cacheLevel = config.getMLevel();

	}

	public Object put(Object key, Object object) {
		Object ref = null;
		if (this.cacheLevel == CacheConfig.MemoryCacheLevel.WEAK) {
			ref = new WeakReference(object);
		} else if (this.cacheLevel == CacheConfig.MemoryCacheLevel.SOFT) {
			ref = new SoftReference(object);
		} else if (this.cacheLevel == CacheConfig.MemoryCacheLevel.STRONG) {
			ref = new StrongReference(object);
		}
		super.put(key, ref);
		// Returns the value just stored and discards the result of the wrapped put.
		return object;
	}

	public Object get(Object key) {
		// A weak or soft holder may already have been cleared by the garbage collector, so this
		// can return null while the key is still present.
		return getRefObject(super.get(key));
	}

	public Object remove(Object key) {
		return getRefObject(super.remove(key));
	}

	private Object getRefObject(Object ref) {
		Object result = null;
		if (ref != null) {
			if (ref instanceof StrongReference) {
				result = ((StrongReference) ref).get();
			} else if (ref instanceof SoftReference) {
				result = ((SoftReference) ref).get();
			} else if (ref instanceof WeakReference) {
				result = ((WeakReference) ref).get();
			}
		}
		// Any object that is none of the three holder types yields null.
		return result;
	}

	private static class StrongReference {
		private Object object;

		public StrongReference(Object object) {
			this.object = object;
		}

		public Object get() {
			return object;
		}
	}
}
