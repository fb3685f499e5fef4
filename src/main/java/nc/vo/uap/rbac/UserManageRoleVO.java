/*
 * Holds one row of sm_user_managerole, keyed by pk_user_managerole, linking a user id to a role
 * within a company. Fields are public and mirrored by accessors, except the key, which is read and
 * written through getPrimaryKey and setPrimaryKey. validate accepts any state.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;

public class UserManageRoleVO extends SuperVO {
	public String pk_user_managerole;
	public String cuserid;
	public String pk_corp;
	public String pk_role;

	public String getCuserid() {
		return cuserid;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public String getPk_role() {
		return pk_role;
	}

	public void setCuserid(String newCuserid) {
		cuserid = newCuserid;
	}

	public void setPk_corp(String newPk_corp) {
		pk_corp = newPk_corp;
	}

	public void setPk_role(String newPk_role) {
		pk_role = newPk_role;
	}

	@Override
	public void validate() throws ValidationException {
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "pk_user_managerole";
	}

	@Override
	public String getTableName() {
		return "sm_user_managerole";
	}

	public UserManageRoleVO() {
		super();
	}

	/**
	 * Sets only the key; cuserid, pk_corp and pk_role remain null until set.
	 */
	public UserManageRoleVO(String newPk_user_managerole) {
		this.pk_user_managerole = newPk_user_managerole;
	}

	public String getPrimaryKey() {
		return this.pk_user_managerole;
	}

	public void setPrimaryKey(String newPk_user_managerole) {
		this.pk_user_managerole = newPk_user_managerole;
	}

	public String getEntityName() {
		return "UserManagerole";
	}
}
