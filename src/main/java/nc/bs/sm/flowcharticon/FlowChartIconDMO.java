/*
 * Reads and writes flow chart icon rows over JDBC connections from DataManageObject. insert adds a
 * whole batch in one transaction and generates a key for each icon. query builds one select whose
 * column list and IN list depend on its arguments.
 */
package nc.bs.sm.flowcharticon;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import nc.bs.pub.DataManageObject;
import nc.bs.pub.SystemException;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

/**
 * 流程图图标 sm_flowcharticon 的读写。
 */
public class FlowChartIconDMO extends DataManageObject {

	public FlowChartIconDMO() throws javax.naming.NamingException, SystemException {
		super();
	}

	/** 依次插入，返回与输入同序的主键 */
	public String[] insert(FlowchartIconVO[] icons) throws SQLException {
		// keys[i] is the key of icons[i].
		String[] keys = new String[icons.length];
		Connection con = getConnection();
		try {
			// With autocommit off, the whole batch commits together, and on an SQLException none
			// of it is kept.
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement("insert into sm_flowcharticon (pk_flowchart_icon, name, icon, productid) values (?, ?, ?, ?)");
			for (int i = 0; i < icons.length; i++) {
				keys[i] = getOID(null);
				stmt.setString(1, keys[i]);
				stmt.setString(2, icons[i].getName());
				stmt.setBytes(3, icons[i].getIconBytes());
				stmt.setString(4, icons[i].getProductID());
				stmt.executeUpdate();
			}
			stmt.close();
			con.commit();
		} catch (SQLException e) {
			// Rolls back, then rethrows the original exception; the connection is closed in
			// finally either way.
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
		return keys;
	}

	/** pks 为 null 时取全部；withBytes 为假时不取图标内容 */
	public FlowchartIconVO[] query(String[] pks, boolean withBytes) throws SQLException {
		// An empty key array returns nothing, while null means no filter; returning early here
		// avoids building an empty "in ()" list.
		if (pks != null && pks.length == 0)
			return new FlowchartIconVO[0];
		StringBuffer sql = new StringBuffer("select pk_flowchart_icon, name, productid" + (withBytes ? ", icon" : "") + " from sm_flowcharticon");
		// For two keys the SQL becomes "... where pk_flowchart_icon in (?, ?) order by name". The
		// closing parenthesis is added only when keys were given.
		for (int i = 0; pks != null && i < pks.length; i++)
			sql.append(i == 0 ? " where pk_flowchart_icon in (?" : ", ?");
		sql.append(pks == null ? " order by name" : ") order by name");
		ArrayList<FlowchartIconVO> result = new ArrayList<FlowchartIconVO>();
		Connection con = getConnection();
		try {
			PreparedStatement stmt = con.prepareStatement(sql.toString());
			for (int i = 0; pks != null && i < pks.length; i++)
				stmt.setString(i + 1, pks[i]);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				FlowchartIconVO vo = new FlowchartIconVO(rs.getString(1));
				vo.setName(rs.getString(2));
				vo.setProductID(rs.getString(3));
				// The icon column exists, as column 4, only when withBytes is true.
				if (withBytes)
					vo.setIconBytes(rs.getBytes(4));
				result.add(vo);
			}
			stmt.close();
		} finally {
			con.close();
		}
		return result.toArray(new FlowchartIconVO[result.size()]);
	}
}
