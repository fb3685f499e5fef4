/*
 * Describes a query for a role's powers by role, resource, organization type and key, and company
 * key. Its two boolean flags both start false. It mirrors the keys and flags of RolePowerChangeVO
 * without the add and delete arrays, and validate accepts any state.
 */
package nc.vo.uap.rbac.power;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 角色权限查询用VO
 */
public class RolePowerQueryVO extends ValueObject {
	private String rolePK;
	private int resouceId;// 资源id
	/**
	 * Defaults to 1. The int resouceId defaults to 0, so an unset resource cannot be told apart
	 * from resource 0.
	 */
	private int orgTypeCode = 1;
	private String orgPK;
	private boolean onlyCommonPower = false;// 是否只查询常规权限
	private boolean isEnablePowerConfirm = false;// 是否启用权限确认
	private String corpPK;// 公司主键

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {
	}

	public boolean isEnablePowerConfirm() {
		return isEnablePowerConfirm;
	}

	public void setEnablePowerConfirm(boolean isEnablePowerConfirm) {
		this.isEnablePowerConfirm = isEnablePowerConfirm;
	}

	public boolean isOnlyCommonPower() {
		return onlyCommonPower;
	}

	public void setOnlyCommonPower(boolean onlyCommonPower) {
		this.onlyCommonPower = onlyCommonPower;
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

	public String getCorpPK() {
		return corpPK;
	}

	public void setCorpPK(String corpPK) {
		this.corpPK = corpPK;
	}

}
