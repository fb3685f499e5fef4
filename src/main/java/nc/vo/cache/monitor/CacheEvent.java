/*
 * An immutable record of one cache event, holding the region, the numeric type and an optional
 * key; the two-argument constructor leaves the key null, and toString prints all three.
 */
package nc.vo.cache.monitor;

/**
 * 缓存事件。事件类型 0：放入，1：移除，2：命中，3：未命中，4：清空。
 */
public class CacheEvent {

	private final String region;

	private final int eventType;

	private final Object key;

	public CacheEvent(String region, int eventType, Object key) {
		this.region = region;
		this.eventType = eventType;
		this.key = key;
	}

	public CacheEvent(String region, int eventType) {
		this(region, eventType, null);
	}

	public int getEventType() {
		return eventType;
	}

	public String toString() {
		return "CacheEvent{region=" + region + ", type=" + eventType + ", key=" + key + "}";
	}
}
