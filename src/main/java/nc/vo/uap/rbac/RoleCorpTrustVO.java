/*
 * Holds one row of table sm_role_corp_trust, keyed by pk_role_corp_trust, pairing a role key with
 * a company key. Beyond the accessors it supplies only persistence metadata, and validate accepts
 * any state, including null keys.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;

public class RoleCorpTrustVO extends SuperVO {

	/**
	 * 公司主键
	 * 
	 */
	public String pk_corp;

	/**
	 * 角色主键
	 * 
	 */
	public String pk_role;

	/**
	 * 主键
	 * 
	 */
	public String pk_role_corp_trust;

	/**
	 * 获取公司主键
	 * 
	 */
	public String getPk_corp() {
		return pk_corp;
	}



	/**
	 * 获取角色主键
	 * 
	 */
	public String getPk_role() {
		return pk_role;
	}



	/**
	 * 设置公司主键
	 * 
	 */
	public void setPk_corp(String newPk_corp ) {
		pk_corp = newPk_corp;
	}



	/**
	 * 设置角色主键
	 * 
	 */
	public void setPk_role(String newPk_role ) {
		pk_role = newPk_role;
	}

	/**
	 * 验证对象各属性之间的数据逻辑正确性。 <p>
	 * 
	 * @exception ValidationException 如果验证失败，抛出
	 * ValidationException，提示错误原因。
	 */
	public void validate() throws ValidationException {}



	public String getParentPKFieldName() {
		// No parent key: trust rows are not stored under another record.
		return null;
	}



	public String getPKFieldName() {
		// Must stay in step with getPrimaryKey and setPrimaryKey, which use pk_role_corp_trust.
		return "pk_role_corp_trust";
	}



	public String getTableName() {
		return "sm_role_corp_trust";
	}



	/**
	 * 角色对应可信公司VO构造子
	 * 
	 */
	public RoleCorpTrustVO() {
		super();
	}



	/**
	 * 角色对应可信公司VO构造子
	 * 
	 * @param newPk_role_corp_trust
	 */
	public RoleCorpTrustVO(String newPk_role_corp_trust) {
		super();
		// Sets only the key; role and company keys stay null.
		this.pk_role_corp_trust = newPk_role_corp_trust;
	}



	/**
	 * 获取主键
	 * 
	 */
	public String getPrimaryKey() {
		return this.pk_role_corp_trust;
	}



	/**
	 * 设置主键
	 * 
	 * @param newPk_role_corp_trust 设置主键
	 */
	public void setPrimaryKey(String newPk_role_corp_trust) {
		this.pk_role_corp_trust = newPk_role_corp_trust;
	}



	/**
	 * 方法功能描述：获得Entity名。
	 * <p>
	 * @return Entity名
	 */
	public java.lang.String getEntityName() {
		return "RoleCorpTrust";
	}
}
