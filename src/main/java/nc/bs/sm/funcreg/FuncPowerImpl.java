/*
 * Answers function-permission questions from sm_funcRegister, sm_butnRegister and sm_userandcorp:
 * which nodes a user may open in a company, which companies or users can reach a node, and which
 * buttons a node controls. User-scoped lookups go through queryUserFuncRows, which binds company,
 * user and company again to USER_FUNC_WHERE and may append one extra condition. Their rows become
 * VOs through FuncRegisterQueryServiceImpl.toVOs, or comma-joined login strings through
 * toLoginRows. Reverse lookups by function share usersOfFunc, and raw SQL runs through
 * FuncRegisterQueryServiceImpl.query.
 */
package nc.bs.sm.funcreg;

import java.util.ArrayList;
import java.util.Collection;

import nc.itf.uap.rbac.function.IFuncPower;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.user.CorpGroupUserVO;
import nc.vo.uap.rbac.UserVoMappingMeta;
import nc.vo.uap.rbac.power.PowerResultVO;
import nc.vo.uap.rbac.power.UserPowerQueryVO;

/**
 * 功能权限：用户可以使用他所属公司（sm_userandcorp）可用的功能节点，即 sm_funcRegister 中未停用、
 * 属于全部公司（pk_corp 为空）或该公司的节点；帐套管理员使用帐套级节点（FuncRegisterDMO.queryAccountFunc）。
 * 节点的按钮权限：节点 isbuttonpower 为 Y 时控制，可用按钮为节点下未停用的按钮（以按钮编码即 class_name 标识）。
 * 登录查询返回的每行为“功能主键,显示编码,数据源”。
 */
public class FuncPowerImpl implements IFuncPower {

	/**
	 * Column order is relied on by index: toVOs reads positions 0 to 6 and toLoginRows reads 0, 5
	 * and 7, so reordering or inserting columns breaks both.
	 */
	private static final String FUNC_COLS = "f.cFunID, f.fun_code, f.fun_name, f.fun_property, f.class_name, f.disp_code, f.parent_id, f.ds_name";

	/** 用户在公司可用的功能节点 */
	private static final String USER_FUNC_WHERE = " from sm_funcRegister f where f.forbid_flag = 0 and f.fun_property in (0, 1, 5)"
			+ " and (f.pk_corp is null or f.pk_corp = ?)"
			+ " and exists (select 1 from sm_userandcorp u where u.userid = ? and u.pk_corp = ?)";

	private ArrayList queryUserFuncRows(String corpid, String userid, String extraWhere, String extraPara)
			throws BusinessException {
		// Parameters follow the placeholders of USER_FUNC_WHERE (corp, user, corp) and then
		// extraPara. So extraWhere may hold at most one placeholder, and a null extraPara adds
		// none.
		SQLParameter para = new SQLParameter();
		para.addParam(corpid);
		para.addParam(userid);
		para.addParam(corpid);
		if (extraPara != null)
			para.addParam(extraPara);
		return FuncRegisterQueryServiceImpl.query("select " + FUNC_COLS + USER_FUNC_WHERE
				+ (extraWhere == null ? "" : extraWhere) + " order by f.fun_code", para);
	}

	private static String[] toLoginRows(ArrayList rows) {
		String[] ret = new String[rows.size()];
		for (int i = 0; i < ret.length; i++) {
			Object[] row = (Object[]) rows.get(i);
			// When row[0] is F1, row[5] is 10 and row[7] is ds1, the string is F1,10,ds1; a null
			// column appears as the text null.
			ret[i] = row[0] + "," + row[5] + "," + row[7];
		}
		return ret;
	}

	private FuncRegisterVO[] userFuncs(String corpid, String userid, boolean withBtn) throws BusinessException {
		// orgtype is passed as null, so these VOs carry no org type code, and ds_name at index 7
		// is not copied.
		FuncRegisterVO[] funcs = FuncRegisterQueryServiceImpl.toVOs(queryUserFuncRows(corpid, userid, null, null), null);
		if (!withBtn || funcs.length == 0)
			return funcs;
		// Buttons are appended after all nodes, in node order, at the cost of one button query per
		// node; a null button array adds nothing.
		ArrayList<FuncRegisterVO> al = new ArrayList<FuncRegisterVO>(java.util.Arrays.asList(funcs));
		for (int i = 0; i < funcs.length; i++) {
			FuncRegisterVO[] btns = new FuncRegisterQueryServiceImpl().queryBtnsBelongToFunc(funcs[i].getPrimaryKey());
			for (int j = 0; btns != null && j < btns.length; j++)
				al.add(btns[j]);
		}
		return al.toArray(new FuncRegisterVO[al.size()]);
	}

