/*
 * Panel that forwards JPanel's four constructors and adds removeListener, which hands the
 * inherited Swing listenerList to UIComponentUtil.removeListener.
 */
package nc.ui.pub.beans;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * NC 面板。
 */
public class UIPanel extends JPanel {

	public UIPanel() {
		super();
	}

	public UIPanel(LayoutManager layout) {
		super(layout);
	}

	public UIPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public UIPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * 清除面板上注册的全部监听器。
	 */
	public void removeListener() {
		UIComponentUtil.removeListener(listenerList);
	}
}
