/*
 * Value object for an accounting year, with public fields for its key, its year text and its begin
 * and end dates, plus getters and setters; the SuperVO overrides give the entity, the table and
 * the key column, and no parent column.
 */
package nc.vo.bd.period;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFDate;

/**
 * An accounting year (table bd_accperiod).
 */
public class AccperiodVO extends SuperVO {
	public String pk_accperiod;
	/**
	 * The year is held as text, not as a number.
	 */
	public String periodyear;
	public UFDate begindate;
	public UFDate enddate;

	public AccperiodVO() {
		super();
	}

	public String getPk_accperiod() {
		return pk_accperiod;
	}

	public void setPk_accperiod(String pk_accperiod) {
		this.pk_accperiod = pk_accperiod;
	}

	public String getPeriodyear() {
		return periodyear;
	}

	public void setPeriodyear(String periodyear) {
		this.periodyear = periodyear;
	}

	public UFDate getBegindate() {
		return begindate;
	}

	public void setBegindate(UFDate begindate) {
		this.begindate = begindate;
	}

	public UFDate getEnddate() {
		return enddate;
	}

	public void setEnddate(UFDate enddate) {
		this.enddate = enddate;
	}

	public String getEntityName() {
		return "Accperiod";
	}

	public void validate() throws ValidationException {
	}

	public String getTableName() {
		return "bd_accperiod";
	}

	public String getPKFieldName() {
		return "pk_accperiod";
	}

	public String getParentPKFieldName() {
		// Returns null because the year has no parent; AccperiodmonthVO points back to it instead.
		return null;
	}
}
