/*
 * Builds a FIFO cache over a synchronized, insertion-ordered map bounded by the configured size.
 */
package nc.vo.cache;

import java.util.Collections;

import nc.vo.cache.config.CacheConfig;

/**
 * 先进先出缓存的实现类
 */

 class FifoCache extends BaseCache {

	private static final long serialVersionUID = 890801L;
	FifoCache(CacheConfig config) {		
		super(Collections.synchronizedMap(new BaseSortedMap(config.getSize(), false)), config);
	}
}
