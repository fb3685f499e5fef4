package nc.vo.pub.msg;

import java.io.Serializable;

/**
 * A message to send: a point-to-point message (type 1) to its receivers or a bulletin (type -1).
 */
public class CommonMessageVO implements Serializable {
	private static final long serialVersionUID = 1L;

	private int type;
	private int priority;
	private String sender;
	private String title;
	private String messageContent;
	private UserNameObject[] receiver;

	public CommonMessageVO() {
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessageContent() {
		return messageContent;
	}

	public void setMessageContent(String messageContent) {
		this.messageContent = messageContent;
	}

	public UserNameObject[] getReceiver() {
		return receiver;
	}

	public void setReceiver(UserNameObject[] receiver) {
		this.receiver = receiver;
	}
}
