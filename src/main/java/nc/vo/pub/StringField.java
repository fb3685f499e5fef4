/*
 * Stores any value as its untrimmed toString text.
 */
package nc.vo.pub;

/**
 * 字符串字段
 */
public class StringField extends FieldObject {

	private static final long serialVersionUID = 1L;

	protected Object convert(Object value) {
		return value.toString();
	}
}
