/*
 * Receives every MessageEvent a ToftPanel fires; the listener decides what to do from the message
 * type.
 */
package nc.ui.pub;

/**
 * 接收功能节点消息的监听者。
 */
public interface MessageListener extends java.util.EventListener {
	public void messageReceived(MessageEvent e);
}
