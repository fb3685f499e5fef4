/*
 * Declares lookups for business-flow desktop data: one flow by primary key; every flow, flow node
 * and navigation entry; and navigation entries matching a sample VO with a Boolean isAnd flag.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.flowdesktop.BusiFlowNodesVO;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

/**
 * 业务流程桌面的查询。
 */
public interface IBusiFlowDesktopQueryService {
	public BusiFlowVO findFlowVOByPK(String pk_busiworkflow) throws BusinessException;

	public BusiFlowVO[] queryAllFlowVOs() throws BusinessException;

	public BusiFlowNodesVO[] queryAllFlowNodeVOs() throws BusinessException;

	public BusiNavigationVO[] queryAllNavigationVOs() throws BusinessException;

	public BusiNavigationVO[] queryNavigationVOByVO(BusiNavigationVO condition, Boolean isAnd) throws BusinessException;
}
