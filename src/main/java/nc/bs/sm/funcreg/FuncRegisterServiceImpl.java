/*
 * Registers buttons through FuncRegisterDMO and lists function nodes for an org type, optionally
 * with their buttons, using the shared query helper and row converter of
 * FuncRegisterQueryServiceImpl.
 */
package nc.bs.sm.funcreg;

import java.util.ArrayList;

import nc.itf.uap.sf.IFuncRegisterService;
import nc.jdbc.framework.SQLParameter;
import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * 功能注册的维护服务：按钮登记（节点打开时自动登记未注册的按钮）和按组织类型取集团的功能。
 */
public class FuncRegisterServiceImpl implements IFuncRegisterService {

	public String[] insertButtonArray(FuncRegisterVO[] buttons) throws BusinessException {
		try {
			// Any exception from the DMO, checked or not, is wrapped with its cause.
			return new FuncRegisterDMO().insert_butnArray(buttons);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	/**
	 * 适用于该组织类型的功能节点（集团公用的；includeCorpPrivate 时也含公司私有的），includeButton 时带上它们的按钮。
	 */
	public FuncRegisterVO[] queryGroupFuncByOrgType(String orgType, boolean includeCorpPrivate, boolean includeButton)
			throws BusinessException {
		SQLParameter para = new SQLParameter();
		para.addParam(orgType);
		String sql = "select cFunID, fun_code, fun_name, fun_property, class_name, disp_code, parent_id"
				+ " from sm_funcRegister where forbid_flag = 0 and fun_property in (0, 1, 5) and orgtypecode = ?"
				+ (includeCorpPrivate ? "" : " and pk_corp is null");
		if (includeButton) {
			// The button branch supplies null for disp_code to keep the seven-column union shape
			// and needs an enabled parent node of the same org type; its placeholder binds orgType
			// a second time.
			sql = sql + " union select b.cFunID, b.fun_code, b.fun_name, b.fun_property, b.class_name, null, b.parent_id"
					+ " from sm_butnRegister b, sm_funcRegister f where b.parent_id = f.cFunID and b.forbid_flag = 0"
					+ " and b.fun_property in (2, 3) and f.forbid_flag = 0 and f.orgtypecode = ?"
					+ (includeCorpPrivate ? "" : " and f.pk_corp is null");
			para.addParam(orgType);
		}
		// order by 2 sorts the combined rows by fun_code, and UNION drops exact duplicate rows.
		ArrayList rows = FuncRegisterQueryServiceImpl.query(sql + " order by 2", para);
		return FuncRegisterQueryServiceImpl.toVOs(rows, orgType);
	}
}
