package nc.bs.framework.component;

/**
 * Marks a component that its container instantiates when it starts.
 */
public interface ActiveComponent {
}
