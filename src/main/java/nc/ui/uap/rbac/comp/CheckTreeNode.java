/*
 * A tree node with a checked flag that starts false and an optional display text; toString returns
 * that text when it is set, and otherwise the DefaultMutableTreeNode text of the user object.
 */
package nc.ui.uap.rbac.comp;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 可勾选的树节点；显示文本可以另行指定（setShowText），否则显示节点对象本身。
 */
public class CheckTreeNode extends DefaultMutableTreeNode {

	private boolean checked = false;

	private String showText = null;

	public CheckTreeNode(Object userObject) {
		super(userObject);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getShowText() {
		return showText;
	}

	public void setShowText(String showText) {
		this.showText = showText;
	}

	/**
	 * Only null falls back, so an empty showText still replaces the user object's text.
	 */
	public String toString() {
		return showText != null ? showText : super.toString();
	}
}
