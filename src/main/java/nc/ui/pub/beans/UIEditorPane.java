/*
 * A JEditorPane subclass with no added behaviour.
 */
package nc.ui.pub.beans;

import javax.swing.JEditorPane;

/**
 * NC EditorPane。
 */
public class UIEditorPane extends JEditorPane {

	public UIEditorPane() {
		super();
	}
}
