/*
 * Deployment failure that carries an optional module name alongside its message and cause; when
 * the name is set, getMessage prefixes it so the log identifies the module.
 */
package nc.bs.framework.server.deploy;

import nc.bs.framework.exception.FrameworkException;

public class DeploymentException extends FrameworkException {

	private static final long serialVersionUID = -5181022979159291803L;
	
	String moduleName;
	
	public DeploymentException() {			
	}
	
	public DeploymentException(String msg) {
		super(msg);
	}
	
	public DeploymentException(String moduleName,String msg) {
		super(msg);
		this.moduleName = moduleName;
	}

	public DeploymentException(String msg,Throwable throwable) {
		super(msg,throwable);
	}
	
	public DeploymentException(String moduleName,String msg,Throwable throwable) {
		super(msg,throwable);
		this.moduleName = moduleName;
	}
	
	/**
	 * If the module name is set, the message will contain it
	 */
	public String getMessage() {
		// No separator is added: module "a" with message "b" gives "Module: ab".
		return moduleName == null ? super.getMessage() : ("Module: " + moduleName + super.getMessage());
	}
	
	public String getModuleName() {
		return moduleName;
	}
}
