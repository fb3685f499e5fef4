package nc.bs.framework.mx.counter;

/**
 * A counter of the server: named attributes.
 */
public interface ICounter {
	public Object getAttribute(String name);

	/**
	 * Values are untyped; ConnectionMonitor stores Integers and casts them back.
	 */
	public void setAttribute(String name, Object value);
}
