/*
 * Routes debug and error messages to the standard streams, each behind a static switch that the
 * setters change for the whole JVM.
 */
package nc.vo.logging;

/**
 * 调试输出: 调试信息在打开调试时写到 System.out, 错误信息在打开错误输出时写到 System.err.
 */
public class Debug {

	/** Set on with the system property nclog.debug=true (as MainApplet.main does). */
	private static boolean debuggable = Boolean.getBoolean("nclog.debug");

	/**
	 * Error output stays on until setErrorable(false) is called.
	 */
	private static boolean errorable = true;

	private Debug() {
	}

	public static void setDebuggable(boolean b) {
		debuggable = b;
	}

	public static void setErrorable(boolean b) {
		errorable = b;
	}

	public static void debug(Object msg) {
		if (debuggable)
			System.out.println(msg);
	}

	public static void debug(Object msg, Throwable t) {
		if (debuggable) {
			System.out.println(msg);
			// A null throwable prints just the message.
			if (t != null)
				t.printStackTrace(System.out);
		}
	}

	public static void error(Object msg) {
		if (errorable)
			System.err.println(msg);
	}

	public static void error(Object msg, Throwable t) {
		if (errorable) {
			System.err.println(msg);
			if (t != null)
				t.printStackTrace();
		}
	}
}
