/*
 * Business exception that ValueObject.validate throws when a value object's attributes are not
 * valid.
 */
package nc.vo.pub;

/**
 * 值对象校验失败
 */
public class ValidationException extends BusinessException {

	private static final long serialVersionUID = 1L;

	public ValidationException() {
		super();
	}

	public ValidationException(String msg) {
		super(msg);
	}
}
