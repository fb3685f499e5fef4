/*
 * A list cell renderer that shows an IConstEnum by its getName value and renders every other value
 * as the default renderer does.
 */
package nc.ui.pub.beans;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import nc.ui.pub.beans.constenum.IConstEnum;

/**
 * 下拉框的列表绘制器：常量枚举项显示其名称。
 */
public class UIComboboxRender extends DefaultListCellRenderer {

	public UIComboboxRender() {
		super();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// The value is swapped before the superclass call, so the default label shows the name
		// instead of the enum's toString.
		if (value instanceof IConstEnum)
			value = ((IConstEnum) value).getName();
		return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
	}
}
