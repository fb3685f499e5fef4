/*
 * Declares an array insert of button registrations and a query of group functions by organization
 * type with two inclusion flags.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * 功能注册的维护。
 */
public interface IFuncRegisterService {
	public String[] insertButtonArray(FuncRegisterVO[] buttons) throws BusinessException;

	public FuncRegisterVO[] queryGroupFuncByOrgType(String orgType, boolean includeCorpPrivate, boolean includeButton)
			throws BusinessException;
}
