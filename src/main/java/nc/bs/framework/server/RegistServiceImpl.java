/*
 * Registers a component in a named module by building its ComponentMeta through the factory and
 * passing it to the module's registerComponent, which rejects duplicate names. An unknown module
 * name throws, while a found module that is not a DeployedModule returns without registering
 * anything.
 */
package nc.bs.framework.server;

import nc.bs.framework.common.RegistService;
import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.core.ComponentMetaFactory;
import nc.bs.framework.exception.ComponentException;

public class RegistServiceImpl implements RegistService {

	public void registComponent(String moduleName, String componentName,
			int priority, String[] itfClassNames, String implClassName,
			boolean singleton, boolean remote, boolean supportAlias)
			throws ComponentException {

		BusinessAppServer server = BusinessAppServer.getInstance();
		Module module = server.getModule(moduleName);
		if (module != null) {
			if (module instanceof DeployedModule) {
				DeployedModule deployed = (DeployedModule) module;
				ComponentMeta meta = ComponentMetaFactory.getInstance()
						.createComponentMeta(deployed, componentName, priority,
								itfClassNames, implClassName, singleton, true,
								remote, supportAlias);
				deployed.registerComponent(meta);
			}
			return;
		} else {
			throw new ComponentException(
					"The module: " + moduleName + " is not found in the server");
		}
	}

}
