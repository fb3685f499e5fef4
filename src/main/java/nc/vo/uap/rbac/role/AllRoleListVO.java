package nc.vo.uap.rbac.role;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * The roles of a corp, as the role query lists them.
 */
public class AllRoleListVO extends ValueObject {

	public AllRoleListVO() {
		super();
	}

	public String getEntityName() {
		return "AllRoleList";
	}

	/**
	 * Nothing is checked; validate never throws for this list.
	 */
	public void validate() throws ValidationException {
	}
}
