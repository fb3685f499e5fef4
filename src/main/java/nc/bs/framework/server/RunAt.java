/*
 * Holds a server name and service names; only the server name has a setter here.
 */
package nc.bs.framework.server;

public class RunAt {
	String server;
	
	String[] service;
	
	public String getServerName() {
		return server;
	}
	
	public void setServerName(String name) {
		this.server = name;
	}
	
	public String[] getServiceNames() {
		return service;
	}
}
