/*
 * Converts a field value to UFDate: a UFDate passes through, a java.util.Date gives its day in the
 * default time zone, and anything else is parsed from its text.
 */
package nc.vo.pub;

import nc.vo.pub.lang.UFDate;

/**
 * 日期字段
 */
public class UFDateField extends FieldObject {

	private static final long serialVersionUID = 1L;

	protected Object convert(Object value) {
		if (value instanceof UFDate)
			return value;
		if (value instanceof java.util.Date)
			return new UFDate((java.util.Date) value);
		return new UFDate(value.toString());
	}
}
