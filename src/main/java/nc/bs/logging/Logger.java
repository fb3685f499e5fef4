/*
 * Static facade over one Log named "nc", plus a per-thread key/value map that Log prints in front
 * of every message while the map is non-empty.
 */
package nc.bs.logging;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 静态日志入口, 写入默认日志 "nc"; 按线程记录诊断上下文(MDC), 随每条日志输出.
 */
public class Logger {

	private static final Log log = Log.getInstance("nc");

	/**
	 * Each thread gets its own map, created on its first putMDC and removed by reset().
	 */
	private static final ThreadLocal<Map<String, Object>> mdc = new ThreadLocal<Map<String, Object>>();

	private Logger() {
	}

	public static void putMDC(String key, Object value) {
		Map<String, Object> m = mdc.get();
		if (m == null) {
			// Keeps insertion order, so keys print in the order they were first put; putting an
			// existing key replaces its value in place.
			m = new LinkedHashMap<String, Object>();
			mdc.set(m);
		}
		m.put(key, value);
	}

	/** 当前线程诊断上下文中的值, 没有时为 null */
	public static Object getMDC(String key) {
		Map<String, Object> m = mdc.get();
		return m == null ? null : m.get(key);
	}

	/** 清除当前线程的诊断上下文 */
	public static void reset() {
		mdc.remove();
	}

	static String mdcPrefix() {
		Map<String, Object> m = mdc.get();
		// An empty or absent context adds nothing; otherwise the prefix is the map's toString and
		// a space, e.g. "{user=u1, tx=7} ".
		return m == null || m.isEmpty() ? "" : m + " ";
	}

	public static void debug(Object msg) {
		log.debug(msg);
	}

	public static void debug(Object msg, Throwable t) {
		log.debug(msg, t);
	}

	public static void info(Object msg) {
		log.info(msg);
	}

	public static void info(Object msg, Throwable t) {
		log.info(msg, t);
	}

	public static void warn(Object msg) {
		log.warn(msg);
	}

	public static void warn(Object msg, Throwable t) {
		log.warn(msg, t);
	}

	public static void error(Object msg) {
		log.error(msg);
	}

	public static void error(Object msg, Throwable t) {
		log.error(msg, t);
	}
}
