/*
 * An unchecked exception for component failures whose message can carry the container and
 * component names. Every constructor that takes a name builds its message through describe. For
 * example, container "ctx", name "a" and msg "boom" give "[ctx] a: boom", while a null container
 * gives "a: boom".
 */
package nc.bs.framework.exception;

/**
 * 构件异常: 查找、创建或配置构件失败
 */
public class ComponentException extends FrameworkRuntimeException {

	private static final long serialVersionUID = 1L;

	public ComponentException() {
		super();
	}

	public ComponentException(String msg) {
		super(msg);
	}

	public ComponentException(String msg, Throwable throwable) {
		super(msg, throwable);
	}

	public ComponentException(String name, String msg) {
		this(null, name, msg, null);
	}

	public ComponentException(String name, String msg, Throwable throwable) {
		this(null, name, msg, throwable);
	}

	public ComponentException(String containerName, String name, String msg) {
		this(containerName, name, msg, null);
	}

	public ComponentException(String containerName, String name, String msg, Throwable throwable) {
		super(describe(containerName, name, msg), throwable);
	}

	/**
	 * Null container or name parts are left out; a null msg is appended as the text "null".
	 */
	private static String describe(String containerName, String name, String msg) {
		StringBuffer sb = new StringBuffer();
		if (containerName != null)
			sb.append("[").append(containerName).append("] ");
		if (name != null)
			sb.append(name).append(": ");
		return sb.append(msg).toString();
	}
}
