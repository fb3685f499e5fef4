/*
 * Answers which modules a company has enabled, together with their enabled and settled periods, by
 * reading sm_createcorp through the shared query helper. isEnabled first accepts any function in a
 * default-enabled module. Otherwise it wraps the company's enabled codes as CreatecorpVO records,
 * and FuncModuleJudger turns them into a SQL condition that is tested against the function code.
 * The period queries read one row per company and product.
 */
package nc.bs.sm.createcorp;

import java.util.ArrayList;
import java.util.HashMap;

import nc.bs.uap.persist.UAPQueryBSImpl;
import nc.itf.uap.sf.ICreateCorpQueryService;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.sm.createcorp.CreatecorpVO;
import nc.vo.sm.funcreg.FuncModuleJudger;

/**
 * ICreateCorpQueryService 的实现：公司启用的模块（产品）及其启用期间、已结账期间在表 sm_createcorp 中。
 */
public class CreateCorpQueryServiceImpl implements ICreateCorpQueryService {

	/** 功能属于默认启用的模块（10），或属于公司启用的模块（模块的划分见 FuncModuleJudger） */
	public boolean isEnabled(String pkCorp, String funcCode) throws BusinessException {
		// Only the first two characters pick the module. A code shorter than two characters skips
		// this shortcut and goes to the table check.
		if (funcCode.length() >= 2
				&& FuncModuleJudger.getModuleType(funcCode.substring(0, 2)) == FuncModuleJudger.DEFAULT_ENABLE_MODULE)
			return true;
		ArrayList rows = query("select funccode from sm_createcorp where pk_corp = ?", pkCorp);
		CreatecorpVO[] modules = new CreatecorpVO[rows.size()];
		for (int i = 0; i < modules.length; i++) {
			modules[i] = new CreatecorpVO();
			modules[i].setFunccode((String) ((Object[]) rows.get(i))[0]);
		}
		// The condition is built against the alias f.code, and the map passed in is a new empty
		// HashMap.
		String where = FuncModuleJudger.getSqlWhereByCreateCorp(new HashMap(), modules, "f.code");
		// The function code is bound as a one-row derived table with the column code, so the
		// generated condition is tested against it alone. Any returned row means the function is
		// enabled.
		return !query("select f.code from (select cast(? as varchar(40)) code) f where " + where, funcCode).isEmpty();
	}

	/** {启用年度, 启用期间}；公司未启用该产品时为 null */
	public String[] queryEnabledPeriod(String pkCorp, String prodID) throws BusinessException {
		return period("accountyear, accountmonth", pkCorp, prodID);
	}

	/** {已结账年度, 已结账期间}；公司未启用该产品时为 null */
	public String[] querySettledPeriod(String pkCorp, String prodID) throws BusinessException {
		return period("settledyear, settledmonth", pkCorp, prodID);
	}

	private static String[] period(String columns, String pkCorp, String prodID) throws BusinessException {
		ArrayList rows = query("select " + columns + " from sm_createcorp where pk_corp = ? and funccode = ?", pkCorp,
				prodID);
		// If several rows match, only the first is used.
		if (rows.isEmpty())
			return null;
		Object[] r = (Object[]) rows.get(0);
		return new String[] { (String) r[0], (String) r[1] };
	}

	/**
	 * Binds the values to the placeholders in order and returns a list of Object[] rows, with one
	 * element per selected column.
	 */
	static ArrayList query(String sql, String... values) throws BusinessException {
		SQLParameter para = new SQLParameter();
		for (String v : values)
			para.addParam(v);
		return (ArrayList) new UAPQueryBSImpl().executeQuery(sql, para, new ArrayListProcessor());
	}
}
