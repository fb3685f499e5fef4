package nc.bs.framework.execute.impl;

import nc.bs.framework.execute.RunnableItem;

/**
 * The thread a thread executor manager runs a task in; it is removed from the running list
 * when the task ends.
 */
public class ExecutorThread extends Thread {
	private RunnableItem runnableItem;

	public ExecutorThread(Runnable target) {
		super(target);
	}

	public RunnableItem getRunnableItem() {
		return runnableItem;
	}

	public void setRunnableItem(RunnableItem runnableItem) {
		this.runnableItem = runnableItem;
	}

	public void run() {
		try {
			super.run();
		} finally {
			// Runs even when the task throws; if no item was set, null is passed to remove.
			AbstractExecutorManager.getRunnables().remove(runnableItem);
		}
	}
}
