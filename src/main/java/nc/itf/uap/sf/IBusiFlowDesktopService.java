/*
 * Declares writes to the business-flow desktop. Navigation entries are inserted, updated, deleted
 * and reordered. A flow is saved with its function IDs and subflows passed as untyped ArrayLists.
 */
package nc.itf.uap.sf;

import java.util.ArrayList;
import java.util.HashMap;

import nc.vo.pub.BusinessException;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;
import nc.vo.sm.flowdesktop.ResponseEvent;

/**
 * 业务流程桌面的维护。
 */
public interface IBusiFlowDesktopService {
	public BusiNavigationVO[] queryNavigationVOsByLogin(HashMap map) throws BusinessException;

	public String insertNavigationVO(BusiNavigationVO navigation) throws BusinessException;

	public void updateNavigationVO(BusiNavigationVO navigation) throws BusinessException;

	public void deleteNavigationVO(BusiNavigationVO navigation) throws BusinessException;

	/**
	 * Takes only the flow's primary key and reports its outcome as a ResponseEvent rather than
	 * void.
	 */
	public ResponseEvent deleteCasade(String pk_busiworkflow) throws BusinessException;

	public BusiNavigationVO insertFlow(BusiNavigationVO navigation, BusiFlowVO flow, ArrayList funcIDs, ArrayList subflows)
			throws BusinessException;

	public void updateFlow(BusiFlowVO flow, ArrayList funcIDs, ArrayList subflows) throws BusinessException;

	/**
	 * Receives the whole array of navigation entries in a single call.
	 */
	public void adjustOrder(BusiNavigationVO[] navigations) throws BusinessException;
}
