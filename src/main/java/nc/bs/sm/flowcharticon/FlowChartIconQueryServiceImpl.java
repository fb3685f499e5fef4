/*
 * Query facade over FlowChartIconDMO that creates a DMO per call and wraps every failure,
 * construction errors included, in a BusinessException.
 */
package nc.bs.sm.flowcharticon;

import nc.itf.uap.sf.IFlowChartIconQueryService;
import nc.vo.pub.BusinessException;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

/**
 * 流程图图标的查询服务。
 */
public class FlowChartIconQueryServiceImpl implements IFlowChartIconQueryService {

	private FlowchartIconVO[] query(String[] pks, boolean withBytes) throws BusinessException {
		try {
			return new FlowChartIconDMO().query(pks, withBytes);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public FlowchartIconVO findFlowChartIconByPK(String pk) throws BusinessException {
		FlowchartIconVO[] vos = query(new String[] { pk }, true);
		// An unknown key yields null.
		return vos.length == 0 ? null : vos[0];
	}

	public FlowchartIconVO[] queryFlowChartIconsByPKs(String[] pks) throws BusinessException {
		// A null key array becomes empty, so it returns no icons instead of all of them.
		return query(pks == null ? new String[0] : pks, true);
	}

	public FlowchartIconVO[] queryAllFlowChartIcons() throws BusinessException {
		return query(null, true);
	}

	/**
	 * Returns the same rows as queryAllFlowChartIcons but without the icon bytes.
	 */
	public FlowchartIconVO[] queryAllNoContainIconBytes() throws BusinessException {
		return query(null, false);
	}
}
