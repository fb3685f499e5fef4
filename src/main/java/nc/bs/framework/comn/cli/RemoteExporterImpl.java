package nc.bs.framework.comn.cli;

import nc.bs.framework.remote.RemoteExporter;

/**
 * Loaded by name by RemoteExporter.getInstance(): a proxy to a component on another server.
 */
public class RemoteExporterImpl extends RemoteExporter {

	/**
	 * Called as export(targetURL, serverName, module, name, itfs) by RemoteInstantiator.
	 */
	public Object export(String url, String serverName, String module, String name, Class[] itfs) {
		// This calls the cluster's RemoteExporter, a different class with the same simple name.
		return nc.bs.framework.cluster.impl.RemoteExporter.export(url, serverName, module, name, itfs);
	}
}
