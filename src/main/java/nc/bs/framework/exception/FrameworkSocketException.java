/*
 * Socket-level framework error whose cause constructor accepts only a SocketException, which
 * FrameworkIOException takes as an IOException.
 */
package nc.bs.framework.exception;

import java.net.SocketException;

public class FrameworkSocketException extends
		FrameworkIOException {

	private static final long serialVersionUID = 6788237476042561231L;

	public FrameworkSocketException() {
		super();
	}
	
	public FrameworkSocketException(String msg) {
		super(msg);
	}
	
	public FrameworkSocketException(String msg, java.net.SocketException throwable) {
		super(msg,throwable);
	}
}
