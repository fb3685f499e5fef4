/*
 * Lets callers list attribute names and get or set each value by name, so code can loop over any
 * value object's attributes without knowing its class.
 */
package nc.vo.pub;

/**
 * 可按属性名循环访问属性的值对象
 */
public abstract class CircularlyAccessibleValueObject extends ValueObject {

	private static final long serialVersionUID = 1L;

	public CircularlyAccessibleValueObject() {
		super();
	}

	public abstract String[] getAttributeNames();

	public abstract Object getAttributeValue(String attributeName);

	public abstract void setAttributeValue(String name, Object value);
}
