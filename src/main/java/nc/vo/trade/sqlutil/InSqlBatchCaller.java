package nc.vo.trade.sqlutil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nc.vo.pub.BusinessException;

/**
 * Hands a long list of values to a call back in batches small enough for an SQL "in (...)".
 */
public class InSqlBatchCaller {

	/** The most values in one in-list. */
	public static final int BATCH_SIZE = 200;

	private final String[] values;

	public InSqlBatchCaller(String[] values) {
		this.values = values;
	}

	/**
	 * Calls back once per batch, in order, and returns the results of the calls.
	 */
	public List execute(IInSqlBatchCallBack callBack) throws BusinessException, SQLException {
		List results = new ArrayList();
		// A null or empty array makes no call and returns an empty list; 450 values give three
		// calls, of 200, 200 and 50.
		for (int from = 0; values != null && from < values.length; from += BATCH_SIZE) {
			StringBuffer sb = new StringBuffer("(");
			for (int i = from; i < values.length && i < from + BATCH_SIZE; i++) {
				if (i > from)
					sb.append(',');
				// Quotes are doubled, so it's becomes 'it''s'; a null value becomes ''.
				sb.append('\'').append(values[i] == null ? "" : values[i].replace("'", "''")).append('\'');
			}
			results.add(callBack.doWithInSql(sb.append(')').toString()));
		}
		return results;
	}
}
