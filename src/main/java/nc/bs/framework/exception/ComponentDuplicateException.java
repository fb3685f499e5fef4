package nc.bs.framework.exception;

/**
 * 构件重名异常
 */
public class ComponentDuplicateException extends ComponentException {

	private static final long serialVersionUID = 9179501733480372356L;

	/**
	 * Create a new ComponentDuplicateException exception.
	 */
	public ComponentDuplicateException() {
		super();
	}
	
	/**
	 * Create a new ComponentDuplicateException exception.
	 * 
	 * @param msg the detail message
	 */
	public ComponentDuplicateException(String msg) {
		super(msg);
	}
	
	/**
	 * Create a new ComponentDuplicateException exception.
	 * 
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentDuplicateException(String msg, Throwable throwable) {
		super(msg, throwable);
	}
	
	/**
	 * Create a new ComponentDuplicateException exception.
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentDuplicateException(String name, String msg) {
		super(name, msg);
	}
	
	/**
	 * Create a new ComponentDuplicateException exception.
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentDuplicateException(String name, String msg, Throwable throwable) {
		super(name, msg, throwable);
	}
	
	/**
	 * Create a new ComponentDuplicateException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 */
	public ComponentDuplicateException(String containerName, String name, String msg) {
		super(containerName, name, msg);
	}
	
	/**
	 * Create a new ComponentDuplicateException exception.
	 * @param containerName the container name
	 * @param name the component name
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public ComponentDuplicateException(String containerName, String name, String msg, Throwable throwable) {
		super(containerName, name, msg, throwable);
	}
}
