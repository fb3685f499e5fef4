/*
 * Popup menu whose updateUI always installs UIPopupMenuUI.createUI(this). JPopupMenu's constructor
 * calls updateUI, so this UI applies from construction and after look-and-feel changes.
 */
package nc.ui.pub.beans;

import javax.swing.JPopupMenu;
import javax.swing.plaf.PopupMenuUI;

import nc.ui.plaf.basic.UIPopupMenuUI;

/**
 * NC 弹出菜单，外观为带阴影的 UIPopupMenuUI。
 */
public class UIPopupMenu extends JPopupMenu {

	public UIPopupMenu() {
		super();
	}

	public void updateUI() {
		setUI((PopupMenuUI) UIPopupMenuUI.createUI(this));
	}
}
