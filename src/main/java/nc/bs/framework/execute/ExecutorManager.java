/*
 * Contract for starting Runnables as RunnableItem handles and for joining a list of handles with a
 * boolean join type and a timeout.
 */
package nc.bs.framework.execute;

import java.util.List;

public interface ExecutorManager {
	public static boolean JOIN_AND = false;
	public static boolean JOIN_OR = true;

	/**
	 * 
	 * @param exec
	 * @return
	 * @throws ExecuteException
	 * @throws IllegalArgumentException
	 */
	public RunnableItem startExecute(Runnable exec) throws ExecuteException,
			IllegalArgumentException;

	public void join(List items, boolean JoinType, long timeout);
}
