/*
 * Value object for one accounting month, with public column fields, getters and setters; it is a
 * child of AccperiodVO through pk_accperiod, which getParentPKFieldName reports as the parent key
 * column.
 */
package nc.vo.bd.period2;

import nc.vo.pub.SuperVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.lang.UFDate;

/**
 * An accounting month of an accounting year (table bd_accperiodmonth).
 */
public class AccperiodmonthVO extends SuperVO {
	public String pk_accperiodmonth;
	/**
	 * Holds the key of the AccperiodVO row that owns this month.
	 */
	public String pk_accperiod;
	/**
	 * The month is kept as text.
	 */
	public String month;
	/**
	 * Each month stores its own dates, and nothing here checks that they fall inside the dates of
	 * its year.
	 */
	public UFDate begindate;
	public UFDate enddate;

	public AccperiodmonthVO() {
		super();
	}

	public String getPk_accperiodmonth() {
		return pk_accperiodmonth;
	}

	public void setPk_accperiodmonth(String pk_accperiodmonth) {
		this.pk_accperiodmonth = pk_accperiodmonth;
	}

	public String getPk_accperiod() {
		return pk_accperiod;
	}

	public void setPk_accperiod(String pk_accperiod) {
		this.pk_accperiod = pk_accperiod;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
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
		return "Accperiodmonth";
	}

	public void validate() throws ValidationException {
	}

	public String getTableName() {
		return "bd_accperiodmonth";
	}

	public String getPKFieldName() {
		return "pk_accperiodmonth";
	}

	public String getParentPKFieldName() {
		return "pk_accperiod";
	}
}
