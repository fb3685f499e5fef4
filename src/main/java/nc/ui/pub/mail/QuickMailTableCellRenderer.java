/*
 * Renders each table cell as one shared label whose icon is the cell value, which must be an
 * ImageIcon or null for the cast to succeed.
 */
package nc.ui.pub.mail;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import nc.ui.pub.beans.UILabel;

public class QuickMailTableCellRenderer implements TableCellRenderer {
	private UILabel lable = new UILabel();

	/**
	 * getTableCellRendererComponent 方法注解。
	 */
	public java.awt.Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		lable.setIcon((ImageIcon) value);
		return lable;
	}
}
