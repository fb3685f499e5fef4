/*
 * Minimal Module that holds only a name, a URL and version info built from that URL.
 * ModuleDeployerAccessService redeploys such non-DeployedModule modules from their URL.
 */
package nc.bs.framework.server;

import java.net.URL;

public class ErrorModule implements Module {

	private String name;

	private VersionInfo versionInfo;

	private URL moduleURL;

	public ErrorModule(String name, URL moduleURL) {
		this.name = name;
		this.moduleURL = moduleURL;
		this.versionInfo = new VersionModuleInfo(moduleURL);
	}

	public String getName() {
		return this.name;
	}

	public VersionInfo getVersionInfo() {
		return this.versionInfo;
	}

	public URL getModuleURL() {
		return this.moduleURL;
	}

}
