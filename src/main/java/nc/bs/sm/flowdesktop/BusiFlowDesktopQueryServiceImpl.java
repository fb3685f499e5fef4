/*
 * Read-only access to business flow desktop data: one flow by key, plus all flows, all flow nodes
 * and all navigation entries. Each method builds a fresh BusiFlowDesktopDMO, forwards the call,
 * and rethrows any SQLException as a BusinessException that keeps the cause.
 */
package nc.bs.sm.flowdesktop;

import nc.itf.uap.sf.IBusiFlowDesktopQueryService;
import nc.vo.pub.BusinessException;
import nc.vo.sm.flowdesktop.BusiFlowNodesVO;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

/**
 * 业务流程桌面的查询服务，SQL 在 BusiFlowDesktopDMO 中。
 */
public class BusiFlowDesktopQueryServiceImpl implements IBusiFlowDesktopQueryService {

	/**
	 * Construction failures of any kind are wrapped, so callers of the query methods only ever see
	 * BusinessException.
	 */
	private BusiFlowDesktopDMO dmo() throws BusinessException {
		try {
			return new BusiFlowDesktopDMO();
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public BusiFlowVO findFlowVOByPK(String pk_busiworkflow) throws BusinessException {
		try {
			return dmo().findFlowVOByPK(pk_busiworkflow);
		} catch (java.sql.SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public BusiFlowVO[] queryAllFlowVOs() throws BusinessException {
		try {
			return dmo().queryAllFlowVOs();
		} catch (java.sql.SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public BusiFlowNodesVO[] queryAllFlowNodeVOs() throws BusinessException {
		try {
			return dmo().queryAllFlowNodeVOs();
		} catch (java.sql.SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public BusiNavigationVO[] queryAllNavigationVOs() throws BusinessException {
		try {
			return dmo().queryAllNavigationVOs();
		} catch (java.sql.SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public BusiNavigationVO[] queryNavigationVOByVO(BusiNavigationVO condition, Boolean isAnd) throws BusinessException {
		try {
			// A null isAnd is treated as true, so the DMO always gets a primitive flag; only an
			// explicit false passes false.
			return dmo().queryNavigationVOByVO(condition, isAnd == null || isAnd.booleanValue());
		} catch (java.sql.SQLException e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
