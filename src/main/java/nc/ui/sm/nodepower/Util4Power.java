/*
 * Static helpers for client-side permission handling. They resolve a company key from a company or
 * account-book key, and pick an account book the current user has rights to. They test company
 * parentage through the corp query service and build a SQL filter for a company's books. They also
 * publish a chosen book, with its current period, into ClientEnvironment under "pk_glorgbook" and
 * onto the desktop status bar. The two setGlorgBookToEnv variants share cloneByGlorgbookVO and
 * differ in where the year and month come from. A single lazily created FormulaParse is reused by
 * every getFormulaValue call.
 */
package nc.ui.sm.nodepower;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

import nc.bd.accperiod.AccountCalendar;
import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.ui.bd.BDGLOrgBookAccessor;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.formulaparse.FormulaParse;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.uap.sf.SFServiceHelper;
import nc.vo.bd.CorpVO;
import nc.vo.bd.b54.GlorgbookVO;
import nc.vo.bd.period.AccperiodVO;
import nc.vo.bd.period2.AccperiodmonthVO;
import nc.vo.jcom.lang.StringUtil;
import nc.vo.sm.cmenu.GlorgbookExtVO;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.nodepower.OrgnizeTypeVO;
import nc.vo.uap.rbac.power.PowerResultVO;

/**
 * 权限管理控制工具类
 *
 */
public class Util4Power {

	/**
	 * 给定一个组织（可以是公司，也可能是账簿），返回一个公司的pk值；
	 * 若输入组织是公司，那么输出的公司与输入的一致；
	 * 若输入的组织是账簿，那么输出值是其账簿所属的公司的pk；
	 * 若输入的组织pk为null，那么输出===null;
	 * @param sOrgPK:组织的pk值；
	 * @param voOrgType:组织的类型
	 * @return
	 */
	public static String getCorpPkByOrg(String sOrgPK, OrgnizeTypeVO voOrgType) {
		// A null key returns before voOrgType is read, so a null type is tolerated only together
		// with a null key.
		if (sOrgPK == null) {
			return null;
		}
		String sCorpPK = null;
		// Any other type code passes the key through unchanged; getTypecode() must not return
		// null, since equals is called on it.
		if (voOrgType.getTypecode().equals("2")) {// 如果是账簿
			sCorpPK = BDGLOrgBookAccessor.getPk_corp(sOrgPK);
		} else {
			sCorpPK = sOrgPK;
		}
		return sCorpPK;
	}

