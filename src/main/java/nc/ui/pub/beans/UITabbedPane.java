/*
 * Tabbed pane that adds removeListener, which passes the inherited listenerList to
 * UIComponentUtil, and a translate flag that defaults to true and is only stored here.
 */
package nc.ui.pub.beans;

import javax.swing.JTabbedPane;

/**
 * NC 页签面板。
 */
public class UITabbedPane extends JTabbedPane {

	private boolean translate = true;

	public UITabbedPane() {
		super();
	}

	public UITabbedPane(int tabPlacement) {
		super(tabPlacement);
	}

	/**
	 * 清除页签面板上注册的全部监听器。
	 */
	public void removeListener() {
		UIComponentUtil.removeListener(listenerList);
	}

	public boolean isTranslate() {
		return translate;
	}

	public void setTranslate(boolean translate) {
		this.translate = translate;
	}
}
