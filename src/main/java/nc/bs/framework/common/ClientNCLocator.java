package nc.bs.framework.common;

import java.util.Properties;

import nc.bs.framework.comn.cli.JavaURLCommunicator;
import nc.bs.framework.comn.cli.ServiceProxyFactoryImpl;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.ComponentNotFoundException;

/**
 * The locator outside the server: a lookup by interface name gives a proxy that sends each call
 * to the service dispatcher of the server.
 */
class ClientNCLocator extends NCLocator {
	private String url;

	private String module;

	private String serverName;

	protected void init(Properties env) {
		url = getProperty(env, SERVICEDISPATCH_URL);
		module = getProperty(env, TARGET_MODULE);
		serverName = getProperty(env, "nc.server.name");
	}

	public Object lookup(String name) throws ComponentException {
		if (name == null)
			throw new ComponentNotFoundException("component name is null when lookup");
		if (url == null)
			throw new ComponentException(name, "SERVICEDISPATCH_URL is not set");
		Class itf;
		try {
			ClassLoader loader = Thread.currentThread().getContextClassLoader();
			itf = Class.forName(name, false, loader != null ? loader : getClass().getClassLoader());
		} catch (ClassNotFoundException e) {
			throw new ComponentNotFoundException(name, "the interface is not found on the client");
		}
		if (!itf.isInterface())
			throw new ComponentNotFoundException(name, "a remote component is looked up by its interface");
		try {
			return new ServiceProxyFactoryImpl().create(new Class[] { itf }, serverName, url,
					new JavaURLCommunicator(), module, name);
		} catch (ComponentException e) {
			throw e;
		} catch (Exception e) {
			throw new ComponentException(name, "create the remote proxy error", e);
		}
	}
}
