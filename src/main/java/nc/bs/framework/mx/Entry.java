package nc.bs.framework.mx;

/**
 * The entries the monitor tool asks the server for.
 */
public enum Entry {
	/**
	 * MXServlet compares these by identity, so a new constant needs its own branch there.
	 */
	JVM, DBConnect
}
