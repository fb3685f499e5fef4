/*
 * Converts a field value to UFBoolean: a UFBoolean passes through, a Boolean maps to a shared
 * TRUE/FALSE constant, and anything else is parsed from its text.
 */
package nc.vo.pub;

import nc.vo.pub.lang.UFBoolean;

/**
 * 布尔字段
 */
public class UFBooleanField extends FieldObject {

	private static final long serialVersionUID = 1L;

	protected Object convert(Object value) {
		if (value instanceof UFBoolean)
			return value;
		if (value instanceof Boolean)
			return UFBoolean.valueOf(((Boolean) value).booleanValue());
		return new UFBoolean(value.toString());
	}
}
