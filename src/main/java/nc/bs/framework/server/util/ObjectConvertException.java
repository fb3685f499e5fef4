/*
 * A FrameworkException subtype whose three constructors pass no detail, a message, or a message
 * with a cause straight to the superclass.
 */
package nc.bs.framework.server.util;

import nc.bs.framework.exception.FrameworkException;

public class ObjectConvertException extends FrameworkException {

	private static final long serialVersionUID = 5050236409641921785L;

	public ObjectConvertException() {
		super();
	}

	public ObjectConvertException(String Msg) {
		super(Msg);
	}

	public ObjectConvertException(String Msg, Throwable throwable) {
		super(Msg, throwable);
	}
}
