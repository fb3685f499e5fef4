package nc.bs.framework.server.cluster;

/**
 * A web server of prop.xml; its text form is its base URL, e.g. http://127.0.0.1:8080.
 */
public class WebServerInfo extends EndpointInfo {
	private String protocol = "http";

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String toString() {
		return protocol + "://" + getAddress() + (getPort() > 0 ? ":" + getPort() : "");
	}
}
