/*
 * Value object for one row of table pub_sysinit, keyed by pk_sysinit, holding a company key, a
 * parameter code and that code's value as text. It plugs into SuperVO by naming the table, the key
 * column and no parent key; validate accepts any state.
 */
package nc.vo.pub.para;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;

/**
 * 一个公司的系统参数值（表 pub_sysinit）：参数编码 initcode 的值 initvalue。
 */
public class SysInitVO extends SuperVO {
	/**
	 * pk_sysinit matches the key column name that getPKFieldName returns, and it has no accessor
	 * of its own here.
	 */
	public String pk_sysinit;
	public String pk_corp;
	public String initcode;
	public String initvalue;

	public SysInitVO() {
		super();
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getInitcode() {
		return initcode;
	}

	public void setInitcode(String initcode) {
		this.initcode = initcode;
	}

	public String getInitvalue() {
		return initvalue;
	}

	public void setInitvalue(String initvalue) {
		this.initvalue = initvalue;
	}

	public String getEntityName() {
		return "SysInit";
	}

	public void validate() throws ValidationException {
	}

	public String getTableName() {
		return "pub_sysinit";
	}

	public String getPKFieldName() {
		return "pk_sysinit";
	}

	public String getParentPKFieldName() {
		// Null because the row has no parent table.
		return null;
	}
}
