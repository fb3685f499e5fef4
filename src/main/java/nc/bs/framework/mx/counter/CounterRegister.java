package nc.bs.framework.mx.counter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The counters of the server by type and name; a counter is made when first asked for.
 */
public class CounterRegister {
	private static final CounterRegister instance = new CounterRegister();

	private final Map<String, ICounter> counters = new ConcurrentHashMap<String, ICounter>();

	public static CounterRegister getInstance() {
		return instance;
	}

	public ICounter getCounter(String type, String name) {
		// The key is type/name, as in "DB_CONNECT/ds1"; computeIfAbsent makes only one counter per
		// key, even under concurrent first calls.
		return counters.computeIfAbsent(type + "/" + name, k -> new Counter());
	}

	private static class Counter implements ICounter {
		/**
		 * Single gets and puts need no lock; updates in several steps lock the counter.
		 */
		private final Map<String, Object> attributes = new ConcurrentHashMap<String, Object>();

		public Object getAttribute(String name) {
			return attributes.get(name);
		}

		public void setAttribute(String name, Object value) {
			attributes.put(name, value);
		}
	}
}
