package nc.bs.framework.component;

/**
 * A component that stands for the component it makes: a lookup returns getComponent().
 */
public interface FactoryComponent {
	public Object getComponent() throws Exception;
}
