package nc.bs.framework.core;

/**
 * Told when the server has started all its modules.
 */
public interface ServerListener {
	/**
	 * Called only once start reaches RUNING; a thrown error is logged.
	 */
	public void afterStarted();
}
