package nc.bs.framework.server.cluster;

/**
 * One cluster member: its name and separate endpoint lists for http and https; either array may
 * stay null if never set.
 */
public class ClusterMemberInfo {

	private EndpointInfo[] http;
	
	private EndpointInfo[] https;
	
	private String name;

	/**
	 * @return the http
	 */
	public EndpointInfo[] getHttpEndpoints() {
		return http;
	}

	/**
	 * @param http the http to set
	 */
	public void setHttpEndpoints(EndpointInfo[] http) {
		this.http = http;
	}

	/**
	 * @return the https
	 */
	public EndpointInfo[] getHttpsEndpoints() {
		return https;
	}

	/**
	 * @param https the https to set
	 */
	public void setHttpsEndpoints(EndpointInfo[] https) {
		this.https = https;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	
}
