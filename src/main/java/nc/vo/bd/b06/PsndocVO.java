package nc.vo.bd.b06;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * A person's document, as the user management query returns it for a user.
 */
public class PsndocVO extends ValueObject {
	private String pk_psndoc;

	public PsndocVO() {
		super();
	}

	/**
	 * The key is the only state of this object.
	 */
	public String getPrimaryKey() {
		return pk_psndoc;
	}

	public void setPrimaryKey(String key) {
		this.pk_psndoc = key;
	}

	public String getEntityName() {
		return "Psndoc";
	}

	public void validate() throws ValidationException {
	}
}
