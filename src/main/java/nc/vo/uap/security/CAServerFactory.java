package nc.vo.uap.security;

import nc.bs.logging.Logger;

/**
 * Makes the CA server objects a supplier names.
 */
public class CAServerFactory {

	private static final CAServerFactory instance = new CAServerFactory();

	private CAServerFactory() {
	}

	public static CAServerFactory getInstance() {
		return instance;
	}

	/**
	 * The supplier's CA server, or null (logged) when it can't be made.
	 */
	public ICAServer getCAServer(Supplier supplier, AuthenticatorType type) {
		// With no supplier, or none naming a class, the default provider is used.
		String className = supplier == null || supplier.getStrCAServerImpl() == null ? Authenticator.DEFAULT_CA_PROVIDER
				: supplier.getStrCAServerImpl();
		try {
			// The class needs an accessible no-argument constructor; any failure to load or make
			// it is logged and gives null.
			return (ICAServer) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			Logger.error("Can't create the CA server " + className + " for " + type, e);
			return null;
		}
	}

	public ICAServer getDefaultCAServer() {
		// The type only appears in the log message when making the server fails.
		return getCAServer(null, AuthenticatorType.SERVER_SUPPLIER);
	}
}
