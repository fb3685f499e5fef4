/*
 * Radio button that adds nothing to JRadioButton; both constructors delegate to it.
 */
package nc.ui.pub.beans;

import javax.swing.JRadioButton;

/**
 * NC RadioButton。
 */
public class UIRadioButton extends JRadioButton {

	public UIRadioButton() {
		super();
	}

	public UIRadioButton(String text) {
		super(text);
	}
}
