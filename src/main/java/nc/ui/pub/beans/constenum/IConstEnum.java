/*
 * Item pairing a display name with an arbitrary value object.
 */
package nc.ui.pub.beans.constenum;

/**
 * 常量枚举项：显示名称与取值。
 */
public interface IConstEnum {

	Object getValue();

	String getName();
}
