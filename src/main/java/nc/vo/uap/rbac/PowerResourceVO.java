/*
 * Holds one row of table sm_powerresource, keyed by pk_powerresource, describing a permission
 * resource: its resource id and name, the table holding its permission settings, several UFBoolean
 * switches, a control-parameter type and the names of an editor class and a service class. The two
 * int constants tag a power as a function node or a button; this class does not read them itself.
 * Apart from the accessors the class supplies only persistence metadata, and validate accepts any
 * state.
 */
package nc.vo.uap.rbac;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

public class PowerResourceVO extends SuperVO {

	//此power是功能节点
	public static final int POWER_FUNC = 1;
	//此power是按钮
	public static final int POWER_BUTTON = 2;
	

	/**
	 * Like the other UFBoolean switches, stays null until set; validate does not require it.
	 */
	public UFBoolean ischeck_corp;

	/**
	 * 是否需要判断结算单位权限
	 * 
	 */
	public UFBoolean ischeck_settlecorp;

	/**
	 * 是否使用交易角色
	 * 
	 */
	public UFBoolean isorgcontrol;

	/**
	 * 权限最大控制开关
	 * 
	 */
	public UFBoolean ispowermaxcontrol;

	/**
	 * 主键
	 * 
	 */
	public String pk_powerresource;

	/**
	 * 控制参数类型
	 * 
	 */
	public Integer para_control_type;

	/**
	 * 权限配置表
	 * 
	 */
	public String power_tablename;

	/**
	 * 资源ID，功能节点ID
	 * 
	 */
	public Integer resource_id;

	/**
	 * 资源名称
	 * 
	 */
	public String resource_name;

	/**
	 * 权限编辑器类的名称，包含路径
	 * 
	 */
	private String power_editor_class;

	public UFBoolean getIscheck_corp() {
		return ischeck_corp;
	}



	/**
	 * 获取是否需要判断结算单位权限
	 * 
	 */
	public UFBoolean getIscheck_settlecorp() {
		return ischeck_settlecorp;
	}



	/**
	 * 获取是否使用交易角色
	 * 
	 */
	public UFBoolean getIsorgcontrol() {
		return isorgcontrol;
	}

	/**
	 * 获取权限最大控制开关
	 * 
	 */
	public UFBoolean getIspowermaxcontrol() {
		return ispowermaxcontrol;
	}



	/**
	 * 获取控制参数类型
	 * 
	 */
	public Integer getPara_control_type() {
		// An Integer that may be null; no range is enforced here.
		return para_control_type;
	}



	/**
	 * 获取权限配置表
	 * 
	 */
	public String getPower_tablename() {
		// Plain text; nothing here checks that it names an existing table.
		return power_tablename;
	}



	/**
	 * 获取资源ID，功能节点ID
	 * 
	 */
	public Integer getResource_id() {
		return resource_id;
	}



	/**
	 * 获取资源名称
	 * 
	 */
	public String getResource_name() {
		return resource_name;
	}


	/**
	 * 获取权限编辑器类的名称，包含路径，如：nc.ui.uap.busibility.CustUserPowerPanel
	 * 如果有这个类名。 <b>说明：</b>此类必须实现接口nc.ui.uap.pf.IPowerEditor
	 * <b>使用场景：</b>走了功能节点权限控制后，界面上对权限进行编辑，需要加载此编辑器
	 * 
	 */
	public String getPower_editor_class() {
		// Holds only a class name as text; this class never loads or checks it.
		return power_editor_class;
	}



	public void setIscheck_corp(UFBoolean newIscheck_corp ) {
		ischeck_corp = newIscheck_corp;
	}



	/**
	 * 设置是否需要判断结算单位权限
	 * 
	 */
	public void setIscheck_settlecorp(UFBoolean newIscheck_settlecorp ) {
		ischeck_settlecorp = newIscheck_settlecorp;
	}



	/**
	 * 设置是否使用交易角色
	 * 
	 */
	public void setIsorgcontrol(UFBoolean newIsorgcontrol ) {
		isorgcontrol = newIsorgcontrol;
	}

    /**
     * 设置权限最大控制开关
     * 
     */
    public void setIspowermaxcontrol(UFBoolean newIspowermaxcontrol) {
        this.ispowermaxcontrol = newIspowermaxcontrol;
    }



	/**
	 * 设置控制参数类型
	 * 
	 */
	public void setPara_control_type(Integer newPara_control_type ) {
		para_control_type = newPara_control_type;
	}



	/**
	 * 设置权限配置表
	 * 
	 */
	public void setPower_tablename(String newPower_tablename ) {
		power_tablename = newPower_tablename;
	}



	/**
	 * 设置资源ID，功能节点ID
	 * 
	 */
	public void setResource_id(Integer newResource_id ) {
		resource_id = newResource_id;
	}



	/**
	 * 设置资源名称
	 * 
	 */
	public void setResource_name(String newResource_name ) {
		resource_name = newResource_name;
	}


	/**
	 * 设置权限编辑器类的名称，包含路径，如：nc.ui.uap.busibility.CustUserPowerPanel
	 * 如果有这个类名。 <b>说明：</b>此类必须实现接口nc.ui.uap.pf.IPowerEditor
	 * <b>使用场景：</b>走了功能节点权限控制后，界面上对权限进行编辑，需要加载此编辑器
	 * 
	 * @param newpower_editor_class String
	 */
	public void setPower_editor_class(String newpower_editor_class ) {
		power_editor_class = newpower_editor_class;
	}



	/**
	 * 验证对象各属性之间的数据逻辑正确性。 <p>
	 * 
	 * @exception ValidationException 如果验证失败，抛出
	 * ValidationException，提示错误原因。
	 */
	public void validate() throws ValidationException {}



	public String getParentPKFieldName() {
		// No parent key: rows of this table are not stored as children of another record.
		return null;
	}



	public String getPKFieldName() {
		// Must name the field read by getPrimaryKey and setPrimaryKey, pk_powerresource.
		return "pk_powerresource";
	}



	public String getTableName() {
		return "sm_powerresource";
	}



	/**
	 * 权限资源表VO构造子
	 * 
	 */
	public PowerResourceVO() {
		super();
	}



	/**
	 * 权限资源表VO构造子
	 * 
	 * @param newPk_powerresource
	 */
	public PowerResourceVO(String newPk_powerresource) {
		super();
		// Sets only the key; all other fields stay null.
		this.pk_powerresource = newPk_powerresource;
	}



	/**
	 * 获取主键
	 * 
	 */
	public String getPrimaryKey() {
		return this.pk_powerresource;
	}



	/**
	 * 设置主键
	 * 
	 * @param newPk_powerresource 设置主键
	 */
	public void setPrimaryKey(String newPk_powerresource) {
		this.pk_powerresource = newPk_powerresource;
	}



	/**
	 * 方法功能描述：获得Entity名。
	 * <p>
	 * @return Entity名
	 */
	public java.lang.String getEntityName() {
		return "Powerresource";
	}



	public String toString() {
		// Returns the resource name, or null when none has been set.
		return resource_name;
	}



	/**
	 * 权限编辑器类包含包路径，如：service类
	 * 
	 */
	private String editor_serviceclass;



	/**
	 * 获取权限编辑器类包含包路径，如：service类
	 * 
	 */
	public String getEditor_serviceclass() {
		// Stored and returned as given text, with no check that the class exists.
		return editor_serviceclass;
	}



	/**
	 * 设置权限编辑器类包含包路径，如：service类
	 * 
	 */
	public void setEditor_serviceclass(String editor_serviceclass) {
		this.editor_serviceclass = editor_serviceclass;
	}
}
