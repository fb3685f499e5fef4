/*
 * Answers company queries by opening a LoginDMO on the current invocation's data source and
 * handing each lookup to it. Any failure is rethrown as a BusinessException that keeps the cause.
 * getAllChildCorp builds on getSelfAndAllChildCorp rather than calling the DMO directly.
 */
package nc.bs.uap.bd.corp;

import java.util.Arrays;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.sm.login.LoginDMO;
import nc.itf.uap.bd.corp.ICorpQry;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;

/**
 * ICorpQry 的实现：在当前调用的数据源的公司表 bd_corp 上查询。
 */
public class CorpQryImpl implements ICorpQry {

	/**
	 * A new LoginDMO is made for each call, so each query uses whatever user data source the
	 * current invocation carries.
	 */
	private static LoginDMO dmo() throws Exception {
		return new LoginDMO(InvocationInfoProxy.getInstance().getUserDataSource());
	}

	public CorpVO findCorpVOByPK(String pk_corp) throws BusinessException {
		try {
			return dmo().findCorpByPK(pk_corp);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public String[] getCorpNames(String[] pk_corps) throws BusinessException {
		try {
			return dmo().getCorpNames(pk_corps);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public CorpVO[] getSelfAndAllChildCorp(String pk_corp) throws BusinessException {
		try {
			return dmo().querySelfAndAllChildCorps(pk_corp);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public CorpVO[] getAllChildCorp(String pk_corp) throws BusinessException {
		CorpVO[] all = getSelfAndAllChildCorp(pk_corp);
		// Drops the first element only when it is the requested company itself. For pk_corp "A",
		// the result [A, B, C] becomes [B, C], while [B, C] comes back unchanged. An empty result
		// returns the same empty array.
		if (all.length > 0 && pk_corp.equals(all[0].getPrimaryKey()))
			return Arrays.copyOfRange(all, 1, all.length);
		return all;
	}
}
