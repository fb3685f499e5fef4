/*
 * Callback that receives a CloseTabEvent when a tab is to be closed.
 */
package nc.ui.pub.beans.event;

import java.util.EventListener;

/**
 * 关闭页签监听器。
 */
public interface CloseTabListener extends EventListener {

	void closeTab(CloseTabEvent e);
}
