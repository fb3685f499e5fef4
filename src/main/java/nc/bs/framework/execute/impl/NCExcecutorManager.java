package nc.bs.framework.execute.impl;

import java.util.Iterator;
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
        // JOIN_AND waits until the threads of all items have ended, JOIN_OR until one has; an item
        // without a running thread counts as ended. A timeout of zero or less waits without limit.
        long end = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
        try {
            while (true) {
                int running = 0;
                for (Iterator iter = runnableItems.iterator(); iter.hasNext();) {
                    Thread thread = (Thread) getRunnables().get(iter.next());
                    if (thread != null && thread.isAlive())
                        running++;
                }
                if (running == 0 || (joinType == JOIN_OR && running < runnableItems.size())
                        || System.currentTimeMillis() >= end)
                    return;
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            logger.warn(e.getMessage(),e);
        }
    }     

}
