package nc.vo.bd.access;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * One record of a base document as the accessors give it: key, code, name, its corp and its parent.
 */
public class BddataVO extends ValueObject {
	/**
	 * Only the key has a setter. The other fields are set only through the five-argument
	 * constructor.
	 */
	private String pk;
	private String code;
	private String name;
	private String corp;
	private String fatherPk;

	public BddataVO() {
		super();
	}

	public BddataVO(String pk, String code, String name, String corp, String fatherPk) {
		this.pk = pk;
		this.code = code;
		this.name = name;
		this.corp = corp;
		this.fatherPk = fatherPk;
	}

	public String getPrimaryKey() {
		return pk;
	}

	public void setPrimaryKey(String key) {
		this.pk = key;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getCorp() {
		return corp;
	}

	public String getFatherPk() {
		return fatherPk;
	}

	public String getEntityName() {
		return "Bddata";
	}

	public void validate() throws ValidationException {
	}
}
