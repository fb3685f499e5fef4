/*
 * Separator that adds nothing to JSeparator; its constructor only calls super.
 */
package nc.ui.pub.beans;

import javax.swing.JSeparator;

/**
 * NC Separator。
 */
public class UISeparator extends JSeparator {

	public UISeparator() {
		super();
	}
}
