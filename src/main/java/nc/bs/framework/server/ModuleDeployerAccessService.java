/*
 * Updates a named module. A DeployedModule rebuilds its var class loader in place, while any other
 * known module is redeployed from its URL through the server's deployer, which fails if the
 * deployer is not yet set. An unknown name is ignored.
 */
package nc.bs.framework.server;

import java.net.URL;

import nc.bs.framework.core.ModuleDeployerAccess;
import nc.bs.framework.exception.FrameworkRuntimeException;
import nc.bs.framework.server.deploy.DeploymentException;

class ModuleDeployerAccessService implements ModuleDeployerAccess {
	ModuleDeployerAccessService() {

	}

	public void updateModule(String moduleName) {
		BusinessAppServer server = BusinessAppServer.getInstance();
		Module m = server.getModule(moduleName);
		if (m instanceof DeployedModule) {
			((DeployedModule) m).update();
		} else if (m != null) {
			if (server.deployer == null) {
				throw new FrameworkRuntimeException("BizServer has not started");
			}
			URL url = m.getModuleURL();
			try {
				server.deployer.deploy(url);
			} catch (DeploymentException e) {
				throw new FrameworkRuntimeException("deploy error", e);
			}
		}
	}

}
