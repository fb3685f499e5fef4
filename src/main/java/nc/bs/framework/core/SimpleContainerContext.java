package nc.bs.framework.core;

import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.naming.Context;

/**
 * A context that looks names up in the context of its container.
 */
public class SimpleContainerContext implements Context {
	private Container container;

	public SimpleContainerContext(Container container) {
		this.container = container;
	}

	public Container getContainer() {
		return container;
	}

	/**
	 * Goes through the container's context on every call, so it follows whichever context the
	 * container holds then.
	 */
	public Object lookup(String name) throws ComponentException {
		return container.getContext().lookup(name);
	}
}
