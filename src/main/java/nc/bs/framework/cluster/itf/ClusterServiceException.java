package nc.bs.framework.cluster.itf;

/**
 * A cluster service failed.
 */
public class ClusterServiceException extends RuntimeException {
	private static final long serialVersionUID = -3558436018733713562L;

	public ClusterServiceException(String msg) {
		super(msg);
	}

	public ClusterServiceException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
