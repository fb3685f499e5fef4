package nc.bs.framework.cluster.itf;

/**
 * Takes the cluster messages meant for one server.
 */
public interface ClusterBroker {
	public void receive(ClusterMessage message) throws ClusterServiceException;
}
