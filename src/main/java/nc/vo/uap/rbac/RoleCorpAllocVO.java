/*
 * Holds one row of table sm_role_corp_alloc, keyed by pk_role_corp_alloc, linking a role to a
 * company with an assign flag and a maximum user count for that role in that company. All data
 * fields are public and unchecked; validate accepts any state.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

public class RoleCorpAllocVO extends SuperVO {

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

	public UFBoolean role_assign_flag;

	/**
	 * 角色在对应公司的最大用户数
	 * 
	 */
	public Integer usercount;

	//主键
	public String pk_role_corp_alloc;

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



	public UFBoolean getRole_assign_flag() {
		return role_assign_flag;
	}



	/**
	 * 获取角色在对应公司的最大用户数
	 * 
	 */
	public Integer getUsercount() {
		// Null until set; nothing here enforces the maximum or rejects negative numbers.
		return usercount;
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



	public void setRole_assign_flag(UFBoolean newRole_assign_flag ) {
		role_assign_flag = newRole_assign_flag;
	}



	/**
	 * 设置角色在对应公司的最大用户数
	 * 
	 */
	public void setUsercount(Integer newUsercount ) {
		usercount = newUsercount;
	}


	/**
	 * 验证对象各属性之间的数据逻辑正确性。 <p>
	 * 
	 * @exception ValidationException 如果验证失败，抛出
	 * ValidationException，提示错误原因。
	 */
	public void validate() throws ValidationException {}



	public String getParentPKFieldName() {
		// No parent key; each allocation row stands on its own.
		return null;
	}



	public String getPKFieldName() {
		// Must match the field used by getPrimaryKey and setPrimaryKey, pk_role_corp_alloc.
		return "pk_role_corp_alloc";
	}



	public String getTableName() {
		return "sm_role_corp_alloc";
	}



	/**
	 * 角色公司分配VO构造子
	 * 
	 */
	public RoleCorpAllocVO() {
		super();
	}



	/**
	 * 角色公司分配VO构造子
	 * 
	 * @param newPk_role_corp_alloc
	 */
	public RoleCorpAllocVO(String newPk_role_corp_alloc) {
		super();
		// Sets only the key; role, company, flag and count stay null.
		this.pk_role_corp_alloc = newPk_role_corp_alloc;
	}



	/**
	 * 获取主键
	 * 
	 */
	public String getPrimaryKey() {
		return this.pk_role_corp_alloc;
	}



	/**
	 * 设置主键
	 * 
	 * @param newPk_role_corp_alloc 设置主键
	 */
	public void setPrimaryKey(String newPk_role_corp_alloc) {
		this.pk_role_corp_alloc = newPk_role_corp_alloc;
	}



	/**
	 * 方法功能描述：获得Entity名。
	 * <p>
	 * @return Entity名
	 */
	public java.lang.String getEntityName() {
		return "RoleCorpAlloc";
	}
}
