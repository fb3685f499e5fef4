package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 把查询结果集转换为对象。
 */
public interface ResultSetProcessor {
	public Object handleResultSet(ResultSet rs) throws SQLException;
}
