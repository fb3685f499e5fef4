/*
 * Builds an LRU cache whose entries sit in a synchronized BaseSortedMap, created with the
 * configured size and true.
 */
package nc.vo.cache;

import java.util.Collections;

import nc.vo.cache.config.CacheConfig;

/**
 * LRU算法策略缓存
 * 
 */
class LruCache extends BaseCache {
	private static final long serialVersionUID = 1888L;

	LruCache(CacheConfig config) {
		super(Collections.synchronizedMap(new BaseSortedMap(config.getSize(),
				true)), config);
	}
}
