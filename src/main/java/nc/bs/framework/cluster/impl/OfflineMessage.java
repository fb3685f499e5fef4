package nc.bs.framework.cluster.impl;

import nc.bs.framework.cluster.itf.ClusterMessage;

/**
 * A message kept for offline servers: its id, the location of its file and, once loaded, the
 * message.
 */
public class OfflineMessage {
	private String messageId;

	private String location;

	private ClusterMessage message;

	public OfflineMessage() {
	}

	public OfflineMessage(String messageId, String location) {
		this.messageId = messageId;
		this.location = location;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public ClusterMessage getMessage() {
		return message;
	}

	public void setMessage(ClusterMessage message) {
		this.message = message;
	}
}
