/*
 * Decides whether a named service may run on a server by asking the server configuration. The
 * one-argument form checks the current server.
 */
package nc.bs.framework.core.service;

import nc.bs.framework.exception.FrameworkRuntimeException;
import nc.bs.framework.server.ServerConfiguration;

public class DefaultServiceStartJudger implements IServiceStartJudge {

	public boolean canRun(String service, String serverName) {
		// On a non-single instance, a null or empty server name is rejected with an exception.
		if (!ServerConfiguration.getServerConfiguration().isSingle() && (serverName == null || "".equals(serverName))) {
			throw new FrameworkRuntimeException("You can't specify null serverName at non-standalone server instance");
		}
		return ServerConfiguration.getServerConfiguration().isServiceRunAtServer(service, serverName);
	}

	public boolean canRun(String service) {
		return canRun(service, ServerConfiguration.getServerConfiguration().getServerName());
	}
}
