package nc.bs.framework.exception;

/**
 * 构件注册异常
 */
public class ComponentRegistException extends ComponentException {

	private static final long serialVersionUID = 8028480213501195495L;

	/**
	 * Create a new ComponentRegistException exception.
	 */
	public ComponentRegistException() {
		super();
	}
	
	/**
	 * Create a new ComponentRegistException exception.
	 * 
	 * @param msg the detail message
	 */
	public ComponentRegistException(String msg) {
		super(msg);
	}
	
	/**
	 * Create a new ComponentRegistException exception.
	 * 
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentRegistException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
	
	/**
	 * Create a new ComponentRegistException exception.
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentRegistException(String name, String msg) {
		super(name, msg);
	}
	
	/**
	 * Create a new ComponentRegistException exception.
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentRegistException(String name, String msg, Throwable throwable) {
		super(name, msg, throwable);
	}
	
	/**
	 * Create a new ComponentRegistException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentRegistException(String containerName, String name, String msg) {
		super(containerName, name, msg);
	}
	
	/**
	 * Create a new ComponentRegistException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentRegistException(String containerName, String name, String msg, Throwable throwable) {
		super(containerName, name, msg, throwable);
	}
}
