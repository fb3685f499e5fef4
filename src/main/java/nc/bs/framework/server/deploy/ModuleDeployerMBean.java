package nc.bs.framework.server.deploy;

/**
 * management interface for module deployment
 */
public interface ModuleDeployerMBean extends DeployerMBean {
	
}
