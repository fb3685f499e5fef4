/*
 * Value object for one row of the sm_createcorp table, keyed by pk_createcorp. It links a
 * corporation to a function code and records that function's start year and month, the last
 * settled year and month, a display name and a first-enabled flag. The period fields are plain
 * strings. validate checks only the key, the corporation and the function code. Its error text
 * comes from the multi-language resources rather than a fixed literal.
 */
package nc.vo.sm.createcorp;

import java.util.ArrayList;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.NullFieldException;
import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

/**
 * 单位信息维护VO
 */
public class CreatecorpVO extends SuperVO {
	private static final long serialVersionUID = -7149632234692425561L;
	public CreatecorpVO() {
		super();
	}

	public CreatecorpVO(String newPk_createcorp) {
		super();
		m_pk_createcorp = newPk_createcorp;
	}

	/**
	 * Casts the superclass clone to this type. If super.clone throws, the exception is caught, o
	 * stays null, and null is returned.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (Exception e) {
		}
		CreatecorpVO createcorp = (CreatecorpVO) o;
		return createcorp;
	}

	public String getEntityName() {
		return "Createcorp";
	}

	public String getPrimaryKey() {
		return m_pk_createcorp;
	}

	public void setPrimaryKey(String newPk_createcorp) {
		m_pk_createcorp = newPk_createcorp;
	}

	// 获取字段m_pk_createcorp
	public String getPk_createcorp() {
		return m_pk_createcorp;
	}

	// 获取字段m_pk_corp
	public String getPk_corp() {
		return m_pk_corp;
	}

	// 获取字段m_funccode
	public String getFunccode() {
		return m_funccode;
	}

	// 获取字段m_accountyear
	public String getAccountyear() {
		return m_accountyear;
	}

	// 获取字段m_accountmonth
	public String getAccountmonth() {
		return m_accountmonth;
	}

	public String getSettledyear() {
		return m_settledyear;
	}

	public String getSettledmonth() {
		return m_settledmonth;
	}

	public void setPk_createcorp(String newPk_createcorp) {
		m_pk_createcorp = newPk_createcorp;
	}

	// 设置字段m_pk_corp
	public void setPk_corp(String newPk_corp) {
		m_pk_corp = newPk_corp;
	}

	// 设置字段m_funccode
	public void setFunccode(String newFunccode) {
		m_funccode = newFunccode;
	}

	// 设置字段m_accountyear
	public void setAccountyear(String newAccountyear) {
		m_accountyear = newAccountyear;
	}

	// 设置字段m_accountmonth
	public void setAccountmonth(String newAccountmonth) {
		m_accountmonth = newAccountmonth;
	}

	public void setSettledyear(String newSettledyear) {
		m_settledyear = newSettledyear;
	}

	public void setSettledmonth(String newSettledmonth) {
		m_settledmonth = newSettledmonth;
	}

	/**
	 * Checks the fields in the order key, corporation, function code, so the reported list follows
	 * that order.
	 */
	public void validate() throws ValidationException {
		ArrayList errFields = new ArrayList();
		if (m_pk_createcorp == null)
			errFields.add(new String("m_pk_createcorp"));
		if (m_pk_corp == null)
			errFields.add(new String("m_pk_corp"));
		if (m_funccode == null)
			errFields.add(new String("m_funccode"));

		if (errFields.size() > 0) {
			Object[] temp = errFields.toArray();
			StringBuffer sFlds = new StringBuffer();
			// The names are joined with commas. For example, a missing corp and function code give
			// "m_pk_corp,m_funccode".
			sFlds.append(temp[0]);
			for (int i = 1; i < temp.length; i++) {
				sFlds.append(",");
				sFlds.append(temp[i]);
			}

			// The joined field list goes in as the single parameter of resource UPP101601-000152
			// in the 101601 set. That resource supplies the surrounding wording.
			String message = NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000152", null,new String[]{sFlds.toString()});

			throw new NullFieldException(message);
		}
	}

	public String m_pk_createcorp; // 主键
	public String m_pk_corp; // 单位主键
	public String m_funccode; // 系统编码
	/**
	 * validate does not require the start or settled period fields. A VO with these null still
	 * passes.
	 */
	public String m_accountyear; // 开始
	public String m_accountmonth; // 开始
	public String m_settledyear;//已结转年度
	public String m_settledmonth;//已结转期间

	
	/**
	 * 是否第一个启动
	 */
	public UFBoolean m_bFirstEnabled=new UFBoolean(true);
	
	/**
	 * 功能名称
	 */
	public String m_funcname;


	public String getFuncname() {
		return m_funcname;
	}

	/**
	 * Returns the flag, which is true on a new object until setFirstEnabled replaces it. That
	 * setter can also store null.
	 */
	public UFBoolean isFirstEnabled() {
		return m_bFirstEnabled;
	}

	public void setFirstEnabled(UFBoolean newFirstEnabled) {
		m_bFirstEnabled = newFirstEnabled;
	}

	public void setFuncname(String newFuncname) {
		m_funcname = newFuncname;
	}
    
    /**
	 * 获得该table的父pk的属性名 如果返回null表示该tablecode的颗没有父对象
	 * 
	 * @return String
	 */
	public String getParentPKFieldName() {

		return null;

	}

	/**
	 * 获得该table的pk属性名, 如果返回null表示该table没有pk属性名
	 * 
	 * @return String
	 */
	public java.lang.String getPKFieldName() {

		// The name is reported without the m_ prefix that the Java field uses.
		return "pk_createcorp";

	}

	/**
	 * 获得该table的实体表名, 如果返回null表示该table没有实体表名
	 * 
	 * @return String
	 */
	public java.lang.String getTableName() {

		return "sm_createcorp";

	}
}
