/*
 * Declares reads of flow-chart icons by one key, by an array of keys, or all at once, including a
 * variant that leaves out icon content.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

/**
 * 流程图图标的查询。
 */
public interface IFlowChartIconQueryService {
	public FlowchartIconVO findFlowChartIconByPK(String pk) throws BusinessException;

	public FlowchartIconVO[] queryFlowChartIconsByPKs(String[] pks) throws BusinessException;

	public FlowchartIconVO[] queryAllFlowChartIcons() throws BusinessException;

	/** 不含图标内容 */
	public FlowchartIconVO[] queryAllNoContainIconBytes() throws BusinessException;
}
