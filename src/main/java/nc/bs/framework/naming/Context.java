package nc.bs.framework.naming;

import nc.bs.framework.exception.ComponentException;

/**
 * A naming context: finds a component by its name.
 */
public interface Context {
	/**
	 * ServerContext throws ComponentNotFoundException for a name it cannot find.
	 */
	public Object lookup(String name) throws ComponentException;
}
