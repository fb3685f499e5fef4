/*
 * Wizard notification event; its message name starts as null and is filled in with setMessageName
 * after construction.
 */
package nc.ui.pub.beans.wizard;

import java.util.EventObject;

/**
 * 向导消息事件，消息名为 "finish"、"cancel" 或 "interrupt"。
 */
public class CFMessageEvent extends EventObject {

	private String messageName;

	public CFMessageEvent(Object source) {
		super(source);
	}

	public String getMessageName() {
		return messageName;
	}

	public void setMessageName(String messageName) {
		this.messageName = messageName;
	}
}
