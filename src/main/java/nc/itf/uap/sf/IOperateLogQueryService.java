package nc.itf.uap.sf;

import nc.vo.pub.BusinessException;

/**
 * 上机日志的查询。
 */
public interface IOperateLogQueryService {
	/** 满足条件（"" 或 " where ..."）的日志条数 */
	public int queryLogCount(String whereSql) throws BusinessException;
}
