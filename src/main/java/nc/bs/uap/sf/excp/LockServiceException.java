/*
 * Defines the exception type for lock-service failures, a SystemFrameworkException subtype, with
 * no fields beyond serialization.
 */
package nc.bs.uap.sf.excp;

/**
 * 加锁服务的异常。
 */
public class LockServiceException extends SystemFrameworkException {
	private static final long serialVersionUID = 1L;

	public LockServiceException() {
		super();
	}

	public LockServiceException(String msg) {
		super(msg);
	}

	public LockServiceException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
