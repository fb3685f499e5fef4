/*
 * Applies one module's logging settings to java.util.logging. The level goes on the module's
 * logger, or on "nc" for the anonymous module. The level and a pattern formatter go on the
 * handlers that print those records. toLevel translates level names, and PatternFormatter renders
 * a small %-code pattern plus any stack trace.
 */
package nc.bs.logging;

import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import nc.vo.logging.ModuleLoggerConfiguration;

/**
 * 按模块配置日志级别和输出格式. 模块 "anonymous" 指本系统的全部日志(日志 "nc" 及其下的按类日志).
 */
public class LoggerPluginProvider {

	private static final LoggerPluginProvider instance = new LoggerPluginProvider();

	private LoggerPluginProvider() {
	}

	public static LoggerPluginProvider getInstance() {
		return instance;
	}

	public void config(ModuleLoggerConfiguration conf) {
		String module = conf.getModuleName();
		// A null module name also counts as anonymous.
		boolean all = module == null || "anonymous".equals(module);
		java.util.logging.Logger jul = java.util.logging.Logger.getLogger(all ? "nc" : module);
		Level level = toLevel(conf.getLogLevel());
		// An unknown or absent level leaves the logger's own level unchanged.
		if (level != null)
			jul.setLevel(level);
		// 本系统的日志都在 "nc" 之下，由根日志的处理器输出；根日志本身的级别不动，JDK 自身的调试日志不会涌出
		java.util.logging.Logger out = all ? jul.getParent() : jul;
		Handler[] handlers = out.getHandlers();
		// Only a handlerless root logger gets a ConsoleHandler. A module logger with no handlers
		// of its own is left as is, and its records still reach its parents' handlers.
		if (handlers.length == 0 && out.getParent() == null) {
			out.addHandler(new ConsoleHandler());
			handlers = out.getHandlers();
		}
		// These handlers may serve other loggers too, so their level and format change for
		// everything they print.
		for (int i = 0; i < handlers.length; i++) {
			if (level != null)
				handlers[i].setLevel(level);
			if (conf.getLogPattern() != null)
				handlers[i].setFormatter(new PatternFormatter(conf.getLogPattern()));
		}
	}

	static Level toLevel(String level) {
		if (level == null)
			return null;
		// Trimmed and case-insensitive, so " warn " gives WARNING; FATAL maps to SEVERE along with
		// ERROR.
		level = level.trim().toUpperCase();
		if (level.equals("DEBUG"))
			return Level.FINE;
		if (level.equals("INFO"))
			return Level.INFO;
		if (level.equals("WARN"))
			return Level.WARNING;
		if (level.equals("ERROR") || level.equals("FATAL"))
			return Level.SEVERE;
		return null;
	}

	/** 格式: %t 线程, %p 级别, %c 日志名, %m 消息, %n 换行, %% 百分号 */
	static class PatternFormatter extends Formatter {

		private final String pattern;

		PatternFormatter(String pattern) {
			this.pattern = pattern;
		}

		public String format(LogRecord record) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < pattern.length(); i++) {
				char c = pattern.charAt(i);
				// A '%' as the last character is copied literally.
				if (c != '%' || i + 1 == pattern.length()) {
					sb.append(c);
					continue;
				}
				// Unrecognised codes print the character alone, so "%%" gives '%' and "%x" gives
				// 'x'.
				char k = pattern.charAt(++i);
				if (k == 't')
					sb.append(Thread.currentThread().getName());
				else if (k == 'p')
					sb.append(levelName(record.getLevel()));
				else if (k == 'c')
					sb.append(record.getLoggerName());
				else if (k == 'm')
					sb.append(formatMessage(record));
				else if (k == 'n')
					sb.append(System.lineSeparator());
				else
					sb.append(k);
			}
			// The stack trace follows the formatted pattern directly, with no separator added.
			if (record.getThrown() != null) {
				java.io.StringWriter sw = new java.io.StringWriter();
				record.getThrown().printStackTrace(new java.io.PrintWriter(sw));
				sb.append(sw);
			}
			return sb.toString();
		}

		private static String levelName(Level l) {
			// Maps levels back to the names toLevel reads; CONFIG, FINER and FINEST print as DEBUG
			// because they sit below INFO.
			if (l.intValue() >= Level.SEVERE.intValue())
				return "ERROR";
			if (l.intValue() >= Level.WARNING.intValue())
				return "WARN";
			if (l.intValue() >= Level.INFO.intValue())
				return "INFO";
			return "DEBUG";
		}
	}
}
