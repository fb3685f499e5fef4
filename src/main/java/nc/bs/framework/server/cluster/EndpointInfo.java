package nc.bs.framework.server.cluster;

/**
 * One address and port a cluster member listens on.
 */
public class EndpointInfo {
	private String address;

	/**
	 * This is 0 until set. ClusterInfoUtil stores 80 when the port attribute is absent.
	 */
	private int port;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
