package nc.vo.sm.cmenu;

import nc.vo.bd.b54.GlorgbookVO;

/**
 * The book chosen in the desktop with its current accounting year and month.
 */
public class GlorgbookExtVO extends GlorgbookVO {
	/**
	 * Kept as text, as the desktop shows them; both stay null until set.
	 */
	private String periodYear;
	private String periodMonth;

	public GlorgbookExtVO() {
		super();
	}

	public String getPeriodYear() {
		return periodYear;
	}

	public void setPeriodYear(String periodYear) {
		this.periodYear = periodYear;
	}

	public String getPeriodMonth() {
		return periodMonth;
	}

	public void setPeriodMonth(String periodMonth) {
		this.periodMonth = periodMonth;
	}
}
