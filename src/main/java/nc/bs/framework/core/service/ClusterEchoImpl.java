/*
 * Echoes the text, or "echo" when it is null, followed by this server's name, its master and
 * single flags from the server configuration, and the current time in milliseconds.
 */
package nc.bs.framework.core.service;

import nc.bs.framework.server.ServerConfiguration;

public class ClusterEchoImpl implements IClusterEcho {

	public String echo(String text) {
		StringBuffer sb = new StringBuffer();
		sb.append(text == null ? "echo" : text);
		sb.append("[server=").append(ServerConfiguration.getServerConfiguration().getServerName());
		sb.append(",master=").append(ServerConfiguration.getServerConfiguration().isMaster());
		sb.append(",single=").append(ServerConfiguration.getServerConfiguration().isSingle()).append("]");
		sb.append('<').append(System.currentTimeMillis()).append('>');
		return sb.toString();
	}

}
