/*
 * Replaces a FactoryComponent with the object it produces, until the result is no longer a factory
 * component.
 */
package nc.bs.framework.core;

import nc.bs.framework.component.FactoryComponent;
import nc.bs.framework.exception.ComponentException;

public class FactoryComponentProcessor implements ComponentProcessor {

	public FactoryComponentProcessor() {
		super();
	}

	public boolean accept(Object object) {
		return object instanceof FactoryComponent;
	}

	public Object process(Object object, String name, Container container) throws ComponentException {
		try {
			// Chained factories are unwrapped fully: a factory returning another factory gives
			// that factory's product, and failures report the object reached so far.
			while (object instanceof FactoryComponent) {
				object = ((FactoryComponent) object).getComponent();
			}
		} catch (Exception e) {
			throw new ComponentException(
				"Get component from factory component error: " + object, e);
		}
		return object;
	}
}
