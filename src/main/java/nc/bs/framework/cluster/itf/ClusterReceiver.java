package nc.bs.framework.cluster.itf;

/**
 * Hands the cluster messages a server receives to its listeners.
 */
public interface ClusterReceiver {
	public void addClusterListener(ClusterListener listener, ClusterMessageFilter filter)
			throws ClusterServiceException;

	public void removeClusterListener(ClusterListener listener, ClusterMessageFilter filter)
			throws ClusterServiceException;
}
