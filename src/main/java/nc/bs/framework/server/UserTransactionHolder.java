package nc.bs.framework.server;

/**
 * Holds the UserTransaction the host gives to the server, if any; AbstractContext looks it up
 * in JNDI otherwise.
 */
public class UserTransactionHolder {
	/**
	 * Static, so one value serves every caller loaded by this class loader. Null means none was
	 * given.
	 */
	private static Object userTransaction;

	public static Object getUserTransaction() {
		return userTransaction;
	}

	/**
	 * Passing null clears the holder again.
	 */
	public static void setUserTransaction(Object transaction) {
		userTransaction = transaction;
	}
}
