package nc.bs.framework.exception;

/**
 * 构件属性异常
 */
public class ComponentPropertyException extends ComponentException {

	private static final long serialVersionUID = 8249168992998115790L;

	/**
	 * Create a new ComponentPropertyException exception.
	 */
	public ComponentPropertyException() {
		super();
	}
	
	/**
	 * Create a new ComponentPropertyException exception.
	 * 
	 * @param msg the detail message
	 */
	public ComponentPropertyException(String msg) {
		super(msg);
	}
	
	/**
	 * Create a new ComponentPropertyException exception.
	 * 
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentPropertyException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
	
	/**
	 * Create a new ComponentPropertyException exception.
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentPropertyException(String name, String msg) {
		super(name, msg);
	}
	
	/**
	 * Create a new ComponentPropertyException exception.
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentPropertyException(String name, String msg, Throwable throwable) {
		super(name, msg, throwable);
	}
	
	/**
	 * Create a new ComponentPropertyException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentPropertyException(String containerName, String name, String msg) {
		super(containerName, name, msg);
	}
	
	/**
	 * Create a new ComponentPropertyException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentPropertyException(String containerName, String name, String msg, Throwable throwable) {
		super(containerName, name, msg, throwable);
	}
}
