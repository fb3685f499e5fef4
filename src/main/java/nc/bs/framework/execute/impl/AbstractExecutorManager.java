package nc.bs.framework.execute.impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.bs.framework.execute.ExecutorManager;

/**
 * Base class whose static registry and ID counter are shared by every manager subclass in the
 * class loader.
 */
public abstract class AbstractExecutorManager implements ExecutorManager {
    /**
     * running harmlesss thread's list
     */
    private static Map runnables = Collections.synchronizedMap(new HashMap());

    /**
     * ID temp for thread ID
     */
    private static int threadNumber = 0;
    
	/**
	 * get next thread ID
	 * 
	 * @return String thread ID
	 */
	public static synchronized String nextRunnableID() {
		// IDs count up from "Runnable-0"; the int counter wraps to negative after
		// Integer.MAX_VALUE calls.
		return "Runnable-" + threadNumber++;
	}

    /**
     * The map is synchronized per call, but iterating it still needs external locking on the map.
     */
    public static Map getRunnables() {
        return runnables;
    }  

    /**
     * Waits for the threads registered for the items: on JOIN_AND until all have ended, on JOIN_OR
     * until one has. An item without a running thread counts as ended. A timeout of zero or less
     * waits without limit.
     */
    protected void joinThreads(List runnableItems, boolean joinType, long timeout) throws InterruptedException {
        long end = timeout > 0 ? System.currentTimeMillis() + timeout : Long.MAX_VALUE;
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
    }
    
}
