/*
 * A panel pairing a label on the left with a text field that takes the remaining width; the text
 * is read back through getText().
 */
package nc.bs.framework.tool;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A text field with its label.
 */
public class JTextFieldPanel extends JPanel {
	private static final long serialVersionUID = -4787215325000421513L;

	private final JTextField textField;

	public JTextFieldPanel(String label, String text) {
		// Leaves 5 pixels of horizontal gap between label and field; the field asks for 10 columns
		// of width.
		super(new BorderLayout(5, 0));
		textField = new JTextField(text, 10);
		add(new JLabel(label), BorderLayout.WEST);
		add(textField, BorderLayout.CENTER);
	}

	public String getText() {
		return textField.getText();
	}
}
