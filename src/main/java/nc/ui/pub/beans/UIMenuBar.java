/*
 * Menu bar that adds nothing to JMenuBar; its constructor only calls super.
 */
package nc.ui.pub.beans;

import javax.swing.JMenuBar;

/**
 * NC MenuBar。
 */
public class UIMenuBar extends JMenuBar {

	public UIMenuBar() {
		super();
	}
}
