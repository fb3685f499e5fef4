package nc.ui.pub.beans;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

import nc.ui.plaf.basic.UICheckBoxMenuItemUI;

/**
 * Check box menu item that forces its own UI delegate; the text and tooltip getters only pass
 * through to the superclass.
 */
public class UICheckBoxMenuItem extends JCheckBoxMenuItem{

	/**
	 * Always true: setTranslate ignores its argument, so isTranslate never reports anything else.
	 */
	private boolean fieldTranslate = true;
	
	public UICheckBoxMenuItem() {
		super();
	}

	public UICheckBoxMenuItem(String text) {
		super(text);
	}

	public UICheckBoxMenuItem(String text, Icon icon) {
		super(text, icon);
	}

	public UICheckBoxMenuItem(String text, Icon icon, boolean selected) {
		super(text, icon, selected);
	}

	public UICheckBoxMenuItem(String text, boolean selected) {
		super(text, selected);
	}

	public UICheckBoxMenuItem(Icon icon) {
		super(icon);
	}

	public String getText() {
		String text = super.getText();
		return text;
	}
	
	public String getToolTipText() {
		String toolTipText = super.getToolTipText();
		return toolTipText;
	}
	
	public String getToolTipText(MouseEvent e) {
		return super.getToolTipText(e);
	}
	/**
	 * @return the fieldTranslate
	 */
	public boolean isTranslate() {
		return fieldTranslate;
	}

	/**
	 * The value is ignored; the translate setting cannot be changed.
	 */
	public void setTranslate(boolean translate) {
	}

	/**
	 * Sets the UI to the appropriate UI for the current look and feel.
	 *
	 * @see JComponent#updateUI
	 */
	public void updateUI() {
		// Registers UICheckBoxMenuItemUI under this component's UI class id before the superclass
		// looks it up, so every instance gets that delegate whatever the current look and feel
		// maps.
		javax.swing.UIManager.put(getUIClassID(),UICheckBoxMenuItemUI.class.getName());
		super.updateUI();
	}
	
}
