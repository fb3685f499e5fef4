/*
 * List renderer that shows each value's trimmed string form.
 */
package nc.ui.pub.mail;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * QuickMail 地址列表（地址簿、收件人、抄送）的渲染器：每行一个邮件地址，首尾空白不显示。
 */
public class QuickMailListCellRenderer extends DefaultListCellRenderer {

	public QuickMailListCellRenderer() {
		super();
	}

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		// null shows as an empty cell; the superclass configures this label with the text, which
		// is why this is returned.
		super.getListCellRendererComponent(list, value == null ? "" : value.toString().trim(), index,
				isSelected, cellHasFocus);
		return this;
	}
}
