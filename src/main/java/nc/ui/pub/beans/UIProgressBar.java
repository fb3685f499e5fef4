/*
 * Progress bar that adds nothing to JProgressBar; its constructor only calls super.
 */
package nc.ui.pub.beans;

import javax.swing.JProgressBar;

/**
 * NC ProgressBar。
 */
public class UIProgressBar extends JProgressBar {

	public UIProgressBar() {
		super();
	}
}
