/*
 * Gives each ContextAwareComponent a new context that carries its registered name and the
 * container. The same object is returned, and a new context is built on every call.
 */
package nc.bs.framework.core;

import nc.bs.framework.component.ContextAwareComponent;

public class ContextAwareComponentProcessor implements ComponentProcessor {

	public ContextAwareComponentProcessor() {
		super();
	}

	public boolean accept(Object object) {
		if (object instanceof ContextAwareComponent) {
			return true;
		}
		return false;
	}

	public Object process(Object object, String name, Container container) {
		//set context
		ContextAwareComponent comp = (ContextAwareComponent) object;
		comp.setComponentContext(new DefaultComponentContex(name, container));

		return object;
	}
}
