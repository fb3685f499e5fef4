/*
 * Password field backed by a UITextDocument. Every change to maxLength or allowOtherCharacter
 * re-sends the full settings to the document through setChange. The constructor must therefore
 * install that document before the first updateDocument call, which casts getDocument().
 */
package nc.ui.pub.beans;

import javax.swing.JPasswordField;

import nc.ui.pub.beans.textfield.UITextDocument;

/**
 * NC 口令框：用 UITextDocument 限制长度与可输入的字符。
 */
public class UIPasswordField extends JPasswordField {

	/**
	 * Defaults to the largest int, and is passed to the document as its length limit.
	 */
	private int maxLength = Integer.MAX_VALUE;

	private boolean allowOtherCharacter = true;

	public UIPasswordField() {
		super();
		// Must come before updateDocument, which casts getDocument() to UITextDocument and would
		// fail on JPasswordField's own document.
		setDocument(new UITextDocument(this));
		updateDocument();
	}

	private void updateDocument() {
		((UITextDocument) getDocument()).setChange("TextStr", maxLength, 0, "", 0,
				Double.MAX_VALUE, -Double.MAX_VALUE, true, true, true, allowOtherCharacter, 0);
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
		updateDocument();
	}

	public boolean isAllowOtherCharacter() {
		return allowOtherCharacter;
	}

	/**
	 * 是否允许数字、字母与汉字以外的字符。
	 */
	public void setAllowOtherCharacter(boolean allowOtherCharacter) {
		this.allowOtherCharacter = allowOtherCharacter;
		updateDocument();
	}
}
