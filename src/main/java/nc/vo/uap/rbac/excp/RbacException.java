package nc.vo.uap.rbac.excp;

import nc.vo.pub.BusinessException;

/**
 * A failure of the role and power services.
 */
public class RbacException extends BusinessException {
	private static final long serialVersionUID = 1L;

	public RbacException(String message) {
		super(message);
	}

	/**
	 * Keeps the cause, so the underlying failure stays in the stack trace.
	 */
	public RbacException(String message, Throwable cause) {
		super(message, cause);
	}
}
