/*
 * Mutable message bean holding a type, priority, sender, title and content, the receivers as
 * UserNameObject entries, and one optional attachment. The attachment is kept as a file name and
 * its bytes, set separately. Accessors store and return references as they are, with no checks.
 */
package nc.vo.pub.msg;

import java.io.Serializable;

/**
 * A message to send: a point-to-point message (type 1) to its receivers or a bulletin (type -1), with
 * at most one attached file.
 */
public class CommonMessageVO implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * An int field, so it stays 0 until setType is called; priority likewise.
	 */
	private int type;
	private int priority;
	private String sender;
	private String title;
	private String messageContent;
	private UserNameObject[] receiver;
	private String attachName;
	private byte[] attachment;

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
		// Keeps the caller's array itself, so later changes to its elements show in this message.
		this.receiver = receiver;
	}

	/** 附件的文件名；没有附件时为 null */
	public String getAttachName() {
		return attachName;
	}

	public void setAttachName(String attachName) {
		this.attachName = attachName;
	}

	/** 附件文件的内容 */
	public byte[] getAttachment() {
		// Returns the stored array, not a copy, so writes to it change the attachment of this
		// message.
		return attachment;
	}

	public void setAttachment(byte[] attachment) {
		this.attachment = attachment;
	}
}
