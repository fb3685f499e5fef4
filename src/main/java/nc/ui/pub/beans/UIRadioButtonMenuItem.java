/*
 * Radio button menu item that adds nothing to JRadioButtonMenuItem; both constructors delegate to
 * it.
 */
package nc.ui.pub.beans;

import javax.swing.JRadioButtonMenuItem;

/**
 * NC RadioButtonMenuItem。
 */
public class UIRadioButtonMenuItem extends JRadioButtonMenuItem {

	public UIRadioButtonMenuItem() {
		super();
	}

	public UIRadioButtonMenuItem(String text) {
		super(text);
	}
}
