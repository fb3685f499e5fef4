package nc.bs.mw.sqltrans;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 在当前连接上建会话级临时表，用于大批参数的关联查询。表已存在时清空后复用。
 */
public class TempTable {

	public TempTable() {
		super();
	}

	/**
	 * @param con 连接
	 * @param tableName 表名
	 * @param columns 列定义，如 "id varchar(20),ts char(19)"
	 * @param index 要建索引的列，逗号分隔，可为 null
	 * @return 临时表名
	 */
	public String createTempTable(Connection con, String tableName, String columns, String index)
			throws SQLException {
		Statement stmt = con.createStatement();
		try {
			// The table belongs to this connection's session, so other connections never see its
			// rows.
			stmt.executeUpdate("create local temporary table if not exists " + tableName + " (" + columns + ")");
			// A table left from an earlier call on this connection is emptied, so every call
			// starts with no rows.
			stmt.executeUpdate("delete from " + tableName);
			if (index != null && index.trim().length() > 0)
				stmt.executeUpdate("create index if not exists i_" + tableName + " on " + tableName + " (" + index
						+ ")");
		} finally {
			stmt.close();
		}
		return tableName;
	}
}
