package nc.vo.bd.psndoc;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * A person's document, as the user management query returns it for a user.
 */
public class PsnbasdocVO extends ValueObject {
	private String pk_psnbasdoc;

	public PsnbasdocVO() {
		super();
	}

	/**
	 * The key is the only state of this object.
	 */
	public String getPrimaryKey() {
		return pk_psnbasdoc;
	}

	public void setPrimaryKey(String key) {
		this.pk_psnbasdoc = key;
	}

	public String getEntityName() {
		return "Psnbasdoc";
	}

	public void validate() throws ValidationException {
	}
}
