package nc.bs.framework.common;

import nc.bs.framework.exception.ComponentException;

/**
 * Registers a component in a deployed module while the server runs.
 */
public interface RegistService {
	public void registComponent(String moduleName, String componentName, int priority,
			String[] itfClassNames, String implClassName, boolean singleton, boolean remote,
			boolean supportAlias) throws ComponentException;
}
