/*
 * Bundles one change to a role's powers: the role, resource, organization type and key, company
 * key, and two PowerVO arrays of powers to add and to delete. Two flags mark a change to ordinary
 * powers and enabled power confirmation, and both start false. Nothing is checked here: validate
 * accepts any state and getEntityName returns null.
 */
package nc.vo.uap.rbac.power;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.uap.rbac.PowerVO;

/**
 * 角色权限修改用VO
 */
public class RolePowerChangeVO extends ValueObject {
	private String rolePK;// 角色
	private int resouceId;
	/**
	 * Defaults to 1 when no organization type is set; resouceId instead defaults to 0.
	 */
	private int orgTypeCode = 1;
	private String orgPK;
	private boolean isCommonPower = false;// 是否修改常规权限
	private PowerVO[] addPower;
	private PowerVO[] delPower;
	private boolean isEnablePowerConfirm = false;// 是否启用权限确认
	private String corpPK;// 公司主键

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {
	}

	public boolean isCommonPower() {
		return isCommonPower;
	}

	public void setCommonPower(boolean isCommonPower) {
		this.isCommonPower = isCommonPower;
	}

	public boolean isEnablePowerConfirm() {
		return isEnablePowerConfirm;
	}

	public void setEnablePowerConfirm(boolean isEnablePowerConfirm) {
		this.isEnablePowerConfirm = isEnablePowerConfirm;
	}

	public String getOrgPK() {
		return orgPK;
	}

	public void setOrgPK(String orgPK) {
		this.orgPK = orgPK;
	}

	public int getOrgTypeCode() {
		return orgTypeCode;
	}

	public void setOrgTypeCode(int orgTypeCode) {
		this.orgTypeCode = orgTypeCode;
	}

	public int getResouceId() {
		return resouceId;
	}

	public void setResouceId(int resouceId) {
		this.resouceId = resouceId;
	}

	public String getRolePK() {
		return rolePK;
	}

	public void setRolePK(String rolePK) {
		this.rolePK = rolePK;
	}

	public PowerVO[] getAddPower() {
		return addPower;
	}

	/**
	 * Stores the caller's array itself, so later edits to that array show through here; the same
	 * holds for setDelPower.
	 */
	public void setAddPower(PowerVO[] voAddPower) {
		addPower = voAddPower;
	}

	public PowerVO[] getDelPower() {
		return delPower;
	}

	public void setDelPower(PowerVO[] voDelPower) {
		delPower = voDelPower;
	}

	public String getCorpPK() {
		return corpPK;
	}

	public void setCorpPK(String corpPK) {
		this.corpPK = corpPK;
	}

}
