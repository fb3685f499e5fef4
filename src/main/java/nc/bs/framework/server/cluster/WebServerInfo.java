package nc.bs.framework.server.cluster;

/**
 * A web server of prop.xml; its text form is its base URL, e.g. http://127.0.0.1:8080.
 */
public class WebServerInfo {
	private String protocol = "http";

	private String address;

	private int port;

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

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

	public String toString() {
		return protocol + "://" + address + (port > 0 ? ":" + port : "");
	}
}
