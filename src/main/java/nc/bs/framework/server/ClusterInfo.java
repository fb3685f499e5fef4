/*
 * Describes a cluster and its master node and derives the master's dispatcher URL. Values come
 * from the public constructor; the private one leaves every field at its default.
 */
package nc.bs.framework.server;

public class ClusterInfo {
	private boolean isMaster = true;
	private boolean isSingle = true;
	private String clusterName = "DefCluster";
	private String masterHost = "127.0.0.1";
	private int masterPort = 80;
	private int masterSSLPort = 443;
	private String protocol = "http";
	private String masterURL = null;
	
	
	private ClusterInfo(){
	}
	
	/**
	 * protocol is not a parameter and keeps its http default; host and ports are not validated.
	 */
	public ClusterInfo(String name,boolean master,String host,int port,int sslPort, boolean isSingle){
		this.clusterName = name;
		this.isMaster = master;
		this.masterHost = host;
		this.masterPort = port;
		this.isSingle = isSingle;
		this.masterSSLPort = sslPort;
	}

	public String getClusterName() {
		return clusterName;
	}

	public boolean isMaster() {
		return isMaster;
	}

	public String getMasterHost() {
		return masterHost;
	}

	public int getMasterPort() {
		return masterPort;
	}

	public int getMasterSSLPort() {
		return masterSSLPort;
	}

	public boolean isSingle() {
		return isSingle;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getMasterURL() {
		if(masterURL == null){
			if("https".equals(protocol)){
				masterURL = "https://"+getMasterHost() + ":" + getMasterSSLPort() + "/" + "ServiceDispatcherServlet";
			}else{
				masterURL = "http://"+getMasterHost() + ":" + getMasterPort() + "/" + "ServiceDispatcherServlet";
			}
		}
		return masterURL;
	}
}
