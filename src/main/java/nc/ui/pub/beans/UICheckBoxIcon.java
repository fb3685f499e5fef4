/*
 * A MetalCheckBoxIcon subclass that adds no behaviour of its own.
 */
package nc.ui.pub.beans;

import javax.swing.plaf.metal.MetalCheckBoxIcon;

/**
 * 复选框图标：按按钮模型的选中状态画出勾选或空框。
 */
public class UICheckBoxIcon extends MetalCheckBoxIcon {

	public UICheckBoxIcon() {
		super();
	}
}
