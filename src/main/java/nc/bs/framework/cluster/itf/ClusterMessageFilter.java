package nc.bs.framework.cluster.itf;

/**
 * Chooses the cluster messages a listener is told of.
 */
public interface ClusterMessageFilter {
	public boolean accept(ClusterMessage message);
}
