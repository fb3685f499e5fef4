/*
 * Serializable type-safe enumeration with three fixed instances, told apart by name.
 */
package nc.vo.uap.security;

import java.io.Serializable;

/**
 * Whose supplier configuration an authenticator uses: the login's, a business signature's or the
 * server's own.
 */
public final class AuthenticatorType implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final AuthenticatorType LOGIN_SUPPLIER = new AuthenticatorType("LOGIN_SUPPLIER");

	public static final AuthenticatorType BUSI_SUPPLIER = new AuthenticatorType("BUSI_SUPPLIER");

	public static final AuthenticatorType SERVER_SUPPLIER = new AuthenticatorType("SERVER_SUPPLIER");

	private final String name;

	private AuthenticatorType(String name) {
		this.name = name;
	}

	/**
	 * Deserialization swaps each copy for the matching constant, so == comparisons keep working;
	 * any name other than the first two resolves to SERVER_SUPPLIER.
	 */
	private Object readResolve() {
		return LOGIN_SUPPLIER.name.equals(name) ? LOGIN_SUPPLIER : BUSI_SUPPLIER.name.equals(name) ? BUSI_SUPPLIER
				: SERVER_SUPPLIER;
	}

	public String toString() {
		return name;
	}
}
