package nc.jdbc.framework.processor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * 结果集的每一行转为 Object[]，返回这些行的 ArrayList。
 */
public class ArrayListProcessor implements ResultSetProcessor {
	public Object handleResultSet(ResultSet rs) throws SQLException {
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		int cols = rs.getMetaData().getColumnCount();
		while (rs.next()) {
			Object[] row = new Object[cols];
			for (int i = 0; i < cols; i++)
				row[i] = rs.getObject(i + 1);
			rows.add(row);
		}
		return rows;
	}
}
