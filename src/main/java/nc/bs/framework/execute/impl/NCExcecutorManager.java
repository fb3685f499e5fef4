package nc.bs.framework.execute.impl;

import java.util.List;

import nc.bs.framework.execute.ExecuteException;
import nc.bs.framework.execute.RunnableItem;
import nc.bs.logging.Log;

/**
 * NC thread manager.<br>
 * 
 * <p>
 * To default thread manager, the manager list the all running threads. but ignore 
 * startup/shutdwon switch.
 */
public class NCExcecutorManager extends AbstractExecutorManager {
    
    /**
     * The logger is registered under ExecutorManagerTheadImpl's class, so messages appear under
     * that name.
     */
    Log logger = Log.getInstance(ExecutorManagerTheadImpl.class);

    public NCExcecutorManager() {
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
        // Unlike ExecutorManagerTheadImpl, no master or background-thread gate is checked, so the
        // target always starts.
        ExecutorThread runnable = new ExecutorThread(target);
		RunnableItem runnableItem = new RunnableItemImpl(
				ExecutorManagerTheadImpl.nextRunnableID(),
				16);
        runnable.setRunnableItem(runnableItem);
        // Registered before start so that lookups by item find the thread immediately.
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
