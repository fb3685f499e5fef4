/*
 * Persists the business flow desktop over JDBC connections from DataManageObject, each closed in
 * finally by the public method that opened it. Navigation reads share one column list and one row
 * mapper, and inserts compute the next ordercode among sibling entries before writing. insertFlow,
 * updateFlow, deleteCasade and adjustOrder turn off autocommit, pass one connection to their
 * helper steps and roll back on SQLException. As a result, a flow, its nodes and the navigation
 * pointing to it change together.
 */
package nc.bs.sm.flowdesktop;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import nc.bs.pub.DataManageObject;
import nc.bs.pub.SystemException;
import nc.vo.sm.flowdesktop.BusiFlowNodesVO;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

/**
 * 业务流程桌面的数据：导航（目录和流程）sm_businavigation，流程图 sm_busiworkflow，流程中的节点 sm_busiflownodes
 * （type 0 功能，1 子流程）。
 */
public class BusiFlowDesktopDMO extends DataManageObject {

	/**
	 * Column order matters. queryNavigations reads by position, and the insert binds the key at
	 * position 1 and lets setNavigation fill positions 2 to 10 in this order.
	 */
	private static final String NAVI_COLS = "pk_businavigation, iscustom, userid, pk_corp, parentpk, name, type, pk_busiworkflow, ordercode, productid";

	public BusiFlowDesktopDMO() throws javax.naming.NamingException, SystemException {
		super();
	}

	/**
	 * 按样例查询导航：样例中不为空的字段作条件，isAnd 为真时全部满足，否则满足其一；没有条件时取全部。按 ordercode 排序。
	 */
	public BusiNavigationVO[] queryNavigationVOByVO(BusiNavigationVO cond, boolean isAnd) throws SQLException {
		// cols and values grow in step, so the i-th placeholder binds values[i]. ordercode is
		// never used as a condition.
		ArrayList<String> cols = new ArrayList<String>();
		ArrayList<Object> values = new ArrayList<Object>();
		if (cond != null) {
			addCond(cols, values, "pk_businavigation", cond.getPk_businavigation());
			addCond(cols, values, "iscustom", cond.getIscustom());
			addCond(cols, values, "userid", cond.getUserid());
			addCond(cols, values, "pk_corp", cond.getPk_corp());
			addCond(cols, values, "parentpk", cond.getParentpk());
			addCond(cols, values, "name", cond.getName());
			addCond(cols, values, "type", cond.getType());
			addCond(cols, values, "pk_busiworkflow", cond.getPk_busiworkflow());
			addCond(cols, values, "productid", cond.getProductID());
		}
		StringBuffer sql = new StringBuffer("select " + NAVI_COLS + " from sm_businavigation");
		// With only userid and pk_corp set and isAnd false, the SQL ends "where userid = ? or
		// pk_corp = ? order by ordercode".
		for (int i = 0; i < cols.size(); i++)
			sql.append(i == 0 ? " where " : isAnd ? " and " : " or ").append(cols.get(i)).append(" = ?");
		sql.append(" order by ordercode");
		return queryNavigations(sql.toString(), values.toArray());
	}

	private static void addCond(ArrayList<String> cols, ArrayList<Object> values, String col, Object value) {
		// Only null skips a field; an empty string still becomes a condition.
		if (value != null) {
			cols.add(col);
			values.add(value);
		}
	}

	public BusiNavigationVO[] queryAllNavigationVOs() throws SQLException {
		return queryNavigations("select " + NAVI_COLS + " from sm_businavigation order by ordercode", new Object[0]);
	}

