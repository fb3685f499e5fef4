/*
 * Reads users from sm_user through the static query helper, which opens a PersistenceManager on a
 * named data source, maps rows with UserVoMappingMeta and releases the manager in finally. Most
 * lookups combine a condition with the optional company filter from corpCondition, run on the
 * current invocation's data source, and return the first match or null. The helper is
 * package-visible so that RoleManageQueryImpl can run its own conditions; UserManageImpl uses
 * getUser to read stored passwords.
 */
package nc.bs.uap.rbac;

import java.util.Collection;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.sm.login.LoginDMO;
import nc.itf.uap.rbac.IUserManageQuery;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.vo.bd.CorpVO;
import nc.vo.bd.b06.PsndocVO;
import nc.vo.bd.psndoc.PsnbasdocVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.RoleVO;
import nc.vo.uap.rbac.UserSignIcon;
import nc.vo.uap.rbac.UserVoMappingMeta;

/**
 * IUserManageQuery 的实现：查询用户表 sm_user，用户所属公司见 sm_userandcorp。
 */
public class UserManageQueryImpl implements IUserManageQuery {

	/** 属于公司 corpPK 的用户的条件；corpPK 为 null 时不限公司 */
	private static String corpCondition(String corpPK, SQLParameter param) {
		// Appends its value to param, so callers must add their own parameters first to keep
		// placeholders in order. For example, findUser binds userName and then corpPK for
		// "user_name = ?" followed by the "pk_corp = ?" subquery.
		if (corpPK == null)
			return "";
		param.addParam(corpPK);
		return " and cuserid in (select userid from sm_userandcorp where pk_corp = ?)";
	}

	/**
	 * ds names the data source to read from; param may be null when the condition has no
	 * placeholders, as in queryAllUsers.
	 */
	static UserVO[] query(String ds, String condition, SQLParameter param) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance(ds);
			Collection users = pm.retrieveByClause(UserVO.class, new UserVoMappingMeta(), condition, null, param);
			return (UserVO[]) users.toArray(new UserVO[users.size()]);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	private static UserVO first(UserVO[] users) {
		// When several users match, the first one in retrieved order is returned; no match gives
		// null.
		return users.length == 0 ? null : users[0];
	}

	private static String ds() {
		return InvocationInfoProxy.getInstance().getUserDataSource();
	}

	public UserVO getUser(String userPK) throws BusinessException {
		// Same as findUserWithDataSource with no company filter, on the current data source.
		return findUserWithDataSource(userPK, null, ds());
	}

	public UserVO findUserByCode(String user_code, String corpPK) throws BusinessException {
		return findUser(user_code, corpPK, ds());
	}

	public UserVO[] getUserList(String corpID) throws BusinessException {
		SQLParameter param = new SQLParameter();
		// The always-true "1 = 1" lets the optional company clause begin with "and" and keeps
		// "order by" after a valid condition.
		return query(ds(), "1 = 1" + corpCondition(corpID, param) + " order by user_code", param);
	}

	public UserVO findUser(String userName, String corpPK) throws BusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(userName);
		return first(query(ds(), "user_name = ?" + corpCondition(corpPK, param), param));
	}

	public UserVO findUser(String sUserCode, String sCorpId, String sDsName) throws BusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(sUserCode);
		return first(query(sDsName, "user_code = ?" + corpCondition(sCorpId, param), param));
	}

	/** 本系统没有角色表 */
	public RoleVO[] getUserRole(String userID, String corpID) throws BusinessException {
		throw new BusinessException("roles are not kept in this system");
	}

	public CorpVO[] queryAllCorpsByUserPK(String userID) throws BusinessException {
		try {
			// The companies a user belongs to come from LoginDMO on the current data source, with
			// any failure wrapped as a BusinessException.
			return new LoginDMO(ds()).queryCorpsOfUser(userID);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
	}

	public UserVO findUserWithDataSource(String sUserId, String sCorpId, String sDsName) throws BusinessException {
		SQLParameter param = new SQLParameter();
		param.addParam(sUserId);
		return first(query(sDsName, "cuserid = ?" + corpCondition(sCorpId, param), param));
	}

	public UserVO[] queryAllUsers() throws BusinessException {
		return query(ds(), "1 = 1 order by user_code", null);
	}

	/** 与登录用户同属某个公司的用户；登录用户不在用户表中（管理员）时为全部用户 */
	public UserVO[] queryAllUsersByRight(String loginUser) throws BusinessException {
		// A login user who is absent from sm_user gets every user. Otherwise the result is every
		// user linked through sm_userandcorp to any company the login user is linked to, which
		// includes the login user. A login user with no company link gets an empty array.
		if (getUser(loginUser) == null)
			return queryAllUsers();
		SQLParameter param = new SQLParameter();
		param.addParam(loginUser);
		return query(ds(), "cuserid in (select userid from sm_userandcorp where pk_corp in "
				+ "(select pk_corp from sm_userandcorp where userid = ?)) order by user_code", param);
	}

	public UserVO[] findNamesByPrimaryKeys(String[] userIds) throws BusinessException {
		// Null or empty input returns an empty array without touching the database, which also
		// avoids producing an empty "in ()" list.
		if (userIds == null || userIds.length == 0)
			return new UserVO[0];
		SQLParameter param = new SQLParameter();
		StringBuilder in = new StringBuilder();
		// Builds one placeholder per id. For example, three ids give "?, ?, ?", with the ids bound
		// in the same order.
		for (int i = 0; i < userIds.length; i++) {
			in.append(i == 0 ? "?" : ", ?");
			param.addParam(userIds[i]);
		}
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance(ds());
			Collection users = pm.retrieveByClause(UserVO.class, new UserVoMappingMeta(), "cuserid in (" + in + ")",
					new String[] { "cuserid", "user_code", "user_name" }, param);
			return (UserVO[]) users.toArray(new UserVO[users.size()]);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	/** 本系统没有人员档案 */
	public PsnbasdocVO getPsnbasdocByUserid(String sUserid) throws BusinessException {
		throw new BusinessException("personnel documents are not kept in this system");
	}

	/** 本系统没有人员档案 */
	public PsndocVO getPsndocByUserid(String sUserid, String sCorpId) throws BusinessException {
		throw new BusinessException("personnel documents are not kept in this system");
	}

	/** 本系统不保存签名图标 */
	public UserSignIcon getUserSignIcon(UserVO user) throws BusinessException {
		throw new BusinessException("sign icons are not kept in this system");
	}
}
