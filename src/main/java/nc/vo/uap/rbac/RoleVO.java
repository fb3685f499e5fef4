/*
 * Maps one row of sm_role, keyed by pk_role, to a SuperVO that holds a code, a name and the owning
 * corp's key.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;

/**
 * A role of a corp (table sm_role).
 */
public class RoleVO extends SuperVO {
	/**
	 * These fields are public as well as having getters and setters, so code can read or change
	 * them without the accessors.
	 */
	public String pk_role;
	public String role_code;
	public String role_name;
	public String pk_corp;

	public RoleVO() {
		super();
	}

	public String getPk_role() {
		return pk_role;
	}

	public void setPk_role(String pk_role) {
		this.pk_role = pk_role;
	}

	public String getRole_code() {
		return role_code;
	}

	public void setRole_code(String role_code) {
		this.role_code = role_code;
	}

	public String getRole_name() {
		return role_name;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getEntityName() {
		return "Role";
	}

	public void validate() throws ValidationException {
	}

	public String getTableName() {
		return "sm_role";
	}

	public String getPKFieldName() {
		return "pk_role";
	}

	/**
	 * Null: no parent-key field is named for this table.
	 */
	public String getParentPKFieldName() {
		return null;
	}
}
