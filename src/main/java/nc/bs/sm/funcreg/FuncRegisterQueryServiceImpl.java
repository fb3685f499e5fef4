/*
 * Query service for function registration. Most methods create a FuncRegisterDMO per call, forward
 * to it, and turn SQLException into BusinessException through wrap. A few run their own SQL
 * through the package-level query helper, which FuncPowerImpl and FuncRegisterServiceImpl also
 * use, along with toVOs, which turns fixed seven-column rows into FuncRegisterVO. queryDefMenuCode
 * and queryParameter reshape DMO results into menu groups and parameter triples.
 */
package nc.bs.sm.funcreg;

import java.util.ArrayList;

import nc.itf.uap.sf.IFuncRegisterQueryService;
import nc.jdbc.framework.JdbcSession;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.DefMenuFuncVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * 功能注册的查询服务：sm_funcRegister / sm_butnRegister 上的查询，SQL 在 FuncRegisterDMO 中。
 */
public class FuncRegisterQueryServiceImpl implements IFuncRegisterQueryService {

	/**
	 * Any construction failure is wrapped with its cause, so the forwarding methods need only
	 * handle SQLException.
	 */
	private FuncRegisterDMO dmo() throws BusinessException {
		try {
			return new FuncRegisterDMO();
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	private static BusinessException wrap(Exception e) {
		return new BusinessException(e.getMessage(), e);
	}

	public FuncRegisterVO findFuncRegisterVOByPrimaryKey(String pk_function) throws BusinessException {
		try {
			return dmo().findByPrimaryKey(pk_function);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	/** 条件为空时取全部功能和按钮 */
	public FuncRegisterVO[] queryAllFuncRegisterVOs(String whereSql) throws BusinessException {
		try {
			// Null, empty or whitespace-only conditions take the unfiltered path; only a non-blank
			// string reaches queryAllWhere.
			if (whereSql == null || whereSql.trim().length() == 0)
				return dmo().queryAll(null);
			return dmo().queryAllWhere(whereSql);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	/** 全部可用的功能节点；参数为公司主键，null 为全部公司 */
	public FuncRegisterVO[] queryAllFuncNode(String unitCode) throws BusinessException {
		try {
			return dmo().queryAllFuncNode(unitCode);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	/** 功能节点（主键）下的按钮 */
	public FuncRegisterVO[] queryBtnsBelongToFunc(String funcId) throws BusinessException {
		try {
			return dmo().queryBtnsBelongToFunc(funcId);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public FuncRegisterVO[] queryByFunCode(String strFunCodeKey) throws BusinessException {
		try {
			return dmo().queryByFunCode(strFunCodeKey);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	/** 每个一级菜单和它下面的节点 */
	public DefMenuFuncVO[] queryDefMenuCode() throws BusinessException {
		try {
			// One DMO instance serves every top code instead of one per menu.
			FuncRegisterDMO dmo = dmo();
			String[] topCodes = dmo.queryTopCodeForDefMenu();
			ArrayList<DefMenuFuncVO> al = new ArrayList<DefMenuFuncVO>();
			// A null array of top codes yields an empty result.
			for (int i = 0; topCodes != null && i < topCodes.length; i++) {
				FuncRegisterVO[] subs = dmo.querySubFuncNode(topCodes[i]);
				DefMenuFuncVO vo = new DefMenuFuncVO();
				ArrayList<FuncRegisterVO> children = new ArrayList<FuncRegisterVO>();
				for (int j = 0; subs != null && j < subs.length; j++) {
					// The node whose disp_code equals the top code becomes the parent and all
					// others become children. With no such node, setParent is never called; with
					// several, the last one wins. For top code 10 and subs with codes 10, 1001 and
					// 1002, the parent is 10 and the children are 1001 and 1002.
					if (topCodes[i].equals(subs[j].getDispCode()))
						vo.setParent(subs[j]);
					else
						children.add(subs[j]);
				}
				vo.setChildren(children.toArray(new FuncRegisterVO[children.size()]));
				al.add(vo);
			}
			return al.toArray(new DefMenuFuncVO[al.size()]);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public String queryDsnByFunCode(String strFuncode) throws BusinessException {
		try {
			return dmo().queryDsnByFunCode(strFuncode);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public FuncRegisterVO[] queryEnabled(String pk_corp) throws BusinessException {
		try {
			return dmo().queryEnabled(pk_corp);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public FuncRegisterVO[] queryEnabled(String pk_corp, boolean isInclude_func_root) throws BusinessException {
		try {
			return dmo().queryEnabled(pk_corp, isInclude_func_root);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public FuncRegisterVO[] queryFuncWhereSimple(String strWhereSql) throws BusinessException {
		try {
			return dmo().queryFuncWhereSimple(strWhereSql);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public FuncRegisterVO[] queryFuncWhere(String strSql) throws BusinessException {
		try {
			return dmo().queryFuncWhere(strSql);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public FuncRegisterVO[] queryTopEnabled(String pk_corp) throws BusinessException {
		try {
			return dmo().queryTopEnabled(pk_corp);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public FuncRegisterVO[] queryAccountFunc() throws BusinessException {
		try {
			return dmo().queryAccountFunc();
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public FuncRegisterVO[] queryAccountFuncForDesktop() throws BusinessException {
		try {
			return dmo().queryAccountFuncForDesktop();
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	/** 有没有适用于该组织类型的功能节点 */
	public boolean hasFuncNode4OrgType(String orgType) throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(orgType);
		// True as soon as one enabled node carries this org type code; only sm_funcRegister is
		// read, so buttons are not considered.
		return query("select cFunID from sm_funcRegister where forbid_flag = 0 and orgtypecode = ?", para).size() > 0;
	}

	/** 功能节点有没有注册按钮 */
	public boolean hasButton4FuncNode(String strFunCode) throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(strFunCode);
		// Only button rows of property 2 or 3 under a node with this fun_code count.
		return query("select b.cFunID from sm_butnRegister b, sm_funcRegister f where b.parent_id = f.cFunID"
				+ " and f.fun_code = ? and b.fun_property in (2, 3)", para).size() > 0;
	}

	public FuncRegisterVO[] getFuncButtonByParentFunc(String[] strFuns) throws BusinessException {
		try {
			// The DMO gets a fresh empty map and false. A BusinessException it throws passes
			// through unchanged so it is not wrapped twice, while any other exception is wrapped.
			return dmo().getFuncButtonByParentFunc(strFuns, new java.util.HashMap(), false);
		} catch (BusinessException e) {
			throw e;
		} catch (Exception e) {
			throw wrap(e);
		}
	}

	/**
	 * 功能节点的参数（sm_butnRegister 中 fun_property = 4 的行）：每行 {参数编码, 参数名, 参数值类名}；
	 * paraid 不为空时只取该参数。
	 */
	public String[][] queryParameter(String strFuncode, String paraid) throws BusinessException {
		try {
			// Each VO's fun_code, fun_name and class_name become the code, name and value class of
			// one triple.
			FuncRegisterVO[] paras = dmo().queryParameter(null, strFuncode);
			ArrayList<String[]> al = new ArrayList<String[]>();
			for (int i = 0; paras != null && i < paras.length; i++) {
				// A null paraid keeps every parameter; otherwise only exact code matches stay, so
				// an unknown paraid returns an empty array.
				if (paraid == null || paraid.equals(paras[i].getFunCode()))
					al.add(new String[] { paras[i].getFunCode(), paras[i].getFunName(), paras[i].getClassName() });
			}
			return al.toArray(new String[al.size()][]);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	/** 公司可用的、适用于该组织类型的功能节点（含目录） */
	public FuncRegisterVO[] queryCompanyFuncByOrgType(String corpid, String orgtype) throws BusinessException {
		// Differs from queryCompanyFuncNodeByOrgType only by also accepting fun_property 1.
		return queryCorpOrgTypeFunc(corpid, orgtype, "0, 1, 5");
	}

	/** 公司可用的、适用于该组织类型的可执行功能节点 */
	public FuncRegisterVO[] queryCompanyFuncNodeByOrgType(String strCorp, String orgtype) throws BusinessException {
		return queryCorpOrgTypeFunc(strCorp, orgtype, "0, 5");
	}

	private FuncRegisterVO[] queryCorpOrgTypeFunc(String corp, String orgtype, String properties)
			throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(orgtype);
		para.addParam(corp);
		// properties is spliced into the SQL text as a comma list of numbers, as both callers
		// pass. The bound values follow the placeholders as org type then company, and rows with a
		// null pk_corp match every company.
		ArrayList rows = query("select cFunID, fun_code, fun_name, fun_property, class_name, disp_code, parent_id"
				+ " from sm_funcRegister where forbid_flag = 0 and fun_property in (" + properties + ")"
				+ " and orgtypecode = ? and (pk_corp is null or pk_corp = ?) order by fun_code", para);
		return toVOs(rows, orgtype);
	}

	/** 行 {cFunID, fun_code, fun_name, fun_property, class_name, disp_code, parent_id} 转为 VO */
	static FuncRegisterVO[] toVOs(ArrayList rows, String orgtype) {
		// Expects at least seven columns per row in the order shown; extra columns such as ds_name
		// are ignored. fun_property arrives as whatever Number the driver returns and is converted
		// to Integer, keeping null. Every VO gets the same orgtype, which may be null.
		FuncRegisterVO[] vos = new FuncRegisterVO[rows.size()];
		for (int i = 0; i < vos.length; i++) {
			Object[] row = (Object[]) rows.get(i);
			vos[i] = new FuncRegisterVO();
			vos[i].setPrimaryKey((String) row[0]);
			vos[i].setFunCode((String) row[1]);
			vos[i].setFunName((String) row[2]);
			vos[i].setFunProperty(row[3] == null ? null : Integer.valueOf(((Number) row[3]).intValue()));
			vos[i].setClassName((String) row[4]);
			vos[i].setDispCode((String) row[5]);
			vos[i].setParentId((String) row[6]);
			vos[i].setOrgTypecode(orgtype);
		}
		return vos;
	}

	public ArrayList queryFuncnodeByWhere(String strWhere) throws BusinessException {
		try {
			return dmo().queryFuncnodeByWhere(strWhere);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	public boolean queryIsNeedButtonLogByFunCode(String strFunCodeKey) throws BusinessException {
		try {
			return dmo().queryIsNeedButtonLogByFunCode(strFunCodeKey);
		} catch (java.sql.SQLException e) {
			throw wrap(e);
		}
	}

	/**
	 * Runs one parameterised query and returns its rows as an ArrayList of Object[] built by
	 * ArrayListProcessor. Any failure, including getting the manager, becomes a BusinessException,
	 * and the manager is released in finally only if it was obtained.
	 */
	static ArrayList query(String sql, SQLParameter para) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			JdbcSession session = pm.getJdbcSession();
			return (ArrayList) session.executeQuery(sql, para, new ArrayListProcessor());
		} catch (Exception e) {
			throw wrap(e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}
}
