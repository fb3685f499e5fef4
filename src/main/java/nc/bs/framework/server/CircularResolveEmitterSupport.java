/*
 * Base for resolution emitters that keeps listeners in a plain list; subclasses decide when to
 * notify them.
 */
package nc.bs.framework.server;

import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.exception.ComponentException;

public abstract class CircularResolveEmitterSupport implements CircularResolveEmitter {
	
	
	/**
	 * Unsynchronized; duplicates are kept, and remove drops only the first equal entry.
	 */
	protected List<CircularResolveListener> listenerList = new ArrayList<CircularResolveListener>();
	
	
	public void addCircularResolveListener(CircularResolveListener listener){
		listenerList.add(listener);
	}

	
	public void removeCircularResolveListener(CircularResolveListener listener){
		listenerList.remove(listener);
	}
	
	public void clearCircularResolveListener(){
		listenerList.clear();
	}
	
	/**
	 * Returns a snapshot array, so listeners added or removed afterward do not change an iteration
	 * over it.
	 */
	public CircularResolveListener[] getCircularResolveListeners(){
		CircularResolveListener[] listeners = new CircularResolveListener[listenerList.size()];
		listenerList.toArray(listeners);
		return listeners;
	}

	
	protected abstract void notifyResoveListeners() throws ComponentException;
}
