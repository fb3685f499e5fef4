package nc.bs.framework.comn;

import java.io.Serializable;

/**
 * The answer to a RemoteInvocation: the value the method returned or the exception it threw.
 */
public class RemoteResult implements Serializable {

	private static final long serialVersionUID = -2231717290862546083L;

	private Object value;

	/**
	 * When the exception is non-null, the client throws it. Otherwise it returns value, which may
	 * be null.
	 */
	private Throwable exception;

	public RemoteResult(Object value, Throwable exception) {
		this.value = value;
		this.exception = exception;
	}

	public Object getValue() {
		return value;
	}

	public Throwable getException() {
		return exception;
	}
}
