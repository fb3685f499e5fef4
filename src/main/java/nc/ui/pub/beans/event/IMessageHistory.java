/*
 * Receiver to which MessageHistoryEvent objects, each a type plus message text, are dispatched.
 */
package nc.ui.pub.beans.event;

/**
 * 接收消息历史的对象。
 */
public interface IMessageHistory {

	void dispatchMessage(MessageHistoryEvent msgHisEvent);
}
