/*
 * Counts rows of sm_operatelog that match a SQL tail supplied by the caller. The query runs
 * through a PersistenceManager session, which the finally block releases on every path.
 */
package nc.bs.sm.log;

import java.util.ArrayList;

import nc.itf.uap.sf.IOperateLogQueryService;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.exception.DbException;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.pub.BusinessException;

/**
 * IOperateLogQueryService 的实现：查询 sm_operatelog。
 */
public class OperateLogQueryServiceImpl implements IOperateLogQueryService {

	public int queryLogCount(String whereSql) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			// whereSql is appended verbatim after the table name, so it must bring its own leading
			// space and keyword, for example " where pk_corp = ?"-style text already filled in. A
			// null value counts every row.
			ArrayList rows = (ArrayList) pm.getJdbcSession().executeQuery(
					"select count(*) from sm_operatelog" + (whereSql == null ? "" : whereSql), new ArrayListProcessor());
			// ArrayListProcessor yields one Object[] per row. count(*) returns one row with one
			// column, which is read through Number so any numeric type the driver returns
			// converts.
			return ((Number) ((Object[]) rows.get(0))[0]).intValue();
		} catch (DbException e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}
}
