/*
 * Carries the index of a tab to close, together with the component that raised the event.
 */
package nc.ui.pub.beans.event;

import java.util.EventObject;

/**
 * 关闭页签事件。
 */
public class CloseTabEvent extends EventObject {

	private int tabIndex;

	public CloseTabEvent(Object source, int tabIndex) {
		super(source);
		this.tabIndex = tabIndex;
	}

	public int getTabIndex() {
		return tabIndex;
	}
}
