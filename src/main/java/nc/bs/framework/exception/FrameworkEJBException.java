/*
 * Unchecked wrapper for failing to create or remove an EJB; it can only be built with a message
 * and a cause.
 */
package nc.bs.framework.exception;

/**
 * EJB构件创建或删除异常
 */
public class FrameworkEJBException extends FrameworkRuntimeException {

	private static final long serialVersionUID = 1L;

	public FrameworkEJBException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
}
