/*
 * Insert facade over FlowChartIconDMO that returns the generated keys and wraps failures in a
 * BusinessException.
 */
package nc.bs.sm.flowcharticon;

import nc.itf.uap.sf.IFlowChartIconService;
import nc.vo.pub.BusinessException;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

/**
 * 流程图图标的维护服务。
 */
public class FlowChartIconServiceImpl implements IFlowChartIconService {

	public String insertFlowChartIcon(FlowchartIconVO icon) throws BusinessException {
		// A single icon reuses the array path, so it gets its own transaction and returns the one
		// generated key.
		return insertFlowChartIconArray(new FlowchartIconVO[] { icon })[0];
	}

	/** 返回与输入同序的主键；null 时什么也不插入 */
	public String[] insertFlowChartIconArray(FlowchartIconVO[] icons) throws BusinessException {
		if (icons == null)
			return new String[0];
		try {
			return new FlowChartIconDMO().insert(icons);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}
}
