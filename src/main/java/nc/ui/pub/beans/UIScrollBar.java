/*
 * Scroll bar that adds nothing to JScrollBar; its constructor only calls super.
 */
package nc.ui.pub.beans;

import javax.swing.JScrollBar;

/**
 * NC ScrollBar。
 */
public class UIScrollBar extends JScrollBar {

	public UIScrollBar() {
		super();
	}
}
