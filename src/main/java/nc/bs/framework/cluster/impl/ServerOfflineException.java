package nc.bs.framework.cluster.impl;

/**
 * A server of the cluster can't be reached.
 */
public class ServerOfflineException extends Exception {
	private static final long serialVersionUID = 8460196584416069347L;

	public ServerOfflineException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
