/*
 * Value object for a company row, with public fields named after its columns and plain getters and
 * setters; the SuperVO overrides return a fixed entity name, table name and key column, and report
 * no parent key column.
 */
package nc.vo.bd;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

/**
 * A company (table bd_corp); the group company has the key "0001".
 */
public class CorpVO extends SuperVO {

	/** The corp kind of a settlement center. */
	public static final String CORPKIND_SETTLECENTER = "SETTLECENTER";

	public String pk_corp;
	public String unitcode;
	public String unitname;
	public String fathercorp;
	public String pk_corpkind;
	/**
	 * The UFBoolean flags stay null until set, and no method here reads them.
	 */
	public UFBoolean ishasaccount;
	public UFBoolean isseal;

	public CorpVO() {
		super();
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getUnitcode() {
		return unitcode;
	}

	public void setUnitcode(String unitcode) {
		this.unitcode = unitcode;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getFathercorp() {
		return fathercorp;
	}

	public void setFathercorp(String fathercorp) {
		this.fathercorp = fathercorp;
	}

	public String getPk_corpkind() {
		return pk_corpkind;
	}

	public void setPk_corpkind(String pk_corpkind) {
		this.pk_corpkind = pk_corpkind;
	}

	public UFBoolean getIshasaccount() {
		return ishasaccount;
	}

	public void setIshasaccount(UFBoolean ishasaccount) {
		this.ishasaccount = ishasaccount;
	}

	public UFBoolean getIsseal() {
		return isseal;
	}

	public void setIsseal(UFBoolean isseal) {
		this.isseal = isseal;
	}

	/** True when the corp is of the settlement-center kind. */
	public boolean isSettleCenter() {
		// Calling equals on the constant makes a null pk_corpkind give false instead of a
		// NullPointerException; the match is case-sensitive.
		return CORPKIND_SETTLECENTER.equals(pk_corpkind);
	}

	public String getEntityName() {
		return "Corp";
	}

	/**
	 * Empty body, so no field values are rejected.
	 */
	public void validate() throws ValidationException {
	}

	public String getTableName() {
		return "bd_corp";
	}

	public String getPKFieldName() {
		return "pk_corp";
	}

	public String getParentPKFieldName() {
		// Returning null reports no parent key column, although fathercorp holds the parent corp
		// that the corp accessor passes on as the parent key.
		return null;
	}
}
