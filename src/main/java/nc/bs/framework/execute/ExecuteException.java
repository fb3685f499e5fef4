package nc.bs.framework.execute;

/**
 * An executor manager could not run a task.
 */
public class ExecuteException extends Exception {
	private static final long serialVersionUID = 4049866440361417203L;

	/**
	 * The task's failure is passed on as the cause.
	 */
	public ExecuteException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
