package nc.bs.framework.cluster.itf;

/**
 * A listener with its filter; equal when both are.
 */
public class ClusterListenerEntry {
	private final ClusterListener listener;

	private final ClusterMessageFilter filter;

	public ClusterListenerEntry(ClusterListener listener, ClusterMessageFilter filter) {
		this.listener = listener;
		this.filter = filter;
	}

	public ClusterListener getListener() {
		return listener;
	}

	public ClusterMessageFilter getFilter() {
		return filter;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ClusterListenerEntry))
			return false;
		ClusterListenerEntry e = (ClusterListenerEntry) obj;
		return listener.equals(e.listener) && (filter == null ? e.filter == null : filter.equals(e.filter));
	}

	public int hashCode() {
		return listener.hashCode();
	}
}
