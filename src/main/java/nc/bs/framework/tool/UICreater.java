/*
 * Creates a JButton or JCheckBox with the given text and one action listener attached, so the
 * caller's listener receives its clicks.
 */
package nc.bs.framework.tool;

import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;

/**
 * Makes the buttons and check boxes of the monitor tool.
 */
public class UICreater {
	public static JButton createButton(String text, ActionListener listener) {
		JButton button = new JButton(text);
		button.addActionListener(listener);
		return button;
	}

	public static JCheckBox crateCheckBox(String text, ActionListener listener) {
		JCheckBox box = new JCheckBox(text);
		box.addActionListener(listener);
		return box;
	}
}
