/*
 * Scroll pane that only forwards JScrollPane's four constructors; the int arguments are its
 * vertical and horizontal scrollbar policies.
 */
package nc.ui.pub.beans;

import java.awt.Component;

import javax.swing.JScrollPane;

/**
 * NC 滚动面板。
 */
public class UIScrollPane extends JScrollPane {

	public UIScrollPane() {
		super();
	}

	public UIScrollPane(Component view) {
		super(view);
	}

	public UIScrollPane(int vsbPolicy, int hsbPolicy) {
		super(vsbPolicy, hsbPolicy);
	}

	public UIScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);
	}
}
