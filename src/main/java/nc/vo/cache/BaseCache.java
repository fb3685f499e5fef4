/*
 * Holds cache entries in a map supplied by each subclass, storing keys in their CacheKey.parze
 * form and handing back the raw keys through getKeys. Each read or write turns a RuntimeException
 * into a CacheException and, only while listeners are registered, reports a put, remove, hit, miss
 * or flush event carrying the raw key. get also enforces the configured flush interval, measured
 * from construction or the last flush. The key set and Map adapter are built lazily and then
 * reused.
 */
package nc.vo.cache;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.bs.logging.Logger;
import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.exception.CacheException;
import nc.vo.cache.monitor.CacheEvent;
import nc.vo.cache.monitor.CacheListener;

/** CacheBase的基类
 */


class BaseCache implements ICache{

	private static final long serialVersionUID = -178787L;

	protected transient Map map;
	
	
	private final CacheConfig config;
    /**
     * Time of the last clear in milliseconds; written by flush and read by get, so it is volatile
     * for other threads to see the latest value.
     */
    private volatile long lastFlush;
    
    

    /**
     * 命中监听者
     */
    private List<CacheListener> listeners = new ArrayList<CacheListener>();
    
	public BaseCache(Map map,CacheConfig config){
		this.map = map;
		this.config = config;
        lastFlush = System.currentTimeMillis();
	}

	/**
	 * Keys are wrapped through CacheKey.parze for storage. Listener events carry the raw key.
	 */
	public Object put(Object key, Object value) throws CacheException{
		try {
			Object obj =  map.put(CacheKey.parze(key), value);
			// Building the event is skipped when nobody listens.
			if (this.listeners.size() > 0) {
				String region = config == null ? null : config.getRegionName();
				// 事件类型 0：放入
				CacheEvent event = new CacheEvent(region,
						0, key);
				fireCacheEvent(event);
			}
			return obj;
		} catch (RuntimeException e){
			throw new CacheException(e);
		}

	}

	public Object get(Object key) throws CacheException{
		try {
            // With a positive interval, the first get after the interval has passed clears the
            // whole cache and returns null even if the key had been present; flush starts the next
            // interval.
            if ( config.getFlushInterval() >0 &&(System.currentTimeMillis() - lastFlush) > config.getFlushInterval() ) {
                // Example: with an interval of 60000 ms and the last flush at time T, a get at
                // T+60001 clears every entry and returns null, and the next interval counts from
                // that moment.
                flush();
                return null;
            }
			Object obj =  map.get(CacheKey.parze(key));
			if (this.listeners.size() > 0) {
				String region = config == null ? null : config.getRegionName();
				if (obj != null) {
					Logger.debug("命中! key：" + key);
					// 事件类型 2：命中
					CacheEvent event = new CacheEvent(region,
							2, key);
					fireCacheEvent(event);
				} else {
					Logger.debug("没有命中！key：" + key);
					// 事件类型 3：未命中
					CacheEvent event = new CacheEvent(region,
							3, key);
					fireCacheEvent(event);
				}
			}
			return obj;
		} catch (RuntimeException e){
			throw new CacheException(e);
		}
	}

	public Object remove(Object key) throws CacheException {
		try {
			Object obj = map.remove(CacheKey.parze(key));
			if (this.listeners.size() > 0) {
				String region = config == null ? null : config.getRegionName();
				// 事件类型 1：移除
				CacheEvent event = new CacheEvent(region,
						1, key);
				fireCacheEvent(event);
			}
			return obj;
		} catch (RuntimeException e) {
			throw new CacheException(e);
		}
	}

	public void flush() throws CacheException{
		try {
			map.clear();
			// Restarting the interval here makes get's flush check fire once per interval instead
			// of on every call.
			lastFlush = System.currentTimeMillis();
			if (this.listeners.size() > 0) {
				String region = config == null ? null : config.getRegionName();
				// 事件类型 4：清空
				CacheEvent event = new CacheEvent(region,
						4);
				fireCacheEvent(event);
			}
		} catch (RuntimeException e){
			throw new CacheException(e);
		}
	}

	
	/**
	 * Built on the first getKeys call and reused afterwards.
	 */
	transient volatile Set keySet = null;
	public Set getKeys() throws CacheException{
		return keySet != null ? keySet :(keySet = new KeySet());
	}

	public Collection values() throws CacheException{
		try {
			return map.values();
		} catch (RuntimeException e){
			throw new CacheException(e);
		}
	}

	public int getSize() throws CacheException {
		try {
			return map.size();
		} catch (RuntimeException e){
			throw new CacheException(e);
		}
	}

	public CacheConfig getCacheConfig() {
		return config;
	}
	
	transient volatile Map toMap = null;
	public Map toMap(){
		return toMap != null ? toMap :(toMap = new CacheToMap(this));
	} 

	/**
	 * Live view over the map's keys: lookups wrap the argument with CacheKey.parze, iteration
	 * unwraps stored CacheKey objects, and remove and clear go through the cache so listeners are
	 * told.
	 */
	private class KeySet extends AbstractSet {
		private Set keySet;
		private KeySet(){
			keySet= map.keySet();
		}
		public Iterator iterator(){
			return new CacheKeyIterator(keySet.iterator());
		}
		public int size(){
			return keySet.size();
		}
		public boolean contains(Object o){
			return keySet.contains(CacheKey.parze(o));
		}
		public boolean remove(Object o){
			return BaseCache.this.remove(o)!=null;
		}
		public void clear(){
			BaseCache.this.flush();
		}
	}
	
	
	private class CacheKeyIterator implements Iterator {
		private Iterator it;
		CacheKeyIterator(Iterator it){
			this.it = it;
		}
		public Object next(){
			Object key = it.next();
			if (key instanceof CacheKey)
                //转化为原来的Key对象
				return ((CacheKey)key).getObject();
			return key;
		}
		public boolean hasNext(){
			return it.hasNext();
		}
		public void remove() {
			// Removes straight from the backing map, so no listener event is fired for it.
			it.remove();
		}
	}	
	
	
	public void registCacheListener(CacheListener listener) {
		// Duplicate registrations are ignored, so a listener receives each event once.
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}
	public void unregistCacheListener(CacheListener listener) {
		// Null or unknown listeners are ignored.
		if (listener != null && this.listeners.contains(listener))
			this.listeners.remove(listener);
	}
	private void fireCacheEvent(CacheEvent event) {
		for (CacheListener listener:this.listeners) {
			listener.fireCacheEvent(event);
		}	
	}	
}
