/*
 * Checked exception for server-side system failures, with constructors for a message and an
 * optional cause.
 */
package nc.bs.pub;

/**
 * 服务端系统异常。
 */
public class SystemException extends Exception {
	private static final long serialVersionUID = 1L;

	public SystemException() {
		super();
	}

	public SystemException(String message) {
		super(message);
	}

	public SystemException(String message, Throwable cause) {
		super(message, cause);
	}
}
