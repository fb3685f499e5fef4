package nc.bs.framework.cluster.itf;

/**
 * Where the brokers of the servers register to get the cluster messages.
 */
public interface ClusterBrokerRegistry {
	public void registClusterBroker(ClusterBroker broker);

	public void unregistClusterBroker(ClusterBroker broker);
}
