package nc.vo.cache.policy;

import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.config.CacheConfigFactory;
import nc.vo.cache.util.CacheConstants;

/**
 * 缓存策略工厂。A policy is a CacheConfig without a region; UiCacheManager.initCacheRegion names it.
 */
public class CachePolicyFactory {

	/**
	 * 内存与文件混合的缓存策略：不过期，不记日志。
	 */
	public static CacheConfig createDynamicFileCachePolicy() {
		// The region is left null for UiCacheManager.initCacheRegion to set.
		return CacheConfigFactory.getCacheConfig(null, false, 0, CacheConstants.DEFAULT_MAX_CAPACITY,
				CacheConfig.CacheType.DYNAMIC_FILE, CacheConfig.MemoryCacheLevel.STRONG);
	}
}
