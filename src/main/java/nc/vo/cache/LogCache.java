/*
 * Wraps another ICache so that flush, get, put, remove and getSize are each timed in milliseconds
 * and logged through LogWrapper.info. Keys, values, configuration and listener calls pass straight
 * through. Each timed method reads the clock before and after the wrapped call, logs the
 * difference, then returns the wrapped result unchanged. A RuntimeException from a timed call is
 * rethrown inside a CacheException, and then no timing line is written.
 */
package nc.vo.cache;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.exception.CacheException;
import nc.vo.cache.monitor.CacheListener;
import nc.vo.cache.util.LogWrapper;

/**
 * 代理，增加了log功能
 * 
 */
public class LogCache implements ICache {

	/**
	 * The wrapped cache. Every method forwards to it, so it must be non-null before any call.
	 */
	private ICache cache;

	/**
	 * 包装一个已有的Cache
	 * 
	 * @param _cache
	 */
	public LogCache(ICache _cache) {
		cache = _cache;
	}

	/**
	 * 清空所有的缓存
	 */
	public void flush() throws CacheException {
		try {
			long start = System.currentTimeMillis();
			cache.flush();
			long end = System.currentTimeMillis();
			// Unlike the other timed methods, this line names the region from the wrapped cache's
			// configuration rather than the wrapped class name.
			LogWrapper.info(cache.getCacheConfig().getRegionName()
					+ "缓存区--结束-刷新缓存 --耗费时间 : " + (end - start)
					+ " ms.");
		} catch (RuntimeException e) {
			// Only RuntimeException is caught here, so callers see CacheException for unchecked
			// failures of the wrapped cache.
			throw new CacheException(e);
		}
	}

	/**
	 * <pre>
	 * 获取缓存
	 * </pre>
	 * 
	 * @param key
	 *            缓存关键字（缓存区内唯一）
	 * @return 缓存内容，若关键字不存在或已过期，返回null
	 */
	public Object get(Object key) throws CacheException {
		try {
			long start = System.currentTimeMillis();
			// Wall-clock milliseconds are used, so a call shorter than the clock's resolution is
			// logged as 0 ms.
			Object result = cache.get(key);
			long end = System.currentTimeMillis();
			LogWrapper.info(cache.getClass().getName()
					+ "---获取缓存结束--耗费时间 : " + (end - start)
					+ " ms.");
			return result;
		} catch (RuntimeException e) {
			throw new CacheException(e);
		}
	}

	/**
	 * <PRE>
	 * 向缓存中加入新的内容
	 * </PRE>
	 * 
	 * @param key
	 *            缓存关键字（缓存区内唯一）
	 * @param object
	 *            缓存内容
	 * @return 被包装缓存的返回值
	 */
	public Object put(Object key, Object object) throws CacheException {
		try {
			long start = System.currentTimeMillis();
			Object result = cache.put(key, object);
			long end = System.currentTimeMillis();
			LogWrapper.info(cache.getClass().getName()
					+ "---加入缓存结束--耗费时间 : " + (end - start)
					+ " ms.");
			return result;
		} catch (RuntimeException e) {
			throw new CacheException(e);
		}
	}

	/**
	 * 删除一个缓存
	 * 
	 * @param key
	 *            缓存关键字（缓存区内唯一）
	 * @return 被删除的缓存
	 */
	public Object remove(Object key) throws CacheException {
		try {
			long start = System.currentTimeMillis();
			Object result = cache.remove(key);
			long end = System.currentTimeMillis();
			LogWrapper.info(cache.getClass().getName()
					+ "---删除缓存结束--耗费时间 : " + (end - start)
					+ " ms.");
			return result;
		} catch (RuntimeException e) {
			throw new CacheException(e);
		}
	}

	/**
	 * 获取缓存配置信息
	 */
	public CacheConfig getCacheConfig() {

		return cache.getCacheConfig();
	}

	/**
	 * 获取缓存区内所有缓存的关键字
	 * 
	 * @return 缓存关键字集合
	 */
	public Set getKeys() throws CacheException {

		// This call is neither timed nor wrapped, so a RuntimeException from the wrapped cache
		// propagates unchanged. The same holds for values.
		return cache.getKeys();
	}

	/**
	 * 获取缓存区内所有缓存的数目
	 * 
	 * @return 缓存区内所有缓存的数目
	 */
	public int getSize() throws CacheException {
		try {
			long start = System.currentTimeMillis();
			int result = cache.getSize();
			long end = System.currentTimeMillis();
			LogWrapper.info(cache.getClass().getName()
					+ "---得到缓存大小结束--耗费时间 : " + (end - start)
					+ " ms.");
			return result;
		} catch (RuntimeException e) {
			throw new CacheException(e);
		}
	}

	public Collection values() throws CacheException {
		return cache.values();
	}

	private static final long serialVersionUID = 104540L;

	public Map toMap() {
		// The map view is built over this proxy, not over the wrapped cache, so any calls it makes
		// go through the logging methods. Each call creates a new view.
		return new CacheToMap(this);
	}

	public void registCacheListener(CacheListener listener) {
		cache.registCacheListener(listener);
	}

	public void unregistCacheListener(CacheListener listener) {
		cache.unregistCacheListener(listener);
	}

}
