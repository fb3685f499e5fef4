/*
 * A toggle button that registers with the shared tooltip manager in every constructor and exposes
 * a translate property for bean tools. The text and tooltip getters delegate to JToggleButton
 * unchanged, so getText and getUntranslatedText return the same string.
 */
package nc.ui.pub.beans;

import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.ToolTipManager;

public class UIToggleButton extends JToggleButton {

	/**
	 * Never reassigned, so isTranslate returns true in every case.
	 */
	private boolean fieldTranslate = true;

public UIToggleButton() {
	super();
	initialize();
}

public UIToggleButton(String text) {
	super(text);
	initialize();
}

public UIToggleButton(String text, Icon icon) {
	super(text, icon);
	initialize();
}

public UIToggleButton(String text, Icon icon, boolean selected) {
	super(text, icon, selected);
	initialize();
}

public UIToggleButton(String text, boolean selected) {
	super(text, selected);
	initialize();
}

public UIToggleButton(Icon icon) {
	super(icon);
	initialize();
}

public UIToggleButton(Icon icon, boolean selected) {
	super(icon, selected);
	initialize();
}

/**
 * 得到当前按钮的文本。
 * @return java.lang.String
 */
public String getText() {
	return super.getText();
}

/**
 * 得到当前的工具提示。
 * @return java.lang.String
 */
public String getToolTipText() {
	return super.getToolTipText();
}

/**
 * 得到当前的工具提示。
 * @return java.lang.String
 */
public String getToolTipText(MouseEvent e) {
	return super.getToolTipText(e);
}

/**
 * 得到当前控件的原始文本，不经过翻译的。
 * @return String
 */
public String getUntranslatedText() {
	return super.getText();
}

/**
 * 向工具提示管理器注册本控件。
 */
private void initialize() {
	ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
	// Registration with the shared manager lets tooltips show for this button, including those
	// from getToolTipText(MouseEvent).
	toolTipManager.registerComponent(this);
}

/**
 * 是否翻译。
 */
public boolean isTranslate() {
	return fieldTranslate;
}

/**
 * 设置是否翻译（不做任何处理）。
 */
public void setTranslate(boolean translate) {


}

}
