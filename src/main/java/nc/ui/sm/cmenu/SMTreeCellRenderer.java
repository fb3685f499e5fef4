/*
 * Sets the node look shared by the system-management trees once, in the constructor: a plain
 * 12-point font in the Style font name and fixed selection fill, border and text colors that the
 * inherited renderer then uses for every node.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Font;

import javax.swing.tree.DefaultTreeCellRenderer;

import nc.ui.pub.style.Style;

/**
 * 系统管理各棵树（功能菜单树、业务流程树）共用的节点绘制：系统字体，选中时浅蓝底。
 */
public class SMTreeCellRenderer extends DefaultTreeCellRenderer {

	public SMTreeCellRenderer() {
		super();
		setFont(new Font(Style.getFontname(), Font.PLAIN, 12));
		setBackgroundSelectionColor(new Color(0xc1ccdb));
		setBorderSelectionColor(new Color(0x7a8aa0));
		setTextSelectionColor(Color.black);
	}
}
