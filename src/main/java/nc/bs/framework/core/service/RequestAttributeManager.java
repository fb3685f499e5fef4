package nc.bs.framework.core.service;

import java.util.HashMap;
import java.util.Map;

import nc.bs.framework.common.IAttributeManager;

/**
 * The attributes of the request the current thread serves; LoggerServletFilter clears them
 * when the request ends. Registered by the server under this class name.
 */
public class RequestAttributeManager implements IAttributeManager {
	private final ThreadLocal<Map<String, Object>> attributes = new ThreadLocal<Map<String, Object>>() {
		protected Map<String, Object> initialValue() {
			return new HashMap<String, Object>();
		}
	};

	public void clear() {
		// Removes the map rather than emptying it, so the thread's next request gets a fresh one.
		attributes.remove();
	}
}
