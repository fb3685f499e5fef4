package nc.vo.sm.nodepower;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * A kind of organisation a function is used for ("1" corp, "2" main book) and the reference node
 * that picks one.
 */
public class OrgnizeTypeVO extends ValueObject {
	/**
	 * The code is text, so compare it with "1" or "2" as strings, not numbers.
	 */
	private String typecode;
	private String typename;
	private String refnodename;

	public OrgnizeTypeVO() {
		super();
	}

	public String getTypecode() {
		return typecode;
	}

	public void setTypecode(String typecode) {
		this.typecode = typecode;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getRefnodename() {
		return refnodename;
	}

	public void setRefnodename(String refnodename) {
		this.refnodename = refnodename;
	}

	public String getEntityName() {
		return "OrgnizeType";
	}

	/**
	 * Nothing is checked.
	 */
	public void validate() throws ValidationException {
	}

	/** The name, as the type combo box shows it. */
	public String toString() {
		// Null until a name is set; the code is not shown.
		return typename;
	}
}
