package nc.vo.uap.security;

import nc.bs.framework.common.RuntimeEnv;

/**
 * Makes authenticators.
 */
public class AuthenticatorFactory {

	/**
	 * The single instance, made when the class loads.
	 */
	private static final AuthenticatorFactory instance = new AuthenticatorFactory();

	private AuthenticatorFactory() {
	}

	public static AuthenticatorFactory getInstance() {
		return instance;
	}

	/** True in the server, where the CA server verifies; false in the client, where the key signs. */
	public static boolean isInContainer() {
		return RuntimeEnv.getInstance().isRunningInServer();
	}

	/** The authenticator of a user at login, by user code and corp. */
	public Authenticator getLoginAuthenticator(String pkCorp, String userCode) {
		// A new authenticator on every call; none is kept or shared. Note the order: corp first,
		// then user code.
		return new Authenticator(pkCorp, userCode);
	}
}
