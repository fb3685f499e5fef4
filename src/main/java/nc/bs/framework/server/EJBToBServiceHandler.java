/*
 * Adapts an EJB for the base handler by keeping it in a per-thread map keyed by component name.
 * The constructor stores the EJB in the constructing thread's map, and getBServiceEJB reads the
 * calling thread's map, so a call on another thread that never constructed a handler for that name
 * gets null.
 */
package nc.bs.framework.server;

import java.util.HashMap;
import java.util.Map;

public class EJBToBServiceHandler extends AbstractEJBToBServiceHandler {
	AbstractContext ctx;

	/**
	 * Each thread gets its own map, created on first access with an initial capacity of 512.
	 */
	private static final ThreadLocal<Map<String, Object>> cachedBServices = new ThreadLocal<Map<String, Object>>() {
		protected Map<String, Object> initialValue() {
			Map<String, Object> map = new HashMap<String, Object>(512);
			return map;
		}
	};

	public EJBToBServiceHandler(String name, Object ejb, AbstractContext ctx) {
		super(name);
		this.ctx = ctx;
		cacheEJB(name, ejb);
	}

	private static void cacheEJB(String name, Object ejb) {
		Map<String, Object> tempMap = cachedBServices.get();
		tempMap.put(name, ejb);
	}

	protected Object getBServiceEJB() {
		Object retObject = null;
		Map<String, Object> tempMap = cachedBServices.get();
		retObject = tempMap.get(name);

		return retObject;
	}

	protected void removeBServiceEJB(Object ejb) {

	}
}