	private BusiNavigationVO[] queryNavigations(String sql, Object[] params) throws SQLException {
		ArrayList<BusiNavigationVO> result = new ArrayList<BusiNavigationVO>();
		Connection con = getConnection();
		try {
			PreparedStatement stmt = con.prepareStatement(sql);
			for (int i = 0; i < params.length; i++)
				stmt.setObject(i + 1, params[i]);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				BusiNavigationVO vo = new BusiNavigationVO(rs.getString(1));
				vo.setIscustom(rs.getString(2));
				vo.setUserid(rs.getString(3));
				vo.setPk_corp(rs.getString(4));
				vo.setParentpk(rs.getString(5));
				vo.setName(rs.getString(6));
				// wasNull after getInt tells SQL NULL apart from 0 for type. ordercode gets no
				// such check, so NULL reads as 0.
				int type = rs.getInt(7);
				vo.setType(rs.wasNull() ? null : Integer.valueOf(type));
				vo.setPk_busiworkflow(rs.getString(8));
				vo.setOrdercode(rs.getInt(9));
				vo.setProductID(rs.getString(10));
				result.add(vo);
			}
			stmt.close();
		} finally {
			con.close();
		}
		return result.toArray(new BusiNavigationVO[result.size()]);
	}

	/**
	 * 当前用户可见的导航：全部预置的，加上该用户在该公司定制的。按 ordercode 排序。
	 */
	public BusiNavigationVO[] queryNavigationVOsByLogin(String userid, String pk_corp) throws SQLException {
		// Only rows with iscustom '0' or '1' can match. Custom rows must match both the user and
		// the company.
		return queryNavigations("select " + NAVI_COLS + " from sm_businavigation where iscustom = '0'"
				+ " or (iscustom = '1' and userid = ? and pk_corp = ?) order by ordercode", new Object[] { userid, pk_corp });
	}

	/** 新导航排在同一目录下（定制的为同一用户的）最后；返回主键 */
	public String insertNavigationVO(BusiNavigationVO vo) throws SQLException {
		Connection con = getConnection();
		try {
			return insertNavigationVO(con, vo);
		} finally {
			con.close();
		}
	}

	private String insertNavigationVO(Connection con, BusiNavigationVO vo) throws SQLException {
		// coalesce on both sides makes a NULL parentpk, iscustom or userid equal an empty string,
		// so top-level entries share one group. pk_corp plays no part in the grouping.
		PreparedStatement stmt = con.prepareStatement("select max(ordercode) from sm_businavigation where coalesce(parentpk, '') = ?"
				+ " and coalesce(iscustom, '') = ? and coalesce(userid, '') = ?");
		stmt.setString(1, vo.getParentpk() == null ? "" : vo.getParentpk());
		stmt.setString(2, vo.getIscustom() == null ? "" : vo.getIscustom());
		stmt.setString(3, vo.getUserid() == null ? "" : vo.getUserid());
		ResultSet rs = stmt.executeQuery();
		// max over no rows still returns one row holding NULL, so next() has a row to read. An
		// empty group gives ordercode 0; siblings ordered 0, 1, 4 give the new entry 5.
		rs.next();
		int max = rs.getInt(1);
		vo.setOrdercode(rs.wasNull() ? 0 : max + 1);
		stmt.close();
		// The key is set on the caller's VO, so the caller also sees it after the call.
		vo.setPk_businavigation(getOID(null));
		stmt = con.prepareStatement("insert into sm_businavigation (" + NAVI_COLS + ") values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		stmt.setString(1, vo.getPk_businavigation());
		setNavigation(stmt, 2, vo);
		stmt.executeUpdate();
		stmt.close();
		return vo.getPk_businavigation();
	}

	/** 从 index 起依次设置 iscustom, userid, pk_corp, parentpk, name, type, pk_busiworkflow, ordercode, productid */
	private static void setNavigation(PreparedStatement stmt, int index, BusiNavigationVO vo) throws SQLException {
		stmt.setString(index, vo.getIscustom());
		stmt.setString(index + 1, vo.getUserid());
		stmt.setString(index + 2, vo.getPk_corp());
		stmt.setString(index + 3, vo.getParentpk());
		stmt.setString(index + 4, vo.getName());
		// setObject with Types.INTEGER stores a null type as SQL NULL.
		stmt.setObject(index + 5, vo.getType(), java.sql.Types.INTEGER);
		stmt.setString(index + 6, vo.getPk_busiworkflow());
		stmt.setInt(index + 7, vo.getOrdercode());
		stmt.setString(index + 8, vo.getProductID());
	}

	/** 次序保留库中的：只有 adjustOrder 改它，而客户端对新建的导航只拿回主键，其次序仍是 0 */
	public void updateNavigationVO(BusiNavigationVO vo) throws SQLException {
		// coalesce(ordercode, ?) keeps a stored non-null order. The VO's ordercode is written only
		// where the column is NULL.
		executeUpdate("update sm_businavigation set iscustom = ?, userid = ?, pk_corp = ?, parentpk = ?, name = ?, type = ?,"
				+ " pk_busiworkflow = ?, ordercode = coalesce(ordercode, ?), productid = ? where pk_businavigation = ?", vo);
	}

	public void deleteNavigationVO(BusiNavigationVO vo) throws SQLException {
		Connection con = getConnection();
		try {
			PreparedStatement stmt = con.prepareStatement("delete from sm_businavigation where pk_businavigation = ?");
			stmt.setString(1, vo.getPk_businavigation());
			stmt.executeUpdate();
			stmt.close();
		} finally {
			con.close();
		}
	}

	/** 写回次序和所在目录 */
	public void adjustOrder(BusiNavigationVO[] vos) throws SQLException {
		Connection con = getConnection();
		try {
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement("update sm_businavigation set ordercode = ?, parentpk = ? where pk_businavigation = ?");
			// Each VO updates only its own row, and rows left out of the array keep their order,
			// so renumbering a set of siblings needs all of them in the array.
			for (int i = 0; i < vos.length; i++) {
				stmt.setInt(1, vos[i].getOrdercode());
				stmt.setString(2, vos[i].getParentpk());
				stmt.setString(3, vos[i].getPk_businavigation());
				stmt.executeUpdate();
			}
			stmt.close();
			con.commit();
		} catch (SQLException e) {
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
	}

	/**
	 * Binds positions 1 to 9 through setNavigation and the key at 10, which matches the column and
	 * where-clause layout of updateNavigationVO.
	 */
	private void executeUpdate(String sql, BusiNavigationVO vo) throws SQLException {
		Connection con = getConnection();
		try {
			PreparedStatement stmt = con.prepareStatement(sql);
			setNavigation(stmt, 1, vo);
			stmt.setString(10, vo.getPk_businavigation());
			stmt.executeUpdate();
			stmt.close();
		} finally {
			con.close();
		}
	}

	/**
	 * 新流程：流程图、其中的功能（type 0）和子流程（type 1），以及指向它的导航；返回设好两个主键的导航。
	 */
	public BusiNavigationVO insertFlow(BusiNavigationVO navi, BusiFlowVO flow, List funIds, List subflowIds) throws SQLException {
		Connection con = getConnection();
		try {
			con.setAutoCommit(false);
			// The flow key is generated first because the nodes and the navigation both reference
			// it.
			flow.setPk_busiworkflow(getOID(null));
			PreparedStatement stmt = con.prepareStatement("insert into sm_busiworkflow (pk_busiworkflow, name, wfchart, productid) values (?, ?, ?, ?)");
			stmt.setString(1, flow.getPk_busiworkflow());
			stmt.setString(2, flow.getName());
			stmt.setBytes(3, flow.getWfchart());
			stmt.setString(4, flow.getProductID());
			stmt.executeUpdate();
			stmt.close();
			insertFlowNodes(con, flow.getPk_busiworkflow(), funIds, subflowIds);
			navi.setPk_busiworkflow(flow.getPk_busiworkflow());
			// Passing the same connection puts the navigation insert, including its ordercode
			// lookup, inside this transaction.
			insertNavigationVO(con, navi);
			con.commit();
			return navi;
		} catch (SQLException e) {
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
	}

	/** 改流程的名称和流程图，重写其中的功能和子流程，指向它的导航随之改名 */
	public void updateFlow(BusiFlowVO flow, List funIds, List subflowIds) throws SQLException {
		Connection con = getConnection();
		try {
			con.setAutoCommit(false);
			PreparedStatement stmt = con.prepareStatement("update sm_busiworkflow set name = ?, wfchart = ? where pk_busiworkflow = ?");
			stmt.setString(1, flow.getName());
			stmt.setBytes(2, flow.getWfchart());
			stmt.setString(3, flow.getPk_busiworkflow());
			stmt.executeUpdate();
			stmt.close();
			// Renames every navigation entry that points at this flow, not just one.
			stmt = con.prepareStatement("update sm_businavigation set name = ? where pk_busiworkflow = ?");
			stmt.setString(1, flow.getName());
			stmt.setString(2, flow.getPk_busiworkflow());
			stmt.executeUpdate();
			stmt.close();
			// Nodes are replaced wholesale: all are deleted, then reinserted from the lists, so
			// null lists leave the flow with no nodes.
			deleteByFlow(con, "sm_busiflownodes", flow.getPk_busiworkflow());
			insertFlowNodes(con, flow.getPk_busiworkflow(), funIds, subflowIds);
			con.commit();
		} catch (SQLException e) {
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
	}

	/** 删除流程、其中的节点和指向它的导航；返回删除的流程行数 */
	public int deleteCasade(String pk_busiworkflow) throws SQLException {
		Connection con = getConnection();
		try {
			con.setAutoCommit(false);
			// Nodes and navigation are deleted before the flow row. The returned count covers only
			// sm_busiworkflow, so an unknown key returns 0.
			deleteByFlow(con, "sm_busiflownodes", pk_busiworkflow);
			deleteByFlow(con, "sm_businavigation", pk_busiworkflow);
			int n = deleteByFlow(con, "sm_busiworkflow", pk_busiworkflow);
			con.commit();
			return n;
		} catch (SQLException e) {
			con.rollback();
			throw e;
		} finally {
			con.close();
		}
	}

	private static int deleteByFlow(Connection con, String table, String pk_busiworkflow) throws SQLException {
		// The table name is joined into the SQL text; within this class it is one of three fixed
		// names.
		PreparedStatement stmt = con.prepareStatement("delete from " + table + " where pk_busiworkflow = ?");
		stmt.setString(1, pk_busiworkflow);
		int n = stmt.executeUpdate();
		stmt.close();
		return n;
	}

	private void insertFlowNodes(Connection con, String pk_busiworkflow, List funIds, List subflowIds) throws SQLException {
		PreparedStatement stmt = con.prepareStatement("insert into sm_busiflownodes (pk_busiflow_nodes, pk_busiworkflow, type, nodeid) values (?, ?, ?, ?)");
		// The list index becomes the node type, 0 for funIds and 1 for subflowIds, and a null list
		// is skipped. Each element is cast to String.
		List[] lists = { funIds, subflowIds };
		for (int type = 0; type < lists.length; type++) {
			for (int i = 0; lists[type] != null && i < lists[type].size(); i++) {
				stmt.setString(1, getOID(null));
				stmt.setString(2, pk_busiworkflow);
				stmt.setInt(3, type);
				stmt.setString(4, (String) lists[type].get(i));
				stmt.executeUpdate();
			}
		}
		stmt.close();
	}

	public BusiFlowVO findFlowVOByPK(String pk) throws SQLException {
		BusiFlowVO[] vos = queryFlows("select pk_busiworkflow, name, wfchart, productid from sm_busiworkflow where pk_busiworkflow = ?", pk);
		return vos.length == 0 ? null : vos[0];
	}

	public BusiFlowVO[] queryAllFlowVOs() throws SQLException {
		// A null pk means queryFlows binds no parameter, which suits this select with no
		// placeholder.
		return queryFlows("select pk_busiworkflow, name, wfchart, productid from sm_busiworkflow", null);
	}

	private BusiFlowVO[] queryFlows(String sql, String pk) throws SQLException {
		ArrayList<BusiFlowVO> result = new ArrayList<BusiFlowVO>();
		Connection con = getConnection();
		try {
			PreparedStatement stmt = con.prepareStatement(sql);
			if (pk != null)
				stmt.setString(1, pk);
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				BusiFlowVO vo = new BusiFlowVO();
				vo.setPk_busiworkflow(rs.getString(1));
				vo.setName(rs.getString(2));
				vo.setWfchart(rs.getBytes(3));
				vo.setProductID(rs.getString(4));
				result.add(vo);
			}
			stmt.close();
		} finally {
			con.close();
		}
		return result.toArray(new BusiFlowVO[result.size()]);
	}

	public BusiFlowNodesVO[] queryAllFlowNodeVOs() throws SQLException {
		ArrayList<BusiFlowNodesVO> result = new ArrayList<BusiFlowNodesVO>();
		Connection con = getConnection();
		try {
			PreparedStatement stmt = con.prepareStatement("select pk_busiflow_nodes, pk_busiworkflow, type, nodeid from sm_busiflownodes");
			ResultSet rs = stmt.executeQuery();
			while (rs.next()) {
				BusiFlowNodesVO vo = new BusiFlowNodesVO();
				vo.setPk_busiflow_nodes(rs.getString(1));
				vo.setPk_busiworkflow(rs.getString(2));
				int type = rs.getInt(3);
				// As with navigation, wasNull keeps a NULL type as null instead of 0.
				vo.setType(rs.wasNull() ? null : Integer.valueOf(type));
				vo.setNodeid(rs.getString(4));
				result.add(vo);
			}
			stmt.close();
		} finally {
			con.close();
		}
		return result.toArray(new BusiFlowNodesVO[result.size()]);
	}
}
