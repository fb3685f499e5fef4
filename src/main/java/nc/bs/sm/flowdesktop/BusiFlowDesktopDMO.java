package nc.bs.sm.flowdesktop;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import nc.bs.pub.DataManageObject;
import nc.bs.pub.SystemException;
import nc.vo.sm.flowdesktop.BusiFlowNodesVO;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

/**
 * 业务流程桌面的数据：导航（目录和流程）sm_businavigation，流程图 sm_busiworkflow，流程中的节点 sm_busiflownodes。
 */
public class BusiFlowDesktopDMO extends DataManageObject {

	private static final String NAVI_COLS = "pk_businavigation, iscustom, userid, pk_corp, parentpk, name, type, pk_busiworkflow, ordercode, productid";

	public BusiFlowDesktopDMO() throws javax.naming.NamingException, SystemException {
		super();
	}

	/**
	 * 按样例查询导航：样例中不为空的字段作条件，isAnd 为真时全部满足，否则满足其一；没有条件时取全部。按 ordercode 排序。
	 */
	public BusiNavigationVO[] queryNavigationVOByVO(BusiNavigationVO cond, boolean isAnd) throws SQLException {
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
		for (int i = 0; i < cols.size(); i++)
			sql.append(i == 0 ? " where " : isAnd ? " and " : " or ").append(cols.get(i)).append(" = ?");
		sql.append(" order by ordercode");
		return queryNavigations(sql.toString(), values.toArray());
	}

	private static void addCond(ArrayList<String> cols, ArrayList<Object> values, String col, Object value) {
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

	public BusiFlowVO findFlowVOByPK(String pk) throws SQLException {
		BusiFlowVO[] vos = queryFlows("select pk_busiworkflow, name, wfchart, productid from sm_busiworkflow where pk_busiworkflow = ?", pk);
		return vos.length == 0 ? null : vos[0];
	}

	public BusiFlowVO[] queryAllFlowVOs() throws SQLException {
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
