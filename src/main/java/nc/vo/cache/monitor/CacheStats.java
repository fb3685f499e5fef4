package nc.vo.cache.monitor;

import java.io.Serializable;

/**
 * Per-cache counters; the window counters reset on each flush, while the totals run since creation
 * or the last reset.
 */
public interface CacheStats extends Serializable {
    /**
     * Initialize the stats counters. The counters that wouldn't be cleared
     * include:size etc.
     */
    public void reset();

    /**
     * Return the number of cache flushes.
     */
    public int getFlushCount();

    /**
     * Return number of elements in the cache.
     */
    public int getSize();

    /**
     * The number of cache miss-hits since the cache is created.
     */
    public int getTotalMissCount();

    /**
     * The number of cache hits since the cache is created.
     */
    public int getTotalHitCount();

    /**
     * The number of cache miss-hits since the last stat flushing.
     */
    public int getMissCount();

    /**
     * The number of cache hits since the last stat flushing.
     */
    public int getHitCount();
    
    /**
     * Hit ratio since the last flush, or 0 when nothing was counted.
     */
    public double getHitProb();

    /**
     * Hit ratio since creation, or 0 when nothing was counted.
     */
    public double getTotalHitProb();

}
