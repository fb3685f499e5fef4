package nc.bs.framework.exception;

import java.io.IOException;

/**
 * Framework I/O Exception,主要用来统一I/O相关的异常,这里被处理异常主要是java.io
 * 
 */
public class FrameworkIOException extends FrameworkConnectorException {

	private static final long serialVersionUID = 460583024109217841L;

	/**
	 * Create a new FrameworkIOException exception.
	 */
	public FrameworkIOException() {
		super();
	}
	
	/**
	 * Create a new FrameworkIOException exception.
	 * @param msg the detail message
	 */
	public FrameworkIOException(String msg) {
		super(msg);
	}
	
	/**
	 * Create a new FrameworkIOException exception.
	 * @param msg the detail message
	 * @param throwable root exception
	 */
	public FrameworkIOException(String msg, IOException throwable) {
		super(msg,throwable);
	}
}
