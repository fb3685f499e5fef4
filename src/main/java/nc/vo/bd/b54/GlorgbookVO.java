/*
 * Value object for a ledger book row, with public column fields, getters and setters, and two
 * boolean views of its UFBoolean flags that tolerate null; the SuperVO overrides name the entity,
 * the table and the key column, and report no parent key column.
 */
package nc.vo.bd.b54;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFBoolean;

/**
 * A general-ledger book of an organisation (table bd_glorgbook).
 */
public class GlorgbookVO extends SuperVO {
	public String pk_glorgbook;
	public String glorgbookcode;
	public String glorgbookname;
	public String pk_corp;
	public UFBoolean sealflag;
	public UFBoolean beginuseflag;

	public GlorgbookVO() {
		super();
	}

	public String getPk_glorgbook() {
		return pk_glorgbook;
	}

	public void setPk_glorgbook(String pk_glorgbook) {
		this.pk_glorgbook = pk_glorgbook;
	}

	public String getGlorgbookcode() {
		return glorgbookcode;
	}

	public void setGlorgbookcode(String glorgbookcode) {
		this.glorgbookcode = glorgbookcode;
	}

	public String getGlorgbookname() {
		return glorgbookname;
	}

	public void setGlorgbookname(String glorgbookname) {
		this.glorgbookname = glorgbookname;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public UFBoolean getSealflag() {
		return sealflag;
	}

	public void setSealflag(UFBoolean sealflag) {
		this.sealflag = sealflag;
	}

	public UFBoolean getBeginuseflag() {
		return beginuseflag;
	}

	public void setBeginuseflag(UFBoolean beginuseflag) {
		this.beginuseflag = beginuseflag;
	}

	/**
	 * A null sealflag counts as not sealed, so callers get a plain boolean without checking for
	 * null.
	 */
	public boolean isSeal() {
		return sealflag != null && sealflag.booleanValue();
	}

	/** True once the book has been taken into use. */
	public boolean isBeginUse() {
		// Follows the same null rule as isSeal: an unset beginuseflag reads as false.
		return beginuseflag != null && beginuseflag.booleanValue();
	}

	public String getEntityName() {
		return "Glorgbook";
	}

	/**
	 * Empty body, so every instance passes.
	 */
	public void validate() throws ValidationException {
	}

	public String getTableName() {
		return "bd_glorgbook";
	}

	public String getPKFieldName() {
		return "pk_glorgbook";
	}

	public String getParentPKFieldName() {
		// Returns null: this row has no parent key column.
		return null;
	}
}
