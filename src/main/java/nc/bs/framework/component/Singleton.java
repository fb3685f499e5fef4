package nc.bs.framework.component;

/**
 * Marks a component that is always instantiated once in its container.
 */
public interface Singleton {
}
