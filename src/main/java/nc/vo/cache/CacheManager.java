/*
 * Keeps one cache per region name in a process-wide registry and builds missing caches on demand.
 * Both getCache variants look the region up without locking and, on a miss, check again inside a
 * lock on the registry before creating, so concurrent callers for one region share a single
 * instance. createCache picks the implementation from the configured type, wraps it for logging
 * when asked, and tells the single registered manager listener about the new cache.
 */
package nc.vo.cache;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.config.CacheConfigFactory;
import nc.vo.cache.exception.CacheException;
import nc.vo.cache.monitor.CacheManagerEvent;
import nc.vo.cache.monitor.CacheManagerListener;
import nc.vo.cache.util.CacheConstants;

/**
 * CacheManager缓存管理器 类描述：缓存调度引擎，负责管理缓存、创建缓存等功能。
 */



public class CacheManager {

	/** 缓存容器，所有缓存实例存放在此 */
	private Map<String,ICache> cacheMap = Collections.synchronizedMap(new HashMap<String,ICache>());

	/** CacheManager 的唯一实例 */
	public static CacheManager instance = new CacheManager();

	/** 缓存管理器的监听者 */
	private CacheManagerListener listener = null;
	/**
	 * getInstance 方法描述 : 获取Cachemanager的唯一实例
	 * 
	 * @return CacheManager
	 */
	public static CacheManager getInstance() {
		return instance;
	}

	/** 不允许外部生成实例 */
	private CacheManager() {
	}
    


	/**
	 * getCache方法 根据配置对象得到缓存实例，如果
	 * 在容器中找不到对应配置对象的缓存对象，新建缓存实例。
	 * 
	 * @param config
	 * @return
	 * @throws CacheException
	 */
	public ICache getCache(CacheConfig config) throws CacheException {
		
		try {
			ICache result = cacheMap.get(config.getRegionName());
			// Locking on cacheMap shares the lock the synchronized map uses for its own calls.
			// Once a region exists, it is returned unchanged even when the given config differs.
			if (result == null) { synchronized(cacheMap) {if ((result = cacheMap.get(config.getRegionName())) == null){result = this.createCache(config);cacheMap.put(config.getRegionName(), result); }}		}
			return result;
		} catch (RuntimeException e) {
			throw new CacheException("获得区域名为: " + config.getRegionName() + " 的缓存对象时出错!" + e.toString());
		}
	}

	/**   
	 * 通过配置对象，获得缓存实例的方式获得 Map 接口实例   
	 * @param config 对象   
	 * @return Map 缓存实例返回   
	 * @throws CacheException   
	 */   
	public Map getCacheMap(CacheConfig config) throws CacheException {
		return getCache(config).toMap();
	}

	/**
	 * getCache方法 根据区域名称得到
	 * 缓存对象，如果在容器中没有会根据基本配置创建一个缓存对象。
	 * 
	 * @param region -
	 *            区域名
	 * @return ICache 缓存对象
	 * @throws CacheException
	 */
	public ICache getCache(String region) throws CacheException {
		
		try {
			ICache result = cacheMap.get(region);
			// Same double check as the config variant, but a missing region is created from the
			// default config for that name.
			if (result == null) {synchronized(cacheMap) {if ((result = cacheMap.get(region)) == null) {result = this.createCache(CacheConfigFactory.getDefaultCacheConfig(region)); cacheMap.put(region, result);}}}
			return result;
		} catch (RuntimeException e) {
			throw new CacheException("获得区域名为: " + region + " 的缓存对象时出错!" + e.toString());
		}
	}
	
	/**   
	 * 直接通过区域名称的方式，采用默认的缓存参数，得到Map接口对象。   
	 * @param region 指定的区域名称   
	 * @return Map 默认的缓存对象返回   
	 * @throws CacheException   
	 */   
	public Map getCacheMap(String region) throws CacheException {
		return getCache(region).toMap();
	}

	/**
	 * 根据缓存配置对象生成缓存实例
	 * @param config
	 * @return
	 * @throws CacheException
	 */
	private ICache createCache(CacheConfig config) throws CacheException {

		if (config == null) {
			throw new CacheException("无效的参数CacheConfig错误!");
		}

		ICache result = null;

		// 缓存类型 1：FIFO，2：LRU，3：内存，4：文件，5：动态文件
		if (config.getCacheType() == CacheConfig.CacheType.LRU) {
			result = new LruCache(config);
		} else if (config.getCacheType() == CacheConfig.CacheType.FIFO) {
			result = new FifoCache(config);
		} else if (config.getCacheType() == CacheConfig.CacheType.MEMORY) {
			result = new MemoryCache(config);
		} else if (config.getCacheType() == CacheConfig.CacheType.FILE) {

			// Creates the shared cache directory if it is absent; the region name is appended to
			// its path to name the file.
			File file = new File(CacheConstants.DEFAULT_FILE_CACHE_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			result = new FileCache(CacheConstants.DEFAULT_FILE_CACHE_PATH + config.getRegionName(), config);

		} else if (config.getCacheType() == CacheConfig.CacheType.DYNAMIC_FILE) {
			// 此处文件名采用库名+配置名的方式生成缓存
			File file = new File(CacheConstants.DYNAMIC_FILE_CACHE_PATH);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Example: with data source ds1 and region bd, the file name is the dynamic path plus
			// cachedb_ds1-bd, so each data source gets its own file.
			result = new FileCache(CacheConstants.DYNAMIC_FILE_CACHE_PATH + getDBName() + "-"
					+ config.getRegionName(), config);

		} else {
			throw new CacheException("不支持缓存类型：" + config.getCacheType());
		}

		if (config.isNeedLog()) {
			// The logging wrapper is what gets stored and returned, so callers see LogCache rather
			// than the inner cache.
			result = new LogCache(result);
		}
		
		if (listener!=null){
			// 事件类型 0：新增缓存
			CacheManagerEvent event = new CacheManagerEvent(result, CacheManagerEvent.CREATE);			
			listener.fireCacheManagerEvent(event);
		}
	

		return result;
	}
	private String getDBName() {
		return "cachedb_" + InvocationInfoProxy.getInstance().getUserDataSource();
	}

	/**
	 * 获取所有缓存的Region
	 */
	public Collection<String> getRegions() throws CacheException {
		try{
		// Returns the registry's live key view, not a copy.
		return cacheMap.keySet();		
		} catch (RuntimeException e) {
			throw new RuntimeException(e);
		}		
	}
	
	/**
	 * 注册缓存管理器的监听
	 * @param listener
	 */
	public void registCacheManagerListener (CacheManagerListener listener){		
		// Only one listener is kept; registering another replaces it.
		this.listener = listener;
	}
	
	public void unregistCacheManagerListener (CacheManagerListener listener){
		// Clears only when the argument equals the current listener.
		if (listener!=null && listener.equals(this.listener))
		  this.listener = null;
	}
}
