package nc.vo.uap.rbac.power;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * The power on a resource to grant and to take back, saved in one call.
 */
public class ResoucePowerChangeVO extends ValueObject {

	public ResoucePowerChangeVO() {
		super();
	}

	public String getEntityName() {
		return "ResoucePowerChange";
	}

	/**
	 * Nothing is checked; validate never throws for this change object.
	 */
	public void validate() throws ValidationException {
	}
}