	public FuncRegisterVO[] getUserFuncPower(UserPowerQueryVO userPowerQueryVO, boolean withBtn, boolean sqlLimit)
			throws BusinessException {
		return userFuncs(userPowerQueryVO.getCorpPK(), userPowerQueryVO.getUserPK(), withBtn);
	}

	public FuncRegisterVO[] getUserFuncPower(UserPowerQueryVO userPowerQueryVO, boolean withBtn, boolean sqlLimit,
			boolean withHidden) throws BusinessException {
		return userFuncs(userPowerQueryVO.getCorpPK(), userPowerQueryVO.getUserPK(), withBtn);
	}

	public String[] queryLoginFunc_Account() throws BusinessException {
		FuncRegisterVO[] funcs = new FuncRegisterQueryServiceImpl().queryAccountFunc();
		// A null result from the account query yields an empty array rather than an exception.
		int count = funcs == null ? 0 : funcs.length;
		String[] ret = new String[count];
		for (int i = 0; i < count; i++)
			ret[i] = funcs[i].getPrimaryKey() + "," + funcs[i].getDispCode() + "," + funcs[i].getDsName();
		return ret;
	}

	public String[] queryLoginFunc_Group(String corpid, String userid) throws BusinessException {
		return toLoginRows(queryUserFuncRows(corpid, userid, null, null));
	}

	public String[] queryLoginFunc_Corp(String corpid, String userid, String res, String reftype, String resourceid)
			throws BusinessException {
		return toLoginRows(queryUserFuncRows(corpid, userid, null, null));
	}

	public FuncRegisterVO[] queryCorpLoginFunc(String corpid, String userid, String res, String reftype,
			String resourceid) throws BusinessException {
		return userFuncs(corpid, userid, false);
	}

