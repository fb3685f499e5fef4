/*
 * Pairs one header value object with an array of body value objects; subclasses store them and
 * choose the concrete types.
 */
package nc.vo.pub;

/**
 * 聚合值对象: 一个表头VO和若干表体VO
 */
public abstract class AggregatedValueObject implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	public abstract CircularlyAccessibleValueObject getParentVO();

	public abstract void setParentVO(CircularlyAccessibleValueObject parent);

	public abstract CircularlyAccessibleValueObject[] getChildrenVO();

	public abstract void setChildrenVO(CircularlyAccessibleValueObject[] children);
}
