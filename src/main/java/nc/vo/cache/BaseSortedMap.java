/*
 * Bounded LinkedHashMap: once an insert pushes the size past maxCapacity, the eldest entry is
 * dropped, giving FIFO order when accessOrder is false and LRU when it is true.
 */
package nc.vo.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 此类提供了Map的实现，该映射内部是一个有序的链表实现，类似
 * LinkedHashMap。实现LRU
 * FIFO两种缓存策略。
 */


class BaseSortedMap extends LinkedHashMap
{
	private static final long serialVersionUID = 1L;
	private final int maxCapacity;
	private static final float DEFAULT_LOAD_FACTOR = .75f;

	public  BaseSortedMap(int maxCapacity, boolean accessOrder)
	{
		super(maxCapacity, DEFAULT_LOAD_FACTOR, accessOrder);
		this.maxCapacity = maxCapacity;
	}

	protected boolean removeEldestEntry(Map.Entry eldest)
	{
		if (this.size() > maxCapacity) {
			return true;
		} else {
			return false;
		}
	}
}
