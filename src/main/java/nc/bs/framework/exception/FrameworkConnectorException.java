package nc.bs.framework.exception;

/**
 * Framework连接器异常,主要用于I/O和Socket相关
 */
public class FrameworkConnectorException extends
		FrameworkRuntimeException {

	private static final long serialVersionUID = -6049910873194670737L;

	/**
	 * Create a new FrameworkConnectorException exception.
	 */
	public FrameworkConnectorException() {
		super();
	}
	
	/**
	 * Create a new FrameworkConnectorException exception.
	 * @param msg the detail message
	 */
	public FrameworkConnectorException(String msg) {
		super(msg);
	}
	
	/**
	 * Create a new FrameworkConnectorException exception.
	 * @param msg the detail message
	 * @param exp root exception
	 */
	public FrameworkConnectorException(String msg, Throwable exp) {
		super(msg,exp);
	}
}
