/*
 * Callback for a double click on the tab strip outside any tab, given the raw MouseEvent.
 */
package nc.ui.pub.beans.event;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**
 * 页签区(页签以外的空白处)鼠标监听器。
 */
public interface ITabAreaMouseListener extends EventListener {

	void tabAreaDoubleClicked(MouseEvent e);
}
