/*
 * Menu that adds nothing to JMenu; both constructors delegate to it.
 */
package nc.ui.pub.beans;

import javax.swing.JMenu;

/**
 * NC Menu。
 */
public class UIMenu extends JMenu {

	public UIMenu() {
		super();
	}

	public UIMenu(String text) {
		super(text);
	}
}
