/*
 * Thrown when a name has no component; the two-argument form gives the message "name: msg".
 */
package nc.bs.framework.exception;

/**
 * 构件未找到
 */
public class ComponentNotFoundException extends ComponentException {

	private static final long serialVersionUID = 1L;

	public ComponentNotFoundException(String msg) {
		super(msg);
	}

	public ComponentNotFoundException(String name, String msg) {
		super(name, msg);
	}
}
