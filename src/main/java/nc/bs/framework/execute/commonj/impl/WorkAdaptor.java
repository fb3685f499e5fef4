/*
 * Adapts a plain Runnable to the commonj Work contract so that a WorkManager can run it, then
 * removes its RunnableItem from the shared static map once the Runnable returns. It declares
 * itself non-daemon and does nothing on release.
 */
package nc.bs.framework.execute.commonj.impl;

import commonj.work.Work;

import nc.bs.framework.execute.RunnableItem;
import nc.bs.framework.execute.impl.AbstractExecutorManager;

public class WorkAdaptor implements Work {
	
	private Runnable runnable = null;
	
    private RunnableItem runnableItem = null;

    public WorkAdaptor(Runnable _runnable) {
    	runnable = _runnable;
    }
	
	@Override
	public void release() {
		
	}

	@Override
	public void run() {
		if (null != runnable) {
			runnable.run();
		}
		// This removal runs only when the Runnable returns normally; if it throws, the entry stays
		// in the map.
		AbstractExecutorManager.getRunnables().remove(runnableItem);
	}

    /**
     * return RunnableItem.
     * 
     * @return RunnableItem
     */
    RunnableItem getRunnableItem() {
        return runnableItem;
    }
    
    /**
     * set RunnableItem value.
     * 
     * @param runnableItem: RunnableItem
     */
    public void setRunnableItem(RunnableItem runnableItem) {
        this.runnableItem = runnableItem;
    }
    
    /**
     * @see java.lang.Object#toString()
     */
    public String toString() {
        return runnable.toString();
    }  
    
	@Override
	public boolean isDaemon() {
		return false;
	}

}
