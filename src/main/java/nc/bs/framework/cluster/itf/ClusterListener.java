package nc.bs.framework.cluster.itf;

/**
 * Told of each cluster message its filter accepts.
 */
public interface ClusterListener {
	public void onMessage(ClusterMessage message);
}
