package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 把查询结果集转换为对象。可随查询服务的远程调用传到服务器。
 */
public interface ResultSetProcessor extends java.io.Serializable {
	public Object handleResultSet(ResultSet rs) throws SQLException;
}
