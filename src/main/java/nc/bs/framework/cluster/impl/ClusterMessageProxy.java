package nc.bs.framework.cluster.impl;

import java.io.File;
import java.io.ObjectStreamException;

import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.framework.cluster.itf.ClusterServiceException;

/**
 * A cluster message saved in a file, loaded when it is first read; it is serialized as the
 * message itself.
 */
public class ClusterMessageProxy implements ClusterMessage {
	private static final long serialVersionUID = -2139458117616316236L;

	private final File file;

	private transient ClusterMessage message;

	public ClusterMessageProxy(File file) {
		this.file = file;
	}

	private synchronized ClusterMessage getMessage() {
		if (message == null) {
			try {
				message = ClusterUtil.loadClusterMessage(file);
			} catch (Exception e) {
				throw new ClusterServiceException("load cluster message error: " + file, e);
			}
		}
		return message;
	}

	/**
	 * Reads the message and deletes its file; a file that can't be read stays, and reading the
	 * message reports why.
	 */
	void unstore() {
		try {
			getMessage();
			file.delete();
		} catch (ClusterServiceException e) {
		}
	}

	public String getMessageId() {
		return getMessage().getMessageId();
	}

	public Object getHeader(String name) {
		return getMessage().getHeader(name);
	}

	public String getHeaderValue(String name) {
		return getMessage().getHeaderValue(name);
	}

	private Object writeReplace() throws ObjectStreamException {
		return getMessage();
	}

	public String toString() {
		return "ClusterMessageProxy[" + file + "]";
	}
}
