/*
 * Holds one row of the sm_role_exclude table, keyed by pk_role_exclude, pairing a role with
 * another role through pk_role and pk_excluderole, together with an exclusion type and a resource
 * id. Values travel through public fields or their accessors. The overridden hooks report the
 * table, key and entity names to the SuperVO base.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;

public class RoleExcludeVO extends SuperVO {
	public String pk_role_exclude;
	public Integer exclude_type;
	public String pk_excluderole;
	public String pk_role;
	public String resource_id;

	public Integer getExclude_type() {
		return exclude_type;
	}

	public String getPk_excluderole() {
		return pk_excluderole;
	}

	public String getPk_role() {
		return pk_role;
	}

	public String getResource_id() {
		return resource_id;
	}

	public void setExclude_type(Integer newExclude_type) {
		exclude_type = newExclude_type;
	}

	public void setPk_excluderole(String newPk_excluderole) {
		pk_excluderole = newPk_excluderole;
	}

	public void setPk_role(String newPk_role) {
		pk_role = newPk_role;
	}

	public void setResource_id(String newResource_id) {
		resource_id = newResource_id;
	}

	/**
	 * Accepts every field combination; nothing here throws ValidationException.
	 */
	@Override
	public void validate() throws ValidationException {
	}

	@Override
	public String getParentPKFieldName() {
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "pk_role_exclude";
	}

	@Override
	public String getTableName() {
		return "sm_role_exclude";
	}

	public RoleExcludeVO() {
		super();
	}

	/**
	 * Sets only the key; every other field stays null until it is set.
	 */
	public RoleExcludeVO(String newPk_role_exclude) {
		this.pk_role_exclude = newPk_role_exclude;
	}

	public String getPrimaryKey() {
		return this.pk_role_exclude;
	}

	public void setPrimaryKey(String newPk_role_exclude) {
		this.pk_role_exclude = newPk_role_exclude;
	}

	public String getEntityName() {
		return "RoleExclude";
	}
}
