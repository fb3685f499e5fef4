package nc.vo.uap.rbac.power;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * The organisations of a kind that a role holds power on in its corps.
 */
public class RoleCorpOrgVO extends ValueObject {

	public RoleCorpOrgVO() {
		super();
	}

	public String getEntityName() {
		return "RoleCorpOrg";
	}

	/**
	 * Nothing is checked; validate never throws for this object here.
	 */
	public void validate() throws ValidationException {
	}
}
