/*
 * Holds one row of sm_role_powerctrl, keyed by pk_role_powerctrl, recording for a role,
 * organization and resource whether power control applies and in which control mode. Most values
 * sit in public fields with plain accessors. pk_corp is private and reachable only through its
 * getter and setter. The overridden hooks supply the table, key and entity names to the SuperVO
 * base.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

public class RolePowerctrlVO extends SuperVO {
	private String pk_corp;
	public String pk_role_powerctrl;
	public Integer control_mode;
	/**
	 * UFBoolean rather than boolean, so an unset flag stays null instead of defaulting to false.
	 */
	public UFBoolean ispowercontrol;
	public String pk_org;
	public String pk_role;
	/**
	 * Integer here, unlike the String resource_id of RoleExcludeVO, so comparing the two needs a
	 * conversion.
	 */
	public Integer resource_id;

	public Integer getControl_mode() {
		return control_mode;
	}

	public UFBoolean getIspowercontrol() {
		return ispowercontrol;
	}

	public String getPk_org() {
		return pk_org;
	}

	public String getPk_role() {
		return pk_role;
	}

	public Integer getResource_id() {
		return resource_id;
	}

	public void setControl_mode(Integer newControl_mode) {
		control_mode = newControl_mode;
	}

	public void setIspowercontrol(UFBoolean newIspowercontrol) {
		ispowercontrol = newIspowercontrol;
	}

	public void setPk_org(String newPk_org) {
		pk_org = newPk_org;
	}

	public void setPk_role(String newPk_role) {
		pk_role = newPk_role;
	}

	public void setResource_id(Integer newResource_id) {
		resource_id = newResource_id;
	}

	@Override
	public void validate() throws ValidationException {
	}

	@Override
	public String getParentPKFieldName() {
		// Returns null: no parent key field is declared for this record.
		return null;
	}

	@Override
	public String getPKFieldName() {
		return "pk_role_powerctrl";
	}

	@Override
	public String getTableName() {
		return "sm_role_powerctrl";
	}

	public RolePowerctrlVO() {
		super();
	}

	public RolePowerctrlVO(String newPk_role_powerctrl) {
		this.pk_role_powerctrl = newPk_role_powerctrl;
	}

	public String getPrimaryKey() {
		return this.pk_role_powerctrl;
	}

	public void setPrimaryKey(String newPk_role_powerctrl) {
		this.pk_role_powerctrl = newPk_role_powerctrl;
	}

	public String getEntityName() {
		return "RolePowerctrl";
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getPk_role_powerctrl() {
		return pk_role_powerctrl;
	}

	public void setPk_role_powerctrl(String pk_role_powerctrl) {
		// Writes the same field as setPrimaryKey, so either call replaces the key.
		this.pk_role_powerctrl = pk_role_powerctrl;
	}
}
