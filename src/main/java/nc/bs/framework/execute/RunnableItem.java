package nc.bs.framework.execute;

/**
 * The handle of a task an executor manager runs.
 */
public interface RunnableItem {
	/**
	 * Each implementation sets what the status values mean.
	 */
	public int getStatus();
}
