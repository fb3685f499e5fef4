package nc.bs.framework.comn.cli;

import java.lang.reflect.Proxy;

/**
 * Makes the client proxy of a remote component.
 */
public class ServiceProxyFactoryImpl {

	public ServiceProxyFactoryImpl() {
	}

	/**
	 * @param itfs interfaces the proxy implements
	 * @param serverName name of the server that hosts the component
	 * @param url service dispatcher URL of that server
	 * @param module module of the component on the server, or null for the server's remote components
	 * @param name component name
	 */
	public Object create(Class[] itfs, String serverName, String url, JavaURLCommunicator communicator, String module, String name) {
		// itfs must not be empty. Interfaces from the bootstrap loader have a null loader, so the
		// context loader is used instead. Every interface must be visible from the loader, or
		// newProxyInstance throws IllegalArgumentException.
		ClassLoader loader = itfs[0].getClassLoader();
		if (loader == null)
			loader = Thread.currentThread().getContextClassLoader();
		return Proxy.newProxyInstance(loader, itfs, new ClientProxyImpl(serverName, url, communicator, module, name));
	}
}
