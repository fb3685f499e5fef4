package nc.bs.framework.comn.cli;

import java.io.Serializable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import nc.bs.framework.comn.RemoteInvocation;

/**
 * Handler of the client proxy of a remote component: each call of an interface method goes to the
 * server through the communicator. Serializable, so that a server can hand a proxy to its own
 * component to another (the cluster's brokers).
 */
public class ClientProxyImpl implements InvocationHandler, Serializable {

	private static final long serialVersionUID = 2862203529128367614L;

	/** When set (the console's "Remote Call" box) each remote call prints the stack that made it. */
	public static boolean needRemoteCallStack = false;

	private String server;

	private final String url;

	/**
	 * Serialized along with the handler.
	 */
	private final JavaURLCommunicator communicator;

	private final String module;

	private final String name;

	public ClientProxyImpl(String server, String url, JavaURLCommunicator communicator, String module, String name) {
		this.server = server;
		this.url = url;
		this.communicator = communicator;
		this.module = module;
		this.name = name;
	}

	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		// equals, hashCode and toString are answered locally, without a remote call.
		if (method.getDeclaringClass() == Object.class) {
			String m = method.getName();
			if ("equals".equals(m))
				return proxy == args[0];
			if ("hashCode".equals(m))
				return hashCode();
			if ("toString".equals(m))
				return "remote " + name + "@" + url;
		}
		if (needRemoteCallStack)
			new Throwable("remote call " + name + "." + method.getName() + " -> " + url).printStackTrace(System.out);
		// The count goes down in finally, so calls that fail are counted down too.
		RemoteCallStatistic.callStarted();
		try {
			return communicator.call(url, new RemoteInvocation(module, name, method.getDeclaringClass(), method.getName(), method
					.getParameterTypes(), args));
		} finally {
			RemoteCallStatistic.callEnded();
		}
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getURL() {
		return url;
	}

	public String getModule() {
		return module;
	}

	public String getName() {
		return name;
	}
}
