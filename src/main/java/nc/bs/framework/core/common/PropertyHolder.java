package nc.bs.framework.core.common;

import java.io.Serializable;

/**
 * One property to inject into a component: its name and raw value.
 */
public class PropertyHolder implements Serializable {
	private static final long serialVersionUID = 2950419516216329387L;

	private String name;

	/**
	 * Raw value of any type; this holder converts nothing.
	 */
	private Object value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
