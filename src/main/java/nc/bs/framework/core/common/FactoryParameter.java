package nc.bs.framework.core.common;

import java.io.Serializable;

/**
 * One argument of a constructor or factory method: the declared type name and the raw value.
 */
public class FactoryParameter implements Serializable {
	private static final long serialVersionUID = -1795436146372398318L;

	/**
	 * Kept as a type name rather than a Class, so building this serializable holder needs no class
	 * loading.
	 */
	private String type;

	private Object value;

	public FactoryParameter() {
	}

	public FactoryParameter(String type, Object value) {
		this.type = type;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
