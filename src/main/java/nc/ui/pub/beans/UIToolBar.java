/*
 * Tool bar that adds nothing to JToolBar; its constructor only calls super.
 */
package nc.ui.pub.beans;

import javax.swing.JToolBar;

/**
 * NC ToolBar。
 */
public class UIToolBar extends JToolBar {

	public UIToolBar() {
		super();
	}
}