	/** 用户所属的公司 */
	public String[] queryPowerOrgBook(String userid, String orgtype, String resourcetype) throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(userid);
		return firstColumn(FuncRegisterQueryServiceImpl.query(
				"select pk_corp from sm_userandcorp where userid = ? order by pk_corp", para));
	}

	public PowerResultVO queryButtonCodeOfFunc(String userid, String functionid, String reftype, String resourceid)
			throws BusinessException {
		PowerResultVO result = new PowerResultVO();
		SQLParameter para = new SQLParameter();
		// This single functionid parameter is bound to both queries below: as cFunID for the node,
		// then as parent_id for its buttons.
		para.addParam(functionid);
		ArrayList rows = FuncRegisterQueryServiceImpl.query(
				"select isbuttonpower from sm_funcRegister where cFunID = ?", para);
		// Control is on only when the node exists and its isbuttonpower value is exactly Y; an
		// unknown node gives false.
		result.setPowerControl(rows.size() > 0 && "Y".equals(((Object[]) rows.get(0))[0]));
		result.setPowerId(firstColumn(FuncRegisterQueryServiceImpl.query(
				"select class_name from sm_butnRegister where parent_id = ? and forbid_flag = 0 and fun_property in (2, 3)",
				para)));
		return result;
	}

	/** 用户所属公司中能用该功能的 */
	public String[] queryCorpByUserAndFunc(String userid, String funccode) throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(userid);
		para.addParam(funccode);
		// A company qualifies when the user belongs to it and an enabled node with this code is
		// shared (null pk_corp) or owned by that company; one row comes back per matching pair.
		return firstColumn(FuncRegisterQueryServiceImpl.query("select u.pk_corp from sm_userandcorp u, sm_funcRegister f"
				+ " where u.userid = ? and f.fun_code = ? and f.forbid_flag = 0"
				+ " and (f.pk_corp is null or f.pk_corp = u.pk_corp) order by u.pk_corp", para));
	}

	/** 能用该功能的用户及其公司；user_id 不为空时只查该用户 */
	public CorpGroupUserVO[] queryCorpUserOfPower(String user_id, String function) throws BusinessException {
		UserVO[] users = usersOfFunc(function, user_id);
		CorpGroupUserVO[] ret = new CorpGroupUserVO[users.length];
		for (int i = 0; i < users.length; i++) {
			ret[i] = new CorpGroupUserVO();
			ret[i].setUser(users[i]);
		}
		return ret;
	}

	/** 能用该功能（主键）的用户 */
	public UserVO[] queryUserByFuncid(String functionid, String reftype, String resourceid) throws BusinessException {
		FuncRegisterVO func = new FuncRegisterQueryServiceImpl().findFuncRegisterVOByPrimaryKey(functionid);
		// An unknown key yields an empty array; otherwise the search continues by the node's
		// fun_code, so any node sharing that code counts.
		return func == null ? new UserVO[0] : usersOfFunc(func.getFunCode(), null);
	}

	/** 能用该功能（编码）的用户 */
	public UserVO[] queryUserByFuncode(String userpk, String function, String function2) throws BusinessException {
		return usersOfFunc(function, null);
	}

	public boolean isPowerByUserFunc(String userid, String funcode, String resourceid) throws BusinessException {
		// resourceid serves as the company key and funcode fills the one extra placeholder; the
		// result is true when at least one row matches.
		return queryUserFuncRows(resourceid, userid, " and f.fun_code = ?", funcode).size() > 0;
	}

	/** 用户能用该功能的公司的条件，用于 pk_corp in (...) */
	public String getSqlOfCorpByUserFunc(String userid, String funccode) {
		// Values are embedded as literals with single quotes doubled, so a'b becomes a''b;
		// String.valueOf turns a null argument into the text null.
		return "select u.pk_corp from sm_userandcorp u, sm_funcRegister f where u.userid = '"
				+ String.valueOf(userid).replace("'", "''") + "' and f.fun_code = '"
				+ String.valueOf(funccode).replace("'", "''")
				+ "' and f.forbid_flag = 0 and (f.pk_corp is null or f.pk_corp = u.pk_corp)";
	}

	public FuncRegisterVO[] queryButtonOfFunc(String functionid, String reftype, String resourceid, String bookpk)
			throws BusinessException {
		return new FuncRegisterQueryServiceImpl().queryBtnsBelongToFunc(functionid);
	}

	/** 用户可以登录的公司（集团的下级公司中用户所属的） */
	public PowerResultVO queryPowerOrgByUserCorp(String userid, String groupid) throws BusinessException {
		PowerResultVO result = new PowerResultVO();
		// The result lists every company the user belongs to, sorted by pk_corp, as
		// queryPowerOrgBook returns it.
		result.setPowerId(queryPowerOrgBook(userid, null, null));
		return result;
	}

	private UserVO[] usersOfFunc(String funcode, String userid) throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(funcode);
		// A user qualifies through any of their companies where an enabled node with this code is
		// shared or owned; the optional userid further narrows the outer cuserid.
		String cond = "cuserid in (select u.userid from sm_userandcorp u, sm_funcRegister f where f.fun_code = ?"
				+ " and f.forbid_flag = 0 and (f.pk_corp is null or f.pk_corp = u.pk_corp))";
		if (userid != null) {
			cond += " and cuserid = ?";
			para.addParam(userid);
		}
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			// cond is the where clause for UserVO rows mapped by UserVoMappingMeta. The manager is
			// released in finally whether the retrieval succeeds or throws; a failed getInstance
			// leaves pm null, so nothing is released.
			Collection c = pm.retrieveByClause(UserVO.class, new UserVoMappingMeta(), cond, null, para);
			return (UserVO[]) c.toArray(new UserVO[c.size()]);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	private static String[] firstColumn(ArrayList rows) {
		String[] ret = new String[rows.size()];
		for (int i = 0; i < ret.length; i++)
			ret[i] = (String) ((Object[]) rows.get(i))[0];
		return ret;
	}
}
