/*
 * Holds one permission assignment: a role's right to a resource within an organisation, keyed by
 * pk_power, with company key, resource id, org type code and a confirm flag. Unlike the other
 * value objects here, its table name is not fixed; getTableName returns whatever setTableName
 * stored, so one class can serve several permission tables.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

public class PowerVO extends SuperVO {

	/**
	 * Pins the serialization version instead of letting Java compute one from the class shape.
	 */
	private static final long serialVersionUID = 2739099268398711800L;
	
	/**
	 * 公司主键
	 * 
	 */
	private String pk_corp;

	/**
	 * 资源ID
	 * 
	 */
	private Integer resource_id;

	/**
	 * 权限表名
	 * 
	 */
	private String power_tablename;
	
	/**
	 * Defaults to false and is read and written only through isConfirm and setConfirm.
	 */
	private boolean isConfirm = false;

    /**
     * 获取资源ID
     * 
     */
    public java.lang.Integer getResource_id() {
        return resource_id;
    }


    /**
     * 设置资源ID
     * 
     */
    public void setResource_id(java.lang.Integer newResource_id) {
        this.resource_id = newResource_id;
    }


	public UFBoolean iscommon_power;

	/**
	 * 组织类型编码
	 * 
	 */
	public Integer orgtypecode = new Integer(1);

	/**
	 * 组织主键
	 * 
	 */
	public String pk_org;

	/**
	 * 主键
	 * 
	 */
	public String pk_power;

	/**
	 * 角色主键
	 * 
	 */
	public String pk_role;

	/**
	 * 本机构权限的主键
	 * 
	 */
	public String resource_data_id;

	public UFBoolean getIscommon_power() {
		return iscommon_power;
	}



	/**
	 * 获取组织类型编码
	 * 
	 */
	public Integer getOrgtypecode() {
		// Defaults to 1, the value IOrgType.COMPANY_TYPE gives the company type.
		return orgtypecode;
	}



	/**
	 * 获取组织主键
	 * 
	 */
	public String getPk_org() {
		return pk_org;
	}



	/**
	 * 获取角色主键
	 * 
	 */
	public String getPk_role() {
		return pk_role;
	}



	/**
	 * 获取本机构权限的主键
	 * 
	 */
	public String getResource_data_id() {
		return resource_data_id;
	}



	public void setIscommon_power(UFBoolean newIscommon_power ) {
		iscommon_power = newIscommon_power;
	}



	/**
	 * 设置组织类型编码
	 * 
	 */
	public void setOrgtypecode(Integer newOrgtypecode ) {
		orgtypecode = newOrgtypecode;
	}



	/**
	 * 设置组织主键
	 * 
	 */
	public void setPk_org(String newPk_org ) {
		pk_org = newPk_org;
	}



	/**
	 * 设置角色主键
	 * 
	 */
	public void setPk_role(String newPk_role ) {
		pk_role = newPk_role;
	}



	/**
	 * 设置本机构权限的主键
	 * 
	 */
	public void setResource_data_id(String newResource_data_id ) {
		resource_data_id = newResource_data_id;
	}


	/**
	 * 验证对象各属性之间的数据逻辑正确性。 <p>
	 * 
	 * @exception ValidationException 如果验证失败，抛出
	 * ValidationException，提示错误原因。
	 */
	public void validate() throws ValidationException {}



	public String getParentPKFieldName() {
		return null;
	}



	public String getPKFieldName() {
		// Pairs with getPrimaryKey and setPrimaryKey, which both use pk_power.
		return "pk_power";
	}



	public String getTableName() {
		// Returns null until setTableName has been called on this instance; the value belongs to
		// each instance, not to the class.
		return this.power_tablename;
	}

	public void setTableName(String newTablename){
		this.power_tablename = newTablename;
	}


	/**
	 * 权限VO构造子
	 * 
	 */
	public PowerVO() {
		super();
	}



	/**
	 * 权限VO构造子
	 * 
	 * @param newPk_power
	 */
	public PowerVO(String newPk_power) {
		super();
		// Sets only the key; the table name still has to be set separately.
		this.pk_power = newPk_power;
	}



	/**
	 * 获取主键
	 * 
	 */
	public String getPrimaryKey() {
		return this.pk_power;
	}



	/**
	 * 设置主键
	 * 
	 * @param newPk_power 设置主键
	 */
	public void setPrimaryKey(String newPk_power) {
		this.pk_power = newPk_power;
	}



	/**
	 * 方法功能描述：获得Entity名。
	 * <p>
	 * @return Entity名
	 */
	public java.lang.String getEntityName() {
		return "PowerFunc";
	}

	public boolean isConfirm() {
		return isConfirm;
	}

	public void setConfirm(boolean isConfirm) {
		this.isConfirm = isConfirm;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

}
