package nc.vo.uap.rbac.power;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * The condition of a query for the roles or users that hold power on a resource.
 */
public class PowerQueryByResVO extends ValueObject {

	public PowerQueryByResVO() {
		super();
	}

	public String getEntityName() {
		return "PowerQueryByRes";
	}

	/**
	 * Nothing is checked; validate never throws for this condition object.
	 */
	public void validate() throws ValidationException {
	}
}
