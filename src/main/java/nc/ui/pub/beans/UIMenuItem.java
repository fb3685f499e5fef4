/*
 * Menu item that adds nothing to JMenuItem; both constructors delegate to it.
 */
package nc.ui.pub.beans;

import javax.swing.JMenuItem;

/**
 * NC MenuItem。
 */
public class UIMenuItem extends JMenuItem {

	public UIMenuItem() {
		super();
	}

	public UIMenuItem(String text) {
		super(text);
	}
}
