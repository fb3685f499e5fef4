/*
 * A subtype of ValidationException, so callers catching that also catch this.
 */
package nc.vo.pub;

/**
 * 必填字段为空
 */
public class NullFieldException extends ValidationException {

	private static final long serialVersionUID = 1L;

	public NullFieldException(String msg) {
		super(msg);
	}
}
