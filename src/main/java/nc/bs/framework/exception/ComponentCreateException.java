package nc.bs.framework.exception;

/**
 * 构件创建异常
 */
public class ComponentCreateException extends ComponentException {

	private static final long serialVersionUID = 5232229378078218145L;

	/**
	 * Create a new ComponentCreateException exception.
	 */
	public ComponentCreateException() {
		super();
	}
	
	/**
	 * Create a new ComponentCreateException exception.
	 * 
	 * @param msg the detail message
	 */
	public ComponentCreateException(String msg) {
		super(msg);
	}
	
	/**
	 * Create a new ComponentCreateException exception.
	 * 
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentCreateException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
	
	/**
	 * Create a new ComponentCreateException exception.
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentCreateException(String name, String msg) {
		super(name, msg);
	}
	
	/**
	 * Create a new ComponentCreateException exception.
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentCreateException(String name, String msg, Throwable throwable) {
		super(name, msg, throwable);
	}
	
	/**
	 * Create a new ComponentCreateException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentCreateException(String containerName, String name, String msg) {
		super(containerName, name, msg);
	}
	
	/**
	 * Create a new ComponentCreateException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentCreateException(String containerName, String name, String msg, Throwable throwable) {
		super(containerName, name, msg, throwable);
	}
}
