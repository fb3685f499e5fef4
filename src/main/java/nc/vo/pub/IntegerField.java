/*
 * Converts to Integer: numbers are truncated, e.g. 3.9 becomes 3, and other values are parsed from
 * their trimmed text.
 */
package nc.vo.pub;

/**
 * 整数字段
 */
public class IntegerField extends FieldObject {

	private static final long serialVersionUID = 1L;

	protected Object convert(Object value) {
		if (value instanceof Number)
			return Integer.valueOf(((Number) value).intValue());
		return Integer.valueOf(value.toString().trim());
	}
}
