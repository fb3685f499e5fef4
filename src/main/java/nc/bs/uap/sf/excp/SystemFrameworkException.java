/*
 * Defines the base checked exception for system-framework services as a BusinessException subtype;
 * each constructor only forwards to its superclass.
 */
package nc.bs.uap.sf.excp;

import nc.vo.pub.BusinessException;

/**
 * 系统框架服务的异常。
 */
public class SystemFrameworkException extends BusinessException {
	private static final long serialVersionUID = 1L;

	public SystemFrameworkException() {
		super();
	}

	public SystemFrameworkException(String msg) {
		super(msg);
	}

	public SystemFrameworkException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
