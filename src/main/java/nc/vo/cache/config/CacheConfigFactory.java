/*
 * Static helpers that build CacheConfig objects. One passes all six settings through. The other
 * fixes no logging, -1 for interval and size, MEMORY type and STRONG level.
 */
package nc.vo.cache.config;

public class CacheConfigFactory {
	public static CacheConfig getCacheConfig(String regionName,
			boolean needLog, long flushInterval, int size, int cacheType,
			int mLevel) {
		return new CacheConfig(regionName, needLog, flushInterval, size,
				cacheType, mLevel);
	}

	public static CacheConfig getDefaultCacheConfig(String regionName) {
		return new CacheConfig(regionName, false, -1, -1,
				CacheConfig.CacheType.MEMORY, CacheConfig.MemoryCacheLevel.STRONG);
	}

}
