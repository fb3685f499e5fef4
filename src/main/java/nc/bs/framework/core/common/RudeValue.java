package nc.bs.framework.core.common;

import java.io.Serializable;

/**
 * A plain text value, converted to the target type when it is injected.
 */
public class RudeValue implements Serializable {
	private static final long serialVersionUID = -2375180969813264405L;

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The bare text; null when no value was set.
	 */
	public String toString() {
		return value;
	}
}
