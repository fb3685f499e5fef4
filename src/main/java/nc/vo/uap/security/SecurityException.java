package nc.vo.uap.security;

import nc.vo.pub.BusinessException;

/**
 * A failure of USB-key signing or CA verification, with its result code (e.g. 202 no key, 301 wrong
 * password, 303 not initialised).
 */
public class SecurityException extends BusinessException {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 when only a message is given.
	 */
	private int errorCode;

	public SecurityException(String message) {
		super(message);
	}

	public SecurityException(String message, int errorCode) {
		super(message);
		this.errorCode = errorCode;
	}

	/**
	 * Keeps the underlying failure, e.g. the reflection error of a key class that can't be created
	 * (303).
	 */
	public SecurityException(String message, int errorCode, Exception cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
