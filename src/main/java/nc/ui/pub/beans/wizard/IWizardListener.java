/*
 * Callback through which a wizard's CFMessageEvent notifications are received.
 */
package nc.ui.pub.beans.wizard;

import java.util.EventListener;

/**
 * 向导消息监听器。
 */
public interface IWizardListener extends EventListener {

	void wizardMessage(CFMessageEvent e);
}
