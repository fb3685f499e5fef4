/*
 * Holds one row of table sm_res_paractrl, keyed by pk_res_paractrl, recording how a resource's
 * parameters are controlled for an organisation. The control mode is one of two Integer constants,
 * 1 for per-organisation control and 0 for uniform control, and starts as per-organisation. Its
 * parent key field is resource_id, which ties each row to a resource id.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

public class ResParactrlVO extends SuperVO {
	
	/**
	 * Created with new Integer, so a mode read back or set from elsewhere must be compared with
	 * equals, not ==; another Integer holding 1 can be a different object.
	 */
	public static final Integer ORG_CONTROL = new Integer(1);
	public static final Integer ALLSAME_CONTROL = new Integer(0);
	
	/**
	 * 公司主键
	 * 
	 */
	private String pk_corp;
	
	/**
	 * 控制方式
	 * 
	 */
	public Integer control_mode = ResParactrlVO.ORG_CONTROL;

	public UFBoolean isorgcontrolpower;

	/**
	 * 组织主键
	 * 
	 */
	public String pk_org;

	/**
	 * 主键
	 * 
	 */
	public String pk_res_paractrl;

	/**
	 * 资源ID
	 * 
	 */
	public Integer resource_id;

	/**
	 * 获取控制方式
	 * 
	 */
	public Integer getControl_mode() {
		return control_mode;
	}



	public UFBoolean getIsorgcontrolpower() {
		return isorgcontrolpower;
	}



	/**
	 * 获取组织主键
	 * 
	 */
	public String getPk_org() {
		return pk_org;
	}



	/**
	 * 获取资源ID
	 * 
	 */
	public Integer getResource_id() {
		return resource_id;
	}



	/**
	 * 设置控制方式
	 * 
	 */
	public void setControl_mode(Integer newControl_mode ) {
		control_mode = newControl_mode;
	}



	public void setIsorgcontrolpower(UFBoolean newIsorgcontrolpower ) {
		isorgcontrolpower = newIsorgcontrolpower;
	}



	/**
	 * 设置组织主键
	 * 
	 */
	public void setPk_org(String newPk_org ) {
		pk_org = newPk_org;
	}



	/**
	 * 设置资源ID
	 * 
	 */
	public void setResource_id(Integer newResource_id ) {
		resource_id = newResource_id;
	}


	/**
	 * 验证对象各属性之间的数据逻辑正确性。 <p>
	 * 
	 * @exception ValidationException 如果验证失败，抛出
	 * ValidationException，提示错误原因。
	 */
	public void validate() throws ValidationException {}



	public String getParentPKFieldName() {
		// Names resource_id as the parent key, so rows are grouped under a resource id rather than
		// standing alone.
		return "resource_id";
	}



	public String getPKFieldName() {
		return "pk_res_paractrl";
	}



	public String getTableName() {
		return "sm_res_paractrl";
	}



	/**
	 * 资源参数控制VO构造子
	 * 
	 */
	public ResParactrlVO() {
		super();
	}



	/**
	 * 资源参数控制VO构造子
	 * 
	 * @param newPk_res_paractrl
	 */
	public ResParactrlVO(String newPk_res_paractrl) {
		// Sets only the key; control_mode still starts as ORG_CONTROL and the other fields stay
		// null.
		super();
		this.pk_res_paractrl = newPk_res_paractrl;
	}



	/**
	 * 获取主键
	 * 
	 */
	public String getPrimaryKey() {
		return this.pk_res_paractrl;
	}



	/**
	 * 设置主键
	 * 
	 * @param newPk_res_paractrl 设置主键
	 */
	public void setPrimaryKey(String newPk_res_paractrl) {
		this.pk_res_paractrl = newPk_res_paractrl;
	}

	/**
	 * 方法功能描述：获得Entity名。
	 * <p>
	 * @return Entity名
	 */
	public java.lang.String getEntityName() {
		return "ResParactrl";
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}
}
