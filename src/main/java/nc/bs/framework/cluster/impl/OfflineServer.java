package nc.bs.framework.cluster.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * An offline server and the ids of the messages kept for it.
 */
public class OfflineServer {
	private String name;

	private final Set<String> messageIds = new LinkedHashSet<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public synchronized Collection<String> getAllMessageIds() {
		return new ArrayList<String>(messageIds);
	}

	public synchronized void addMessageId(String messageId) {
		messageIds.add(messageId);
	}

	public synchronized void removeMessageId(String messageId) {
		messageIds.remove(messageId);
	}
}
