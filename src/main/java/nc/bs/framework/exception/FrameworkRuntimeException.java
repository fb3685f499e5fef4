/*
 * Unchecked base of the framework's exceptions, such as ComponentException, so callers need not
 * declare them; it only passes on the message and cause.
 */
package nc.bs.framework.exception;

/**
 * Framework运行时异常
 */
public class FrameworkRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FrameworkRuntimeException() {
		super();
	}

	public FrameworkRuntimeException(String msg) {
		super(msg);
	}

	public FrameworkRuntimeException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
