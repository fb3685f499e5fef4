/*
 * Event pairing an integer message type with its message text; both are set once in the
 * constructor and have no setters, so they are only read afterwards.
 */
package nc.ui.pub.beans.event;

import java.util.EventObject;

/**
 * 消息历史事件：消息类型与内容。
 */
public class MessageHistoryEvent extends EventObject {

	private int eventType;

	private String message;

	public MessageHistoryEvent(Object source, int eventType, String message) {
		super(source);
		this.eventType = eventType;
		this.message = message;
	}

	public int getEventType() {
		return eventType;
	}

	public String getMessage() {
		return message;
	}
}
