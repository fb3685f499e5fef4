package nc.bs.framework.server.cluster;

/**
 * Describes a cluster: its name, one manager member and the peer members, with setters that store
 * the given references as they are.
 */
public class ClusterInfo {
	
	private String name;
	
	private ClusterMemberInfo mgr;

	private ClusterMemberInfo[] peer;
	
	/**
	 * Defaults to "http" until a setter replaces it; nothing here restricts the value to "http" or
	 * "https".
	 */
	private String protocol = "http";
	
	/**
	 * @return the mgr
	 */
	public ClusterMemberInfo getMgr() {
		return mgr;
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

	/**
	 * @param mgr the mgr to set
	 */
	public void setMgr(ClusterMemberInfo mgr) {
		this.mgr = mgr;
	}

	/**
	 * @return the peer
	 */
	public ClusterMemberInfo[] getPeers() {
		return peer;
	}

	/**
	 * @param peer the peer to set
	 */
	public void setPeers(ClusterMemberInfo[] peer) {
		this.peer = peer;
	}

	/**
	 * @return the protocol
	 */
	public String getProtocol() {
		return protocol;
	}

	/**
	 * @param protocol the protocol to set
	 */
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}
	
}
