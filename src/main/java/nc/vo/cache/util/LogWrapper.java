/*
 * Static helpers that forward messages and exceptions to the platform Logger.
 */
package nc.vo.cache.util;

import nc.bs.logging.Logger;

public class LogWrapper {
	public static void debug(Object msg) {
		Logger.debug(msg);
	}

	public static void info(Object msg) {
		Logger.info(msg);
	}

	public static void warn(Object msg) {
		Logger.warn(msg);
	}

	public static void error(Object msg) {
		Logger.error(msg);
	}

	/**
	 * Logs the throwable at error level under a fixed message.
	 */
	public static void printStackTrace(Throwable e) {
		Logger.error("发生异常",e);
	}
}
