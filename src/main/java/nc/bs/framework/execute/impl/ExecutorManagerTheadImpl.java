package nc.bs.framework.execute.impl;

import java.util.List;

import nc.bs.framework.execute.ExecuteException;
import nc.bs.framework.execute.RunnableItem;
import nc.bs.framework.server.ServerConfiguration;
import nc.bs.logging.Log;

/**
 * Thread manager.<br>
 * 
 * <p>
 * To default thread manager, the manager list the all running threads.
 */
public class ExecutorManagerTheadImpl extends AbstractExecutorManager {
    
    Log logger = Log.getInstance(ExecutorManagerTheadImpl.class);

    public ExecutorManagerTheadImpl() {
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
        // The same gates as the commonj manager apply: placeholder item with status 16, the target
        // is not run.
        if (ServerConfiguration.getServerConfiguration().isMaster() && !ServerConfiguration.getServerConfiguration().isSingle()) {
            logger.error("you can't startup threadn in master server:" + target);
            return new RunnableItemImpl(nextRunnableID(),
					16);
        }
        if (!ServerConfiguration.getServerConfiguration().enableBackgroundThread()) {
            logger.error("you can't startup when disable background process:" + target);
            return new RunnableItemImpl(nextRunnableID(),
					16);
        }
        ExecutorThread runnable = new ExecutorThread(target);
		// The status is fixed at 16 rather than read from the thread.
		RunnableItem runnableItem = new RunnableItemImpl(nextRunnableID(),
				16);
        runnable.setRunnableItem(runnableItem);
        // Registration happens before start, so the thread cannot finish before its entry exists.
        getRunnables().put(runnableItem, runnable);
        runnable.start();
        return runnable.getRunnableItem();
    }
   

    /**
     *  Wait thread running.
     * 
     * @param runnableItems
     *            RunnableItem
     * @param joinType
     *            JOIN_AND waits for all items, JOIN_OR for any
     * @param timeout
     */
    public void join(List runnableItems, boolean joinType, long timeout) {
        try {
            joinThreads(runnableItems, joinType, timeout);
        } catch (InterruptedException e) {
            logger.warn(e.getMessage(),e);
        }
    }     

}
