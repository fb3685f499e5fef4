/*
 * Instantiator that reaches a component on another server. The constructor resolves the target URL
 * from a server attribute, where "SP" means the master endpoint, and builds a locator for that URL
 * and module. instantiate retries the locator lookup, and when every try fails it returns a
 * reference exported by RemoteExporter for the meta's interfaces.
 */
package nc.bs.framework.server;

import java.util.Properties;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.core.Container;
import nc.bs.framework.core.ContainerState;
import nc.bs.framework.core.Instantiator;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.FrameworkConnectorException;
import nc.bs.framework.remote.RemoteExporter;
import nc.bs.logging.Logger;

public class RemoteInstantiator implements Instantiator {

	NCLocator locator;

	/**
	 * With the default 10 tries and 6000 ms sleeps, a failing lookup waits about 60 seconds,
	 * because the sleep also follows the last try.
	 */
	public static int TRY_COUNT = 10;

	public static int SLEEP_TIME = 3 * 2 * 1000;

	private String targetURL;

	private String module;

	private String serverName;

	private ComponentMeta meta;

	public RemoteInstantiator(String module, String serverAttr,
			ComponentMeta meta) {
		Properties props = new Properties();
		this.meta = meta;
		// meta is assigned first because resolveTargetServerURL puts its component name in the
		// error message.
		targetURL = resolveTargetServerURL(serverAttr);
		this.module = module;
		this.serverName = serverAttr;
		props.put("SERVICEDISPATCH_URL", targetURL);
		props.put("nc.targetModule", module);
		locator = NCLocator.getInstance(props);
	}

	public Object instantiate(Container container, String name, Object[] args)
			throws ComponentException {
		int tryCount = 0;
		Object obj = null;
		while (tryCount < TRY_COUNT) {
			try {
				obj = locator.lookup(name);
				return obj;
			} catch (FrameworkConnectorException exp) {
				// 针对于不同的容器状态, 给出不同的错误提示
				if (ContainerState.RUNING.equals(container.getContainerState())) {
					Logger.error("now the target server is not available("
							+ tryCount + ")," + targetURL + " for " + name, exp);
				} else {
					Logger.info("now wait the target server is not available("
							+ tryCount + ")" + targetURL + " for " + name);
				}
			}
			tryCount++;
			try {
				Thread.sleep(SLEEP_TIME);
			} catch (Exception e) {
			}
		}

		String svrName = serverName;
		if ("SP".equalsIgnoreCase(svrName)) {
			svrName = ServerConfiguration.getServerConfiguration()
					.getMasterServerName();
		}
		// Reached only after every try failed, so the result comes from RemoteExporter.
		if(obj == null)
			return RemoteExporter.getInstance().export(targetURL,
					serverName, module, name, meta.getInterfaces());
		else
			return obj;
	}

	private String resolveTargetServerURL(String serverAttr) {
		ServerConfiguration sc = ServerConfiguration.getServerConfiguration();
		String strURL = null;
		if ("SP".equalsIgnoreCase(serverAttr))
			strURL = sc.getMasterEndpointURL();
		else
			strURL = sc.getServerEndpointURL(serverAttr);
		// A server attribute with no configured URL fails at construction rather than at lookup.
		if (strURL == null)
			throw new ComponentException("can't get the server's url: "
					+ serverAttr + " for component: "
					+ ((meta != null) ? meta.getComponentName() : ""));
		return strURL;
	}

}
