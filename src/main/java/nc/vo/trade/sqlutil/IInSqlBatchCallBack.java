package nc.vo.trade.sqlutil;

import java.sql.SQLException;

import nc.vo.pub.BusinessException;

/**
 * Does the work for one batch of values given as an in-list.
 */
public interface IInSqlBatchCallBack {

	/**
	 * @param inSql
	 *            the batch as an SQL in-list, e.g. "('a','b')"
	 */
	Object doWithInSql(String inSql) throws BusinessException, SQLException;
}
