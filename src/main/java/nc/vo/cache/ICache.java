package nc.vo.cache;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.exception.CacheException;
import nc.vo.cache.monitor.CacheListener;

/**
 * ICache为缓存定义统一的接口规范
 * 
 */


public interface ICache extends Serializable {
    
    /**
     * 
     * 注册缓存监听,用于监听缓存的事件
     * @param listener
     */
    public void registCacheListener(CacheListener listener);
    
    /**
     * 撤消注册缓存监听
     * @param listener
     */
    public void unregistCacheListener(CacheListener listener);

	/**
	 * 将对象添加到缓存，相同的key对象可以被替换
	 */
	public Object put(Object key, Object value) throws CacheException;
	
	/**
	 * 获得指定key的缓存对象，如果超过缓存时间，将被
	 * 清空，返回null
	 */
	public Object get(Object key) throws CacheException;
	
	/**
	 * 将指定值从缓存中清除
	 */
	public Object remove(Object key) throws CacheException;
	
	/**
	 * 清空缓存
	 */
	public void flush() throws CacheException;
	
	/**
	 * 缓存中对象的数量
	 */
	public int getSize() throws CacheException;

	/**
	 * 获得所有缓存的key对象,Set的存取方式为
	 * 对象的原始类型
	 */
	public Set getKeys() throws CacheException;

	/**
	 * 获得所有缓存的值
	 */
	public Collection values() throws CacheException;
		
	/**
	 * 获得此缓存的配置参数
	 */
	public CacheConfig getCacheConfig();
	
	/**
	 * 获得Map结构的接口，通过适配器实现
	 */
	public Map toMap();
	
}
