/*
 * Single-method interface for getting a server instance's string identifier.
 */
package nc.bs.framework.core.service;

public interface IServerID {
	/**
	 * @return 服务器实例ID
	 */
	public String getID();
}
