package nc.bs.framework.execute.impl;

import java.util.Iterator;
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
