/*
 * Reads users and companies from one data source for login. User lookups go through
 * PersistenceManager with UserVoMappingMeta and return the first match or null. Company lookups
 * build a bd_corp select with one bound parameter and map the trimmed key, code and name into
 * CorpVO. The company subtree and the name list are built from these single-row and list queries.
 */
package nc.bs.sm.login;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import nc.bs.pub.DataManageObject;
import nc.bs.pub.SystemException;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.jdbc.framework.exception.DbException;
import nc.vo.bd.CorpVO;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.UserVoMappingMeta;

/**
 * 登录用到的用户与公司查询。
 */
public class LoginDMO extends DataManageObject {

	public LoginDMO(String dbName) throws javax.naming.NamingException, SystemException {
		super(dbName);
	}

	/** 按用户编码查用户，没有时返回 null */
	public UserVO findUserByCode(String userCode) throws DbException {
		return findUser("user_code = ?", userCode);
	}

	public UserVO findUserByPK(String userId) throws DbException {
		return findUser("cuserid = ?", userId);
	}

	/**
	 * condition must contain exactly one placeholder, bound to value. When several rows match, the
	 * first one the collection's iterator yields is returned.
	 */
	private UserVO findUser(String condition, String value) throws DbException {
		PersistenceManager pm = PersistenceManager.getInstance(getDataSourceName());
		try {
			SQLParameter param = new SQLParameter();
			param.addParam(value);
			Collection users = pm.retrieveByClause(UserVO.class, new UserVoMappingMeta(), condition, null, param);
			return users.isEmpty() ? null : (UserVO) users.iterator().next();
		} finally {
			pm.release();
		}
	}

	/** 用户所属的未封存、已建帐公司 */
	public CorpVO[] queryCorpsOfUser(String userId) throws SQLException {
		// A null isseal counts as not sealed. userId is bound to the single placeholder in the
		// subquery.
		return queryCorps("(isseal is null or isseal<>'Y') and ishasaccount='Y'"
				+ " and pk_corp in (select pk_corp from sm_userandcorp where userid = ?) order by unitcode", userId);
	}

	public CorpVO findCorpByPK(String pk_corp) throws SQLException {
		CorpVO[] corps = queryCorps("pk_corp = ?", pk_corp);
		// If several rows share the key, the first row read is used.
		return corps.length == 0 ? null : corps[0];
	}

	/** 公司与其全部下级公司 */
	public CorpVO[] querySelfAndAllChildCorps(String pk_corp) throws SQLException {
		// Walks the company tree breadth first, using parents as a queue. Example: if 0001 has
		// children 1001 and 1002, and 1001 has child 1011, the result is [0001, 1001, 1002, 1011].
		// The children of pk_corp are still searched when pk_corp itself has no row.
		ArrayList<CorpVO> list = new ArrayList<CorpVO>();
		CorpVO self = findCorpByPK(pk_corp);
		if (self != null)
			list.add(self);
		ArrayList<String> parents = new ArrayList<String>();
		parents.add(pk_corp);
		while (!parents.isEmpty()) {
			CorpVO[] children = queryCorps("fathercorp = ? order by unitcode", parents.remove(0));
			for (CorpVO c : children) {
				list.add(c);
				parents.add(c.getPrimaryKey());
			}
		}
		return list.toArray(new CorpVO[0]);
	}

	public String[] getCorpNames(String[] pks) throws SQLException {
		String[] names = new String[pks.length];
		for (int i = 0; i < pks.length; i++) {
			// Runs one query per key. An unknown key leaves null at the same index, so the result
			// always lines up with pks.
			CorpVO corp = findCorpByPK(pks[i]);
			names[i] = corp == null ? null : corp.getUnitname();
		}
		return names;
	}

	private CorpVO[] queryCorps(String condition, String value) throws SQLException {
		// condition is appended after "where" and may end in an order by clause. Every caller's
		// condition has exactly one placeholder.
		String sql = "select pk_corp, unitcode, unitname from bd_corp where " + condition;
		ArrayList<CorpVO> list = new ArrayList<CorpVO>();
		// try-with-resources closes the statement and the connection even when the query throws.
		try (Connection con = getConnection(); PreparedStatement stmt = con.prepareStatement(sql)) {
			stmt.setString(1, value);
			try (ResultSet rs = stmt.executeQuery()) {
				while (rs.next()) {
					CorpVO corp = new CorpVO();
					// The key is trimmed so later equals comparisons, such as the company check at
					// login, match keys without trailing spaces.
					corp.setPrimaryKey(rs.getString(1).trim());
					corp.setUnitcode(rs.getString(2));
					corp.setUnitname(rs.getString(3));
					list.add(corp);
				}
			}
		}
		return list.toArray(new CorpVO[0]);
	}
}
