/*
 * Callback handed a component once it is resolved; it may throw ComponentException.
 */
package nc.bs.framework.server;

import nc.bs.framework.exception.ComponentException;

public interface CircularResolveListener {
	
	
	public void componentResolved(Object component) throws ComponentException;
}
