/*
 * Wraps a java.util.logging logger named after a class or a given name. It maps debug, info, warn
 * and error to FINE, INFO, WARNING and SEVERE, and prefixes each message with the calling thread's
 * diagnostic context from Logger.
 */
package nc.bs.logging;

import java.util.logging.Level;

/**
 * 按类命名的日志, 写入 java.util.logging.
 */
public class Log {

	private final java.util.logging.Logger jul;

	private Log(String name) {
		jul = java.util.logging.Logger.getLogger(name);
	}

	public static Log getInstance(Class<?> clazz) {
		// Each call makes a new Log, but Logs of the same name share one java.util.logging logger.
		return new Log(clazz.getName());
	}

	static Log getInstance(String name) {
		return new Log(name);
	}

	public void debug(Object msg) {
		log(Level.FINE, msg, null);
	}

	public void debug(Object msg, Throwable t) {
		log(Level.FINE, msg, t);
	}

	public void info(Object msg) {
		log(Level.INFO, msg, null);
	}

	public void info(Object msg, Throwable t) {
		log(Level.INFO, msg, t);
	}

	public void warn(Object msg) {
		log(Level.WARNING, msg, null);
	}

	public void warn(Object msg, Throwable t) {
		log(Level.WARNING, msg, t);
	}

	public void error(Object msg) {
		log(Level.SEVERE, msg, null);
	}

	public void error(Object msg, Throwable t) {
		log(Level.SEVERE, msg, t);
	}

	private void log(Level level, Object msg, Throwable t) {
		// Checked first so neither the context prefix nor the concatenated text is built for a
		// disabled level.
		if (!jul.isLoggable(level))
			return;
		String text = Logger.mdcPrefix() + msg;
		if (t == null)
			jul.log(level, text);
		else
			jul.log(level, text, t);
	}
}
