package nc.ui.cache;

import java.util.HashMap;
import java.util.Map;

import nc.vo.cache.CacheManager;
import nc.vo.cache.ICache;
import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.exception.CacheException;
import nc.vo.cache.policy.CachePolicyFactory;

/**
 * 客户端缓存管理器：按区域名存取缓存对象，区域由CacheManager按策略建立。A region used before
 * initCacheRegion gets the dynamic file policy, so what an earlier client session stored is read back.
 */
public class UiCacheManager {

	private static final UiCacheManager instance = new UiCacheManager();

	private final Map<String, ICache> regions = new HashMap<String, ICache>();

	private UiCacheManager() {
	}

	public static UiCacheManager getInstance() {
		return instance;
	}

	/**
	 * 按策略建立区域；已建立的区域保持不变。
	 */
	public synchronized void initCacheRegion(String region, CacheConfig policy) throws CacheException {
		if (!regions.containsKey(region)) {
			policy.setRegionName(region);
			regions.put(region, CacheManager.getInstance().getCache(policy));
		}
	}

	public Object getCacheObject(Object key, String region) throws CacheException {
		return getRegion(region).get(key);
	}

	public void putCacheObject(Object key, Object value, String region) throws CacheException {
		getRegion(region).put(key, value);
	}

	public void flush(String region) throws CacheException {
		getRegion(region).flush();
	}

	private synchronized ICache getRegion(String region) {
		if (!regions.containsKey(region))
			initCacheRegion(region, CachePolicyFactory.createDynamicFileCachePolicy());
		return regions.get(region);
	}
}
