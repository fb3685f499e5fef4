/*
 * An editable combo box on a FilterableComboBoxModel. A DocumentFilter on the editor's document
 * caps the typed length at maxLength characters. addToHistory inserts the current text at the top
 * of the model unless it is empty or already present.
 */
package nc.ui.pub.beans;

import javax.swing.JComboBox;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * 可编辑下拉框：输入框限长，输入的文字可加入下拉历史。
 */
public class UIEditableComboBox extends JComboBox {

	/**
	 * Integer.MAX_VALUE leaves input unlimited until setMaxLength is called.
	 */
	private int maxLength = Integer.MAX_VALUE;

	/**
	 * 限制输入框文字的长度(字符数)。
	 */
	private class LengthFilter extends DocumentFilter {
		public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
				throws BadLocationException {
			// Inserts are routed through replace with a length of 0, so one rule covers typing and
			// pasting.
			replace(fb, offset, 0, string, attr);
		}

		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			// The room left is the cap minus the text that remains. For example, with a cap of 10,
			// length 8 and 3 characters replaced, room is 5, so "abcdefg" is cut to "abcde".
			int room = maxLength - (fb.getDocument().getLength() - length);
			// If the text is already over the cap, room is negative, Math.max makes it 0, and
			// nothing is inserted.
			if (text != null && text.length() > room)
				text = text.substring(0, Math.max(0, room));
			fb.replace(offset, length, text, attrs);
		}
	}

	public UIEditableComboBox() {
		super(new FilterableComboBoxModel());
		setEditable(true);
		installLengthFilter();
	}

	/**
	 * A look-and-feel change can install a new editor and document, which would drop the filter,
	 * so it is reinstalled.
	 */
	public void updateUI() {
		super.updateUI();
		installLengthFilter();
	}

	private void installLengthFilter() {
		// The filter can only be set on an AbstractDocument; other documents are left unfiltered.
		if (getEditor() != null && getTextComponent().getDocument() instanceof AbstractDocument)
			((AbstractDocument) getTextComponent().getDocument()).setDocumentFilter(new LengthFilter());
	}

	private JTextComponent getTextComponent() {
		return (JTextComponent) getEditor().getEditorComponent();
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		// The new cap applies only to later edits; existing text is not cut.
		this.maxLength = maxLength;
	}

	/**
	 * 输入框中的文字。
	 */
	public String getText() {
		// This reads the editor's text, which can differ from the selected item while the user is
		// typing.
		return getTextComponent().getText();
	}

	/**
	 * 把输入框中的文字加到下拉历史的最前面(已有的不重复加)。
	 */
	public void addToHistory() {
		String text = getText();
		FilterableComboBoxModel model = (FilterableComboBoxModel) getModel();
		// getIndexOf compares with equals, so an entry equal to an existing one is skipped rather
		// than moved to the top.
		if (text == null || text.length() == 0 || model.getIndexOf(text) >= 0)
			return;
		model.insertElementAt(text, 0);
		// the insert makes the combo reload its editor from the selected item: keep the typed text
		getTextComponent().setText(text);
	}
}
