/*
 * A named Runnable that, on start, hands itself to the ExecutorManager from ExecutorManagerFactory
 * and keeps the RunnableItem it returns. join and getStatus both work through that item, so they
 * only mean something after a successful start. Before start, or when start failed, join returns
 * at once and getStatus gives -1.
 */
package nc.bs.framework.execute;

import java.util.ArrayList;
import java.util.List;

import nc.bs.logging.Log;

public class Executor implements Runnable {
	private static final int INVALID_STATUS = -1;

	private static int executorNumber = 0;

	private Runnable target;

	private char[] name;

	/**
	 * Synchronized because the static counter is shared, so the first generated name is Executor-0
	 * and the next is Executor-1.
	 */
	private static synchronized String nextExecutorName() {
		StringBuffer buf = new StringBuffer();
		buf.append("Executor-").append(executorNumber++);
		return buf.toString();
	}

	Log logger = Log.getInstance(Executor.class);

	private RunnableItem runnableItem = null;

	public Executor() {
		init(null, nextExecutorName());
	}

	public Executor(Runnable target) {
		init(target, nextExecutorName());
	}

	public Executor(Runnable target, String name) {
		init(target, name);
	}

	public Executor(String name) {
		init(null, name);
	}

	private void init(Runnable target, String name) {
		this.target = target;
		// The name must be non-null; it is kept as a char array and rebuilt into a String by
		// getName.
		this.name = name.toCharArray();
	}

	/**
	 * With no target this does nothing unless a subclass overrides run.
	 */
	public void run() {
		if (target != null)
			target.run();
	}

	public final void start() {
		try {
			runnableItem = ExecutorManagerFactory.getManager().startExecute(
					this);
		} catch (IllegalArgumentException e) {
			// Start failures are only logged, which leaves runnableItem unchanged.
			logger.error(e.getMessage(), e);
		} catch (ExecuteException e) {
			logger.error(e.getMessage(), e);
		}

	}

	public void join() {
		join(0);
	}

	/**
	 * This method waits for this executor to finish.
	 * 
	 * @param timeout
	 *            the time to wait in milliseconds.
	 */
	public void join(long timeout) {
		if (this.runnableItem != null) {
			// The manager's join takes a list, so the single item is wrapped in a one-element list
			// and joined with JOIN_OR.
			List runnableItems = new ArrayList();
			runnableItems.add(runnableItem);
			ExecutorManagerFactory
					.getManager()
					.join(
							runnableItems,
							ExecutorManager.JOIN_OR,
							timeout);
		}
	}

	public final void setName(String name) {
		this.name = name.toCharArray();
	}

	public final String getName() {
		return String.valueOf(name);
	}

	public int getStatus() {
		if (this.runnableItem != null)
			return runnableItem.getStatus();

		return INVALID_STATUS;
	}

	public String toString() {
		return "Executor[ " + getName() + " ]";
	}

	/**
	 * 该方法为代理调用方法，调用的是Thread中的方法
	 * 
	 * @param millis
	 * @throws InterruptedException
	 */
	public static void sleep(long millis) throws InterruptedException {
		Thread.sleep(millis);
	}

	/**
	 * 该方法为代理调用方法，调用的是Thread中的方法
	 * 
	 * @param millis
	 * @param nanos
	 * @throws InterruptedException
	 */
	public static void sleep(long millis, int nanos)
			throws InterruptedException {
		Thread.sleep(millis, nanos);
	}
}
