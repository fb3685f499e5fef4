/*
 * Describes one attribute of a value object by name and reads or writes it through Commons
 * BeanUtils property access; subclasses supply only the type conversion used when writing.
 */
package nc.vo.pub;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * 值对象字段描述: 名称即值对象的属性名, 按属性读写值对象.
 */
public abstract class FieldObject implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private String label;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/** 值对象中该字段的值; 值对象没有该属性时返回 null */
	public Object getValue(ValueObject vo) {
		try {
			return PropertyUtils.getProperty(vo, name);
		} catch (Exception e) {
			// Any lookup failure, not only a missing property, turns into null.
			return null;
		}
	}

	/** 把值转换为本字段的类型后写入值对象 */
	public void setValue(ValueObject vo, Object value) throws ValidationException {
		Object converted;
		try {
			// Null and the empty string both store null and skip convert.
			converted = value == null || "".equals(value) ? null : convert(value);
		} catch (RuntimeException e) {
			// A conversion error such as NumberFormatException becomes a ValidationException
			// naming the field and the rejected value.
			throw new ValidationException(name + ": " + value);
		}
		try {
			PropertyUtils.setProperty(vo, name, converted);
		} catch (Exception e) {
			throw new ValidationException(name + ": " + e);
		}
	}

	/** 把非空值转换为本字段的类型 */
	protected abstract Object convert(Object value);
}
