/*
 * Value object with no fields of its own: it names its entity "UserSignIcon", and validate accepts
 * any state.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * The signature picture of a user.
 */
public class UserSignIcon extends ValueObject {

	public UserSignIcon() {
		super();
	}

	public String getEntityName() {
		return "UserSignIcon";
	}

	public void validate() throws ValidationException {
	}
}
