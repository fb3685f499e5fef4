/*
 * Unchecked business error built from a message, with or without a cause.
 */
package nc.vo.pub;

/**
 * 业务运行时异常
 */
public class BusinessRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BusinessRuntimeException(String msg) {
		super(msg);
	}

	public BusinessRuntimeException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
