package nc.vo.cache.monitor;

import nc.vo.cache.ICache;

/**
 * Counts events from one cache; the counters serialize but the cache reference does not.
 */
public class CacheStatsImpl implements CacheStats, CacheListener {

	private static final long serialVersionUID = 8255292496872105283L;

	// The number of cache flush happend.
	private int flushCount;

	// The number of total cache miss-hit since the cache is created.
	private int totalMissCount;

	// The number of total cache hit since the cache is created.
	private int totalHitCount;

	// The number of cache miss-hits since last stats flushing.
	private int missCount;

	// The number of cache hits since last stats flushing.
	private int hitCount;

	/**
	 * Transient, so after deserialization getSize returns 0 until setCache is called.
	 */
	private transient ICache cache = null;

	public CacheStatsImpl(ICache cache) {
		this.cache = cache;
	}

	public void reset() {
		flushCount = 0;
		missCount = 0;
		hitCount = 0;
		totalMissCount = 0;
		totalHitCount = 0;
	}

	/**
	 * A flush clears only the window counters; the totals keep growing.
	 */
	public void fireCacheEvent(CacheEvent e) {
		switch (e.getEventType()) {
		case 2: // hit
			hitCount++;
			totalHitCount++;
			break;
		case 3: // miss
			missCount++;
			totalMissCount++;
			break;
		case 4: // flush
			hitCount = 0;
			missCount = 0;
			flushCount++;
			break;
		default:
			break;
		}
	}

	public ICache getCache() {
		return cache;
	}

	public void setCache(ICache cache) {
		this.cache = cache;
	}

	public int getFlushCount() {
		return flushCount;
	}

	public int getHitCount() {
		return hitCount;
	}

	public int getMissCount() {
		return missCount;
	}

	public int getSize() {
		if (cache == null) {
			return 0;
		}

		return cache.getSize();
	}

	public int getTotalHitCount() {
		return totalHitCount;
	}

	public int getTotalMissCount() {
		return totalMissCount;
	}

	public double getHitProb() {
		if (hitCount + missCount == 0) {
			return 0;
		}
		// Example: 3 hits and 1 miss give 0.75; the cast avoids integer division to 0.
		return (double) hitCount / (hitCount + missCount);
	}

	public double getTotalHitProb() {
		if (totalHitCount + totalMissCount == 0) {
			return 0;
		}
		return (double) totalHitCount
				/ (totalHitCount + totalMissCount);
	}
}
