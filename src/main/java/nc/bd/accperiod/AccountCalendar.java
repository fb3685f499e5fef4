package nc.bd.accperiod;

import java.util.Collection;

import nc.bs.framework.common.NCLocator;
import nc.itf.uap.IUAPQueryBS;
import nc.jdbc.framework.SQLParameter;
import nc.vo.bd.period.AccperiodVO;
import nc.vo.bd.period2.AccperiodmonthVO;
import nc.vo.pub.lang.UFDate;

/**
 * 会计日历：给出某日期所在的会计年度（bd_accperiod）和会计月份（bd_accperiodmonth）。
 * 各帐簿使用同一套会计期间。
 */
public class AccountCalendar {
	private String pk_glorgbook;

	private AccperiodVO yearVO;

	private AccperiodmonthVO monthVO;

	private AccountCalendar(String pk_glorgbook) {
		this.pk_glorgbook = pk_glorgbook;
	}

	public static AccountCalendar getInstance() {
		return new AccountCalendar(null);
	}

	public static AccountCalendar getInstanceByGlorgbook(String pk_glorgbook) {
		return new AccountCalendar(pk_glorgbook);
	}

	public String getPk_glorgbook() {
		return pk_glorgbook;
	}

	/** 定位到日期所在的会计期间 */
	public void setDate(UFDate date) throws InvalidAccperiodExcetion {
		try {
			IUAPQueryBS query = (IUAPQueryBS) NCLocator.getInstance().lookup(IUAPQueryBS.class.getName());
			SQLParameter param = new SQLParameter();
			param.addParam(date.toString());
			param.addParam(date.toString());
			Collection months = query.retrieveByClause(AccperiodmonthVO.class, "begindate <= ? and enddate >= ?", param);
			if (months == null || months.isEmpty())
				throw new InvalidAccperiodExcetion("no accounting period for " + date);
			AccperiodmonthVO month = (AccperiodmonthVO) months.iterator().next();
			param = new SQLParameter();
			param.addParam(month.getPk_accperiod());
			Collection years = query.retrieveByClause(AccperiodVO.class, "pk_accperiod = ?", param);
			if (years == null || years.isEmpty())
				throw new InvalidAccperiodExcetion("no accounting year for " + date);
			monthVO = month;
			yearVO = (AccperiodVO) years.iterator().next();
		} catch (InvalidAccperiodExcetion e) {
			throw e;
		} catch (Exception e) {
			throw new InvalidAccperiodExcetion(e.getMessage(), e);
		}
	}

	public AccperiodVO getYearVO() throws InvalidAccperiodExcetion {
		if (yearVO == null)
			throw new InvalidAccperiodExcetion("date not set");
		return yearVO;
	}

	public AccperiodmonthVO getMonthVO() throws InvalidAccperiodExcetion {
		if (monthVO == null)
			throw new InvalidAccperiodExcetion("date not set");
		return monthVO;
	}
}
