package nc.jdbc.framework;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import nc.vo.pub.lang.UFBoolean;

/**
 * 预编译语句的参数表，按加入的顺序对应语句中的 ?。
 */
public class SQLParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<Object> params = new ArrayList<Object>();

	public void addParam(Object param) {
		params.add(param);
	}

	public void addParam(int param) {
		params.add(Integer.valueOf(param));
	}

	public void clearParams() {
		params.clear();
	}

	public int getCountParams() {
		return params.size();
	}

	/**
	 * UFBoolean 存为 'Y'/'N'，其他 UF 类型按其文本存。
	 */
	void setParams(PreparedStatement stmt) throws SQLException {
		for (int i = 0; i < params.size(); i++) {
			Object p = params.get(i);
			if (p == null)
				stmt.setNull(i + 1, Types.VARCHAR);
			else if (p instanceof UFBoolean)
				stmt.setString(i + 1, ((UFBoolean) p).booleanValue() ? "Y" : "N");
			else if (p instanceof String || p instanceof Number || p instanceof java.util.Date || p instanceof byte[])
				stmt.setObject(i + 1, p);
			else
				stmt.setString(i + 1, p.toString());
		}
	}
}
