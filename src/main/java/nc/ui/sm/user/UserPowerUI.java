/*
 * Static client-side helpers that forward function node, period and permission queries to remote
 * services obtained through SFServiceFacility or NCLocator. Most methods catch any exception, log
 * it and return their initial false or null, so callers must check for null rather than expect
 * exceptions. getCorpFunction and getLoginUserFuncpower have no such handling, so their errors
 * reach the caller. Several queries read the current corporation, user and the pk_glorgbook value
 * from the ClientEnvironment singleton, so they depend on the logged-in client state.
 */
package nc.ui.sm.user;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.rbac.function.IFuncPower;
import nc.ui.pub.ClientEnvironment;
import nc.ui.sm.login.NCAppletStub;
import nc.ui.sm.power.FuncRegister;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.ValueObject;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.uap.rbac.power.PowerResultVO;

public class UserPowerUI {
	
	/**
	 * 判断功能节点是否被启用
	 */
	public static boolean isEnabled(String pkCorp, String funcCode) {
		boolean isEnabled = false;
		try {
			// Any failure, including obtaining the service, yields false, so a node is reported as
			// not enabled when the check itself fails.
			isEnabled = SFServiceFacility.getCreateCorpQueryService().isEnabled(pkCorp, funcCode);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return isEnabled;
	}

	public static FuncRegisterVO[] queryAllFuncNode() {
		FuncRegisterVO[] powers = null;
		try {
			// Passing null as the only argument asks for the full node list; on error the method
			// returns null, not an empty array.
			powers = SFServiceFacility.getFuncRegisterQueryService().queryAllFuncNode(null);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return powers;
	}

	/**
	 * 查询帐套的启用期间
	 */
	public static String[] queryEnabledPeriod(String pkCorp, String prodID) {
		String[] strs = null;
		try {
			strs = SFServiceFacility.getCreateCorpQueryService().queryEnabledPeriod(pkCorp, prodID);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return strs;
	}

	public static String[] queryLoginFunc_Account() {
		String[] funcs = null;
		try {
			// IFuncPower is looked up by interface name on every call; a lookup failure is caught
			// like a query failure and yields null.
			IFuncPower iPower = (IFuncPower) NCLocator.getInstance().lookup(IFuncPower.class.getName());
			funcs = iPower.queryLoginFunc_Account();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return funcs;
	}
	
	public static String[] queryLoginFunc_Corp(String loginYear, String loginMonth, String userid) {
		String[] powers = null;
		
		CorpVO corp = ClientEnvironment.getInstance().getCorporation();
		// Without a current corporation, the fixed code "2011" is sent in place of a corp primary
		// key.
		String strCorp = corp == null ? "2011" : corp.getPk_corp();
		ValueObject vo;
		String sMain_Zhangbu = null;
		// The pk_glorgbook environment value is optional; when it is absent or its key cannot be
		// read, null is passed as the book key.
		vo = (ValueObject) ClientEnvironment.getInstance().getValue("pk_glorgbook");
		if(vo != null){
		    try {
		    	sMain_Zhangbu = vo.getPrimaryKey();
			} catch (Exception e) {
			}
		}
		try {
			IFuncPower iPower = (IFuncPower) NCLocator.getInstance().lookup(IFuncPower.class.getName());
			powers = iPower.queryLoginFunc_Corp(strCorp, userid, null, null, sMain_Zhangbu);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return powers;
	}

	public static String[] queryLoginFunc_Group(String userid) {
		String[] powers = null;

		CorpVO corp = ClientEnvironment.getInstance().getCorporation();
		String strCorp = corp == null ? "2011" : corp.getPk_corp();

		try {
			IFuncPower iPower = (IFuncPower) NCLocator.getInstance().lookup(IFuncPower.class.getName());
			powers = iPower.queryLoginFunc_Group(strCorp, userid);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return powers;
	}

	/**
	 * 查询帐套的已结账期间
	 */
	public static String[] querySettledPeriod(String pkCorp, String prodID) {
		String[] strs = null;
		try {
			strs = SFServiceFacility.getCreateCorpQueryService().querySettledPeriod(pkCorp, prodID);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		return strs;
	}

	public static void updateSettledPeriod(String pkCorp, String funcCode, String settledYear, String settledMonth) {
		try {
			// Failures are only logged, so the caller gets no signal that the settled period was
			// not updated.
			SFServiceFacility.getCreateCorpService().updateSettledPeriod(pkCorp, funcCode, settledYear, settledMonth);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
	}

	public static PowerResultVO queryButtonCodeOfFunc(String userid, String parentid) {
		PowerResultVO power = null;

		CorpVO corp = ClientEnvironment.getInstance().getCorporation();
		String strCorp = corp.getPk_corp();

		try {
			String sGlorgbook = null;
			// Unlike in queryLoginFunc_Corp, an error reading the book key here aborts the whole
			// query, and the method returns null.
			ValueObject vo = (ValueObject) ClientEnvironment.getInstance().getValue("pk_glorgbook");
			if(vo != null){
				sGlorgbook = vo.getPrimaryKey();
			}
			
			IFuncPower iPower = (IFuncPower) NCLocator.getInstance().lookup(IFuncPower.class.getName());
			power = iPower.queryButtonCodeOfFunc(userid, parentid, strCorp,sGlorgbook);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}

		// Builds a debug line listing each returned power id; for example, ids A and B give ">>
		// 权限按钮集：[A][B]", while an empty or null result logs only the prefix.
		String str = ">> 权限按钮集：";
		if (power != null && power.getPowerId() != null && power.getPowerId().length > 0) {
			for (int i = 0; i < power.getPowerId().length; i++) {
				str += "[" + power.getPowerId()[i] + "]";
			}
		}

		Logger.debug(str);

		return power;
	}
	
	/**
	 * 根据登陆用户的权限查询相应的功能点
	 * 
	 * @return 功能节点数组
	 */
	public static FuncRegisterVO[] getLoginUserFuncpower() {
		// SYSTEM_ADM returns null, ACCOUNT_ADM depends on ACC_ADM_TYPE, any other type queries by
		// account year and month.
		int userType = ClientEnvironment.getInstance().getUserType();

		// 当超级用户登录时
		if (userType == ClientEnvironment.SYSTEM_ADM) {
		    return null;
		}

		if (userType == ClientEnvironment.ACCOUNT_ADM) {
			// ACC_ADM_TYPE comes from the applet stub parameters and must parse as an integer; a
			// missing or non-numeric value makes parseInt throw out of this method. A value of 0
			// selects the account functions, and any other value selects the user's own nodes.
			String type = NCAppletStub.getInstance().getParameter("ACC_ADM_TYPE");
			// 当账套主管登录时
			if (Integer.parseInt(type) == 0) {
				return FuncRegister.queryAccountFunc();
			}
			String sUserid = ClientEnvironment.getInstance().getUser().getPrimaryKey();
			return FuncRegister.queryFuncNode(sUserid);
		}

		// 当账套员工或账套下分账管理员
		ClientEnvironment ce = ClientEnvironment.getInstance();
		String sUserid = ce.getUser().getPrimaryKey();
		String accountYear = ce.getAccountYear();
		String accountMonth = ce.getAccountMonth();

		// All remaining user types get nodes filtered by the environment's current account year
		// and month.
		return FuncRegister.queryFuncNodeWithDate(accountYear, accountMonth, sUserid);
	}
	
	/**
	 * 根据选择的组织加载树
	 * 
	 * @throws BusinessException
	 *             异常处理
	 */
	public static FuncRegisterVO[] getCorpFunction(String sCorpPK, String sOrgType) throws BusinessException{

		FuncRegisterVO[] aFuncRegVO = null;
		// A null key or "0001" selects the group registry, and only the null case includes
		// corp-private nodes; the last argument is always false. Any other key queries that
		// company's nodes by org type.
		if ((sCorpPK == null || "0001".equals(sCorpPK))) { // 集团功能节点注册
			boolean bIncludeCorpPrivate = sCorpPK == null; // 如果查询集团口径，那么包括集团私有的
			aFuncRegVO = SFServiceFacility.getFuncRegisterService().queryGroupFuncByOrgType(sOrgType, bIncludeCorpPrivate,
					false);
		} else { // 业务单元

			aFuncRegVO = SFServiceFacility.getFuncRegisterQueryService().queryCompanyFuncNodeByOrgType(sCorpPK,
					sOrgType);
		}

		return aFuncRegVO;
	}
}
