/*
 * Declares inserts of flow-chart icons one at a time or as an array, returning String keys.
 */
package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

/**
 * 流程图图标的维护。
 */
public interface IFlowChartIconService {
	public String insertFlowChartIcon(FlowchartIconVO icon) throws BusinessException;

	public String[] insertFlowChartIconArray(FlowchartIconVO[] icons) throws BusinessException;
}