	/**
	 * 给定一个公司标识，查看本人是否拥有该公司的某个账簿权限
	 * @param sCorpPK：要查询的公司的主键
	 * @return 若拥有公司的某个账簿权限，那么返回值是该账簿的主键；
	 * 若公司的主账簿有权限，那么返回主账簿主键；
	 * 若无权限，或者账簿被封存或未启用，则返回null。
	 */
	public static String getZBPkByCorpPK(String sCorpPK) {
		// 集团不取账簿
		if("0001".equals(sCorpPK)){
			return null;
		}
		// The main book is fetched first so the loop below can return as soon as it meets it.
		String sMainBook = BDGLOrgBookAccessor.getDefaultPk_GLOrgBook(sCorpPK);
		// 公司对应的多个账簿，如果有主账簿权限，则取主账簿；
		// 否则取最后一个有权限的账簿，排除未启用和封存的账簿；
		String sOrgbook = null;

		// 直接查询公司下用户权限下的账簿，并判断是否是主账簿
		try {
			String userid = ClientEnvironment.getInstance().getUser()
					.getPrimaryKey();
			IFuncPower iPower = (IFuncPower) NCLocator.getInstance().lookup(
					IFuncPower.class.getName());
			PowerResultVO voRet = iPower.queryPowerOrgByUserCorp(userid,
					sCorpPK);
			// When the result is not under power control, no book is picked and null is returned.
			if (voRet.isPowerControl()) {
				String[] sPowerOrg = voRet.getPowerId();
				if (sPowerOrg != null && sPowerOrg.length > 0) {
					for (int i = 0; i < sPowerOrg.length; i++) {
						GlorgbookVO vo = BDGLOrgBookAccessor
								.getGlOrgBookVOByPrimaryKey(sPowerOrg[i]);
						// Sealed or not-yet-started books are skipped, and among the rest the last
						// one seen is kept unless the main book appears. With power ids [A, M, B],
						// M main and all usable, M is returned; with [A, B], B is returned.
						if (!vo.isSeal() && vo.isBeginUse()) {
							sOrgbook = sPowerOrg[i];
							if (sMainBook.equals(sPowerOrg[i]))
								return sOrgbook;
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure in the lookup or query is only printed, and whatever book was found before
			// it is returned.
			e.printStackTrace();
		}

		return sOrgbook;
	}

	/**
	 * 判断公司1是否为公司2的父公司
	 *
	 * @param pkCorp1
	 * @param pkCorp2
	 * @return pkCorp1为true；反之为false
	 */
	public static boolean isParent(String pkCorp1, String pkCorp2) {
		// A company is never its own parent.
		if (pkCorp1.equals(pkCorp2))
			return false;
		try {
			// 2.取子公司列表
			CorpVO[] childCorps = SFServiceHelper.getCorpQryService()
					.getAllChildCorp(pkCorp1);
			// 3.如果全部子公司中有公司2::true
			if (childCorps != null) {
				// A match with any company returned by getAllChildCorp gives true.
				for (int i = 0; i < childCorps.length; i++) {
					if (pkCorp2.equals(childCorps[i].getPk_corp()))
						return true;
				}
				return false;
			} else {
				return false;
			}
		} catch (Exception e) {
			// Service errors are treated as "not a parent".
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 既定某个公司，查询出本公司，或其预算中心或账簿的sql判断语句
	 * @param sCorpPK:公司主键
	 * @return
	 */
	public static String getSQLWhere4GLOrgBook(String sCorpPK) {
		// 转义单引号，防止拼接进sql时被截断
		String sPK = sCorpPK == null ? null : sCorpPK.replace("'", "''");
		// Matches rows whose entity org is the company, or entitytype 1 rows whose parent glorg
		// belongs to it. Key C gives "where pk_entityorg ='C' or (pid_glorg in (select pk_glorg
		// from bd_glorg where pk_entityorg='C') and entitytype = 1)". A null key puts the text
		// null between the quotes.
		return "where pk_entityorg ='"
				+ sPK
				+ "' or (pid_glorg in (select pk_glorg from bd_glorg where pk_entityorg='"
				+ sPK + "') and entitytype = 1)";
	}

	/**
	 * 将当前选择的账簿存放到performance
	 * @param voGlorgbook
	 */
	public static void setGlorgBookToEnv(GlorgbookVO voGlorgbook) {
		// 同时标志有账簿和没有账簿两种情况；

		if (voGlorgbook == null) {
			// A null book removes the entry, so later readers see no current book.
			ClientEnvironment.getInstance().removeValue("pk_glorgbook");
		} else {
			try {
				// 变更状态条上账簿的文本
				String sLoginCorpText = Desktop.getApplet()
						.getStatusLoginCorpText();
				// The book name is appended only for books that have started use, e.g. "Corp A"
				// becomes "Corp A(Book 1)".
				if (voGlorgbook.isBeginUse()) {
					sLoginCorpText = sLoginCorpText + "(" + 
							voGlorgbook.getGlorgbookname() + ")";
				}
				Desktop.getApplet().setStatusCorp(sLoginCorpText);
				// 设置performance
				GlorgbookExtVO voExt = cloneByGlorgbookVO(voGlorgbook);
				ClientEnvironment.getInstance().putValue("pk_glorgbook", voExt);
				// 设置当前期间：由AccountCalendar按业务日期计算
				AccountCalendar calendar = AccountCalendar.getInstanceByGlorgbook(voGlorgbook.getPrimaryKey());
				// The calendar is set to the environment's business date, so the year and month
				// come from the period containing that date.
				calendar.setDate(ClientEnvironment.getInstance().getBusinessDate());
				voExt.setPeriodYear(calendar.getYearVO().getPeriodyear());
				voExt.setPeriodMonth(calendar.getMonthVO().getMonth());

			} catch (Exception e) {
				// A failure here is only printed; steps already done, such as the status-bar text
				// or the environment entry, stay in place.
				e.printStackTrace();
			}

		}

	}

	/**
	 * Copies each attribute named by getAttributeNames into a new GlorgbookExtVO, then sets the
	 * primary key explicitly.
	 */
	private static GlorgbookExtVO cloneByGlorgbookVO(GlorgbookVO voGlorgbook) {

		GlorgbookExtVO vo = new GlorgbookExtVO();
		String[] fieldNames = voGlorgbook.getAttributeNames();
		if (fieldNames != null) {
			for (int i = 0; i < fieldNames.length; i++) {
				vo.setAttributeValue(fieldNames[i], voGlorgbook.getAttributeValue(fieldNames[i]));
			}
		}
		vo.setPrimaryKey(voGlorgbook.getPrimaryKey());

		return vo;

	}

	/**
	 * 按分隔符拆分每行，保留第iFilterCol列包含sFilterText的行，并去掉sExclude中的行
	 * @param sSource
	 * @param sDelim
	 * @param sFilterText
	 * @param iFilterCol
	 * @param sExclude
	 * @return
	 */
	public static String[] filterString(String[] sSource, String sDelim,
			String sFilterText, int iFilterCol, String[] sExclude) {
		// A null or empty source and a negative column both give null, not an empty array.
		int iLen = sSource == null ? 0 : sSource.length;
		if (iLen == 0) {
			return null;// 参数错
		}
		if (iFilterCol < 0) {
			return null;
		}

		StringTokenizer st = null;
		ArrayList alRet = null;
		// A blank filter keeps every row, so only the exclusion step applies.
		if (sFilterText == null || sFilterText.trim().length() == 0) {
			alRet = new ArrayList<String>(Arrays.asList(sSource));
		} else {
			alRet = new ArrayList<String>();
			for (int i = 0; i < iLen; i++) {
				st = new StringTokenizer(sSource[i], sDelim);
				// Rows with too few tokens are dropped. StringTokenizer treats each character of
				// sDelim as a delimiter and skips empty fields, so "a,,b" with "," has 2 tokens
				// and column 1 is "b".
				if (st.countTokens() > iFilterCol) {
					// Reads the first token, then advances iFilterCol more times so sTmp ends on
					// the zero-based column. Matching is by substring, e.g. column 1 of
					// "01,Sales,x" contains "ale".
					String sTmp = st.nextToken();
					for (int j = 0; j < iFilterCol; j++) {
						sTmp = st.nextToken();
					}
					if (sTmp.indexOf(sFilterText) >= 0) {
						alRet.add(sSource[i]);
					}
				}
			}
		}

		if (sExclude != null && sExclude.length > 0) {
			// removeAll drops every row equal to an excluded string, including duplicates.
			alRet.removeAll(Arrays.asList(sExclude));
		}
		return (String[]) alRet.toArray(new String[0]);
	}

	/**
	 * Created on the first getFormulaValue call and reused afterwards.
	 */
	static FormulaParse formulaParse = null;

	public static Object getFormulaValue(String tbname, String tbvalue,
			String pk_tb, String givenvalue) {
		if (formulaParse == null)
			formulaParse = new FormulaParse();

		// Table, column and key-column names are inserted as they are, while the given value is
		// quoted. ("bd_corp", "pk_corpkind", "pk_corp", "X") gives name->getColValue(bd_corp,
		// pk_corpkind, pk_corp,"X").
		String express = "name->getColValue(" + tbname + ", " + tbvalue + ", "
				+ pk_tb + "," + "\"" + givenvalue + "\")";
		formulaParse.setExpress(express);
		Object value = formulaParse.getValueAsObject();
		return value;
	}
	
	
	
	/**
	 * 是否是结算中心
	 * @param sCorpPK
	 * @return
	 */
	
	public static boolean isSettleCenter(String sCorpPK) {
		// The kind read by the formula is set on a throwaway CorpVO so its isSettleCenter test
		// decides; a null result leaves the kind null.
		Object oCorpKind = getFormulaValue("bd_corp", "pk_corpkind", "pk_corp", sCorpPK);
		CorpVO voCorp = new CorpVO();
		voCorp.setPrimaryKey(sCorpPK);
		voCorp.setPk_corpkind(oCorpKind==null?null:oCorpKind.toString());
		return voCorp.isSettleCenter();
	}
	
	
	/**
	 *  根据功能层次码排序
	 * @param frs 待排序的功能注册VO
	 */
	public static void sortByDispcode(FuncRegisterVO[] frs) {
		// Sorts the array in place.
		if(frs == null || frs.length == 0 ) return;
		Arrays.sort(frs,new Comparator(){
			
			public int compare(Object o1, Object o2) {
				String str1 = ((FuncRegisterVO)o1).getDispCode();
				String str2 = ((FuncRegisterVO)o2).getDispCode();
				// Blank codes (null or whitespace) sort before non-blank ones and tie with each
				// other. Other codes compare ignoring case, so "0102", "", "01" sorts to "", "01",
				// "0102".
				if(StringUtil.isEmptyWithTrim(str1)){
					Logger.debug(">>o1:disp_code="+((FuncRegisterVO)o1).getDispCode()+";fun_code="+((FuncRegisterVO)o1).getFunCode());
					Logger.debug(">>o2:disp_code="+((FuncRegisterVO)o2).getDispCode()+";fun_code="+((FuncRegisterVO)o2).getFunCode());
					return StringUtil.isEmptyWithTrim(str2) ? 0 : -1;
				}
				else if(StringUtil.isEmptyWithTrim(str2)){
					Logger.debug(">>o1:disp_code="+((FuncRegisterVO)o1).getDispCode()+";fun_code="+((FuncRegisterVO)o1).getFunCode());
					Logger.debug(">>o2:disp_code="+((FuncRegisterVO)o2).getDispCode()+";fun_code="+((FuncRegisterVO)o2).getFunCode());
					return 1;
				}else{
					return str1.compareToIgnoreCase(str2);
				}
			}
		});
	}
	
	/**
	 * Takes the period from the given year and month VOs instead of an AccountCalendar and has no
	 * null-book branch. An exception, including one from a null argument, is printed and
	 * swallowed.
	 */
	public static void setGlorgBookToEnv2(GlorgbookVO poweredBookVo, AccperiodVO yearVoOfPoweredBook, AccperiodmonthVO monthVoOfPoweredBook) {

		try {
			// 变更状态条上账簿的文本
			String sLoginCorpText = Desktop.getApplet()
					.getStatusLoginCorpText();
			if (poweredBookVo.isBeginUse()) {
				sLoginCorpText = sLoginCorpText + "(" + 
						poweredBookVo.getGlorgbookname() + ")";
			}
			Desktop.getApplet().setStatusCorp(sLoginCorpText);
			// 设置performance
			GlorgbookExtVO voExt = cloneByGlorgbookVO(poweredBookVo);
			ClientEnvironment.getInstance().putValue("pk_glorgbook", voExt);
			// 设置当前期间
			voExt.setPeriodYear(yearVoOfPoweredBook.getPeriodyear());
			voExt.setPeriodMonth(monthVoOfPoweredBook.getMonth());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
