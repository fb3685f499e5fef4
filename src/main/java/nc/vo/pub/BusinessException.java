/*
 * Checked exception whose constructors pass message and cause straight to Exception.
 */
package nc.vo.pub;

/**
 * 业务异常, 业务服务方法声明的受检异常
 */
public class BusinessException extends Exception {

	private static final long serialVersionUID = 1L;

	public BusinessException() {
		super();
	}

	public BusinessException(String msg) {
		super(msg);
	}

	public BusinessException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
