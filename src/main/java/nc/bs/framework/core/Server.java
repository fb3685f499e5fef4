/*
 * Declares how ServerListener instances are added to and removed from a server.
 */
package nc.bs.framework.core;

public interface Server {
	public void addServerListener(ServerListener listener);
	public void removeServerListener(ServerListener listener);
}
