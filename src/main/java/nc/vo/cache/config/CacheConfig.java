/*
 * Serializable holder for one cache region's settings: region name, logging flag, flush interval,
 * capacity, cache type and memory reference level. Fields start with defaults: no logging,
 * interval 0, the default capacity constant, LRU type, STRONG level and a null region. The
 * no-argument constructor keeps these defaults, while the six-argument constructor and the setters
 * replace them without checks.
 */
package nc.vo.cache.config;

import java.io.Serializable;

import nc.vo.cache.util.CacheConstants;

/**
 * 
 * 系统默认的缓存配置信息类。
 */
public class CacheConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 缓存区名称，唯一标识缓存区。
	 */
	private String regionName;// 缓存名称

	/**
	 * 是否记录该区缓存日志
	 */
	private boolean needLog = false;// 是否记录缓存日志

	/**
	 * 缓存刷新周期
	 */
	private long flushInterval = 0L;// 缓存刷新周期

	/** 缓存大小-该缓存区最大能容纳的缓存个数 */
	private int size = CacheConstants.DEFAULT_MAX_CAPACITY;// 缓存大小

	/** 缓存类型 **/
	private int cacheType = CacheType.LRU;// 缓存类型

	/** 缓存级别 **/
	private int mLevel = MemoryCacheLevel.STRONG;

	/** 内部类，定义缓存类型的常量 **/
	public static class CacheType {
		/** 先进先出 */
		public static final int FIFO = 1;
		/** 最近最少使用 */
		public static final int LRU = 2;
		/** 完全内存 */
		public static final int MEMORY = 3;
		/** 文件缓存 */
		public static final int FILE = 4;
		/** 内存与文件混合 */
		public static final int DYNAMIC_FILE = 5;
	}

	/** 内部类，缓存级别 */
	public static class MemoryCacheLevel {
		/**
		 * MemoryCache.put compares against these three values to choose between weak, soft and
		 * strong holding of each stored value.
		 */
		public static final int WEAK = 1;
		public static final int SOFT = 2;
		public static final int STRONG = 3;
	}

	/**
	 * Leaves every field at its declared default, so regionName stays null until setRegionName is
	 * called.
	 */
	public CacheConfig() {

	}

	/**
	 * Arguments are stored as given, so a negative size or interval, or a type code outside
	 * CacheType, passes through unchanged.
	 */
	public CacheConfig(String _regionName, boolean _needLog,
			long _flushInterval, int _size, int _cacheType, int _mLevel) {
		this.regionName = _regionName;
		this.needLog = _needLog;
		this.flushInterval = _flushInterval;
		this.size = _size;
		this.cacheType = _cacheType;
		mLevel = _mLevel;
	}

	public int getCacheType() {
		return cacheType;
	}

	public String getRegionName() {
		return regionName;
	}

	public long getFlushInterval() {
		return flushInterval;
	}

	public boolean isNeedLog() {
		return needLog;
	}

	/**
	 * Five settings appear in the text. The memory level is not included.
	 */
	public String toString() {
		StringBuilder strbud = new StringBuilder();
		strbud.append("CacheConfig{")
				.append("regionName=").append("'").append(this.regionName).append("'")
				.append(", needLog=").append(this.needLog)
				.append(", flushInterval=").append(this.flushInterval)
				.append(", size=").append(this.size)
				.append(", cacheType=").append(this.cacheType)
				.append("}");
		return strbud.toString();
	}

	public void setCacheType(int cacheType) {
		this.cacheType = cacheType;
	}

	public void setFlushInterval(long flushInterval) {
		this.flushInterval = flushInterval;
	}

	public void setNeedLog(boolean needLog) {
		this.needLog = needLog;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public int getMLevel() {
		return mLevel;
	}

	public void setMLevel(int mLevel) {
		this.mLevel = mLevel;
	}

	public int getSize() {
		return size;
	}

	/**
	 * LruCache reads this value as the capacity it passes to its sorted map.
	 */
	public void setSize(int size) {
		this.size = size;
	}
}
