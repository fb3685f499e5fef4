package nc.bs.framework.exception;

/**
 * 构件配置异常
 */
public class ComponentConfigException extends ComponentException {

	private static final long serialVersionUID = -3861733779608994645L;

	/**
	 * Create a new ComponentConfigException exception.
	 */
	public ComponentConfigException() {
		super();
	}
	
	/**
	 * Create a new ComponentConfigException exception.
	 * 
	 * @param msg the detail message
	 */
	public ComponentConfigException(String msg) {
		super(msg);
	}
	
	/**
	 * Create a new ComponentConfigException exception.
	 * 
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentConfigException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
	
	/**
	 * Create a new ComponentConfigException exception.
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentConfigException(String name, String msg) {
		super(name, msg);
	}
	
	/**
	 * Create a new ComponentConfigException exception.
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentConfigException(String name, String msg, Throwable throwable) {
		super(name, msg, throwable);
	}
	
	/**
	 * Create a new ComponentConfigException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentConfigException(String containerName, String name, String msg) {
		super(containerName, name, msg);
	}
	
	/**
	 * Create a new ComponentConfigException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentConfigException(String containerName, String name, String msg, Throwable throwable) {
		super(containerName, name, msg, throwable);
	}
}
