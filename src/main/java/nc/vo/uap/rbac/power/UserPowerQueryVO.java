/*
 * Describes a query for one user's powers by user key, resource, organization type and key,
 * company key and an allocCorp value. It has the same shape as RolePowerQueryVO, with a user in
 * place of the role and no flags. validate accepts any state.
 */
package nc.vo.uap.rbac.power;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 用户权限查询用VO
 */
public class UserPowerQueryVO extends ValueObject {
	private String userPK;
	private int resouceId;// 资源id
	/**
	 * Defaults to 1, like the other query and change records; resouceId defaults to 0.
	 */
	private int orgTypeCode = 1;
	private String orgPK;
	private String corpPK;// 公司主键
	private String allocCorp;

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {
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

	public String getUserPK() {
		return userPK;
	}

	public void setUserPK(String userPK) {
		this.userPK = userPK;
	}

	public String getCorpPK() {
		return corpPK;
	}

	public void setCorpPK(String corpPK) {
		this.corpPK = corpPK;
	}

	public String getAllocCorp() {
		return allocCorp;
	}

	public void setAllocCorp(String allocCorp) {
		this.allocCorp = allocCorp;
	}

}
