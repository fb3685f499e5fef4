package nc.vo.uap.rbac.role;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * The details of one role in one corp.
 */
public class QueryRoleInfoVO extends ValueObject {

	public QueryRoleInfoVO() {
		super();
	}

	public String getEntityName() {
		return "QueryRoleInfo";
	}

	/**
	 * Nothing is checked; validate never throws for these details.
	 */
	public void validate() throws ValidationException {
	}
}
