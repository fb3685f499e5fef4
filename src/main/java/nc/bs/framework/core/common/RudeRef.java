package nc.bs.framework.core.common;

import java.io.Serializable;

/**
 * A reference to another component by name, resolved by the container.
 */
public class RudeRef implements Serializable {
	private static final long serialVersionUID = 6004861376786574437L;

	private String ref;

	public RudeRef() {
	}

	public RudeRef(String ref) {
		this.ref = ref;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	/**
	 * The "ref:" prefix prints a reference apart from a plain value of the same text.
	 */
	public String toString() {
		return "ref:" + ref;
	}
}
