/*
 * Framework runtime exception that can carry server properties; when present, they are listed into
 * the message text after the base message.
 */
package nc.bs.framework.server;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Properties;

import nc.bs.framework.exception.FrameworkRuntimeException;

public class BizServerRuntimeException extends FrameworkRuntimeException {

	private static final long serialVersionUID = 5687533809159213934L;
	
	private Properties serverProperties;

	
	
	
	public BizServerRuntimeException() {
		super();
	}

	

	public BizServerRuntimeException(Properties props, String msg) {
		super(msg);
		this.serverProperties = props;
	}

	

	
	public BizServerRuntimeException(String msg) {
		super(msg);
	}

	public BizServerRuntimeException(Properties props, String msg, Throwable throwable) {
		super(msg, throwable);
		this.serverProperties = props;
	}

	public BizServerRuntimeException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

	/**
	 * Rebuilds the text on each call from the base message, the label server environment and the
	 * Properties.list dump. Without properties only the label follows, and a null base message
	 * prints as null.
	 */
	public String getMessage() {
		StringWriter sw = new StringWriter();
		if (this.serverProperties != null) {
			this.serverProperties.list(new PrintWriter(sw));
		}
		return super.getMessage() + ", server environment: " + sw.toString();
	}

}
