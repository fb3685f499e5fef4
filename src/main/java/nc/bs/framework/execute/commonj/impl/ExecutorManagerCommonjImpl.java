/*
 * Runs background tasks through a commonj WorkManager that the constructor looks up by JNDI, and
 * waits on those tasks. startExecute refuses to schedule on a master server that is not single, or
 * when background threads are disabled, and returns an item with status 16 instead. Otherwise it
 * wraps the Runnable in a WorkAdaptor, schedules it, and records the RunnableItem-to-WorkItem pair
 * in the static map shared with the other AbstractExecutorManager subclasses. join looks the
 * WorkItems up in that map and waits on them through the WorkManager, and each adaptor removes its
 * own entry when its work ends.
 */
package nc.bs.framework.execute.commonj.impl;

import commonj.work.WorkException;
import commonj.work.WorkItem;
import commonj.work.WorkManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.naming.InitialContext;
import javax.naming.NamingException;

import nc.bs.framework.execute.ExecuteException;
import nc.bs.framework.execute.RunnableItem;
import nc.bs.framework.execute.impl.AbstractExecutorManager;
import nc.bs.framework.execute.impl.ExecutorManagerTheadImpl;
import nc.bs.framework.execute.impl.RunnableItemImpl;
import nc.bs.framework.server.ServerConfiguration;
import nc.bs.logging.Log;

/**
 * Thread manager.<br>
 * 
 * <p>
 * To default thread manager, the manager list the all running threads.
 */
public class ExecutorManagerCommonjImpl extends AbstractExecutorManager {
	
	private static final String WORKMANAGER = "java:comp/env/wm/MulticastWM";
	
	private Log logger = Log.getInstance(ExecutorManagerCommonjImpl.class);
	
	private WorkManager workManager = null;
	
	public ExecutorManagerCommonjImpl() {
		try {
			InitialContext context = new InitialContext();
			// If the lookup fails, the error is only logged and workManager stays null.
			workManager = (WorkManager) context.lookup(WORKMANAGER);
		} catch (NamingException e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	/**
	 * Execute the Runnable background.
	 * 
	 * @param target
	 *            must implemented java.lang.Runnable
	 * @return RunnableItem
	 * @throws ExecuteException
	 * @throws IllegalArgumentException
	 */
	public RunnableItem startExecute(Runnable target) throws ExecuteException,
			IllegalArgumentException {

		logger.debug("begin to execute: " + target.toString());
		// A refused target gets a fresh ID and status 16 but is never put in the map, so join
		// skips it.
		if (ServerConfiguration.getServerConfiguration().isMaster() && !ServerConfiguration.getServerConfiguration().isSingle()) {
			logger.error("you can't startup threadn in master server:" + target);
			return new RunnableItemImpl(
					ExecutorManagerTheadImpl.nextRunnableID(),
					16);			
		}
		if (!ServerConfiguration.getServerConfiguration().enableBackgroundThread()) {
			logger.error("you can't startup when disable background process:" + target);
			return new RunnableItemImpl(
					ExecutorManagerTheadImpl.nextRunnableID(),
					16);			
		}
		WorkAdaptor work = new WorkAdaptor(target);
		WorkItem workItem = null;
		try {
			workItem = workManager.schedule(work);
			RunnableItem runnableItem = new RunnableItemImpl(
					AbstractExecutorManager.nextRunnableID(), workItem.getStatus());
			work.setRunnableItem(runnableItem);
			// Registering the pair is what lets join find the WorkItem later; WorkAdaptor.run
			// removes it by the same RunnableItem key.
			getRunnables().put(runnableItem, workItem);
			logger.debug(target.toString() + " is running...");
			return work.getRunnableItem();
		} catch (Exception e) { // the commonj library here declares no WorkException on schedule
			logger.error(e.getMessage(), e);
			throw new ExecuteException(e.getMessage(), e);
		}
	}

	/**
	 *  Wait thread running.
	 * 
	 * @param runnableItemList
	 *            RunnableItem
	 * @param joinType
	 *            JOIN_AND waits for all items, JOIN_OR for any
	 * @param timeout
	 */
	public void join(List runnableItemList, boolean joinType, long timeout) {
		ArrayList workItemList = new ArrayList();
		for (Iterator iter = runnableItemList.iterator(); iter.hasNext();) {
			RunnableItem element = (RunnableItem) iter.next();
			Object obj = getRunnables().get(element);
			// The map also holds ExecutorThread values from the thread-based managers, so only
			// WorkItem values are kept here.
			if (null != obj && obj instanceof WorkItem) {
				WorkItem workItem = (WorkItem) obj;
				workItemList.add(workItem);
				logger.debug("join workItem: " + workItem.toString());
			}
		}
		
		// A timeout of zero or less becomes Long.MAX_VALUE, which waits without practical limit.
		if (timeout <= 0) {
			timeout = Long.MAX_VALUE;
		}
		// Items already finished, refused or unknown are absent from the list, and if none remain
		// the method returns at once.
		if (workItemList.size() > 0) {
			try {
				if (joinType == JOIN_AND) {
					workManager.waitForAll(workItemList, timeout);
				} else {
					workManager.waitForAny(workItemList, timeout);
				}
			} catch (Exception e) {
				// Failures while waiting, including interruption, are only logged, and join
				// returns normally.
				logger.error("wait work items error", e);
			}
		}

	}

}
