package nc.bs.framework.core;

/**
 * Service of the server: updates a module by name.
 */
public interface ModuleDeployerAccess {
	/**
	 * BusinessAppServer registers its service under this interface's name.
	 */
	public void updateModule(String moduleName);
}
