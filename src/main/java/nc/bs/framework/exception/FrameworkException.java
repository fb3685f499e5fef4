/*
 * Checked base exception of the framework: callers must catch or declare it, unlike
 * FrameworkRuntimeException.
 */
package nc.bs.framework.exception;

/**
 * Framework受检异常
 */
public class FrameworkException extends Exception {

	private static final long serialVersionUID = 1L;

	public FrameworkException() {
		super();
	}

	public FrameworkException(String msg) {
		super(msg);
	}

	public FrameworkException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
