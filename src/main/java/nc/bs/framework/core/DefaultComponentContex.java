/*
 * A container context extended with a component name, built by ContextAwareComponentProcessor for
 * each component.
 */
package nc.bs.framework.core;

public class DefaultComponentContex extends SimpleContainerContext implements
		ComponentContext {

	private String name;

	public DefaultComponentContex(String name, Container container) {
		super(container);
		this.name = name;
	}

	public String getComponentName() {
		return name;
	}
}
