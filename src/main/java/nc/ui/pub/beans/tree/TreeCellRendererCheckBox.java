package nc.ui.pub.beans.tree;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

import nc.ui.pub.beans.UICheckBox;

/**
 * 用复选框显示树节点内容的父类。
 * 本类作为抽象类给子类实现，子类必须实现isSelected()；
 * 挂入UITree中即可使用该显示器
 */

public abstract class TreeCellRendererCheckBox extends UICheckBox implements
		TreeCellRenderer {
	/**
	 * TreeCellRendererCheckBox 构造子注解。
	 */
	public TreeCellRendererCheckBox() {
		super();
	}

	/**
	 * TreeCellRendererCheckBox 构造子注解。
	 *
	 * @param	text				复选框的文字
	 */
	public TreeCellRendererCheckBox(String text) {
		super(text);
	}

	/**
	 * TreeCellRendererCheckBox 构造子注解。
	 *
	 * @param	icon				复选框的图标
	 */
	public TreeCellRendererCheckBox(Icon icon) {
		super(icon);
	}

	/**
	 * TreeCellRendererCheckBox 构造子注解。
	 *
	 * @param text						复选框的文字
	 * @param selected					复选框的选择与否
	 */
	public TreeCellRendererCheckBox(String text, boolean selected) {
		super(text, selected);
	}

	/**
	 * TreeCellRendererCheckBox 构造子注解。
	 *
	 * @param icon						复选框的图标
	 * @param selected					复选框的选择与否
	 */
	public TreeCellRendererCheckBox(Icon icon, boolean selected) {
		super(icon, selected);
	}

	/**
	 * TreeCellRendererCheckBox 构造子注解。
	 *
	 * @param text						复选框的文字
	 * @param icon						复选框的图标
	 */
	public TreeCellRendererCheckBox(String text, Icon icon) {
		super(text, icon);
	}

	/**
	 * TreeCellRendererCheckBox 构造子注解。
	 *
	 * @param text						复选框的文字
	 * @param icon						复选框的图标
	 * @param selected					复选框的选择与否
	 */
	public TreeCellRendererCheckBox(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	/**
	 * 得到Tree的显示部件
	 */
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean sel,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasFoucs) {

		Color fore = (Color) UIManager.get("Tree.textForeground");
		Color back = (Color) UIManager.get("Tree.textBackground");
		Color selectFore = (Color) UIManager.get("Tree.selectionBackground");
		Color selectBack = (Color) UIManager.get("Tree.selectionForeground");

		// 如果选择，颜色互换
		if (sel) {
			// selectFore holds the selection background and selectBack the selection foreground.
			// Selected rows therefore get the look-and-feel selection colours even though the
			// names are swapped.
			setBackground(selectFore);
			setForeground(selectBack);
		} else {
			setBackground(back);
			setForeground(fore);
		}

		// 得到复选框应显示的选择态
		this.setSelected(isSelected(value));

		// 得到复选框应显示的文字
		if (value != null) {
			setText(value.toString());
		} else {
			setText("");
		}

		// 重算SIZE
		if (this.getFont() != null && this.getText() != null) {
			FontMetrics metrics = this.getFontMetrics(this.getFont());
			int length = SwingUtilities.computeStringWidth(metrics, this.getText());
			// Width is the text width plus 18 and height is fixed at 22. Text 60 pixels wide gives
			// 78 x 22.
			this.setPreferredSize(new Dimension(length + 18, 22));
		}
		return this;

	}

	/**
	 * 得到当前Tree中某一节点的复选框应显示的选择态
	 */
	public abstract boolean isSelected(Object value);
}
