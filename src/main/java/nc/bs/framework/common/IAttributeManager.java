package nc.bs.framework.common;

/**
 * Holds attributes that live for one request; the request filter clears them afterwards.
 */
public interface IAttributeManager {
	public void clear();
}
