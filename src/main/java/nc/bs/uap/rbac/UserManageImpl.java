/*
 * Maintains user records. Each write runs through execute, which opens a PersistenceManager on the
 * current user data source, passes it to a Work callback and releases it in finally. Adding a user
 * inserts the sm_user row and, when a company is set, a link row in sm_userandcorp; deleting
 * removes the links first and then the user. Password changes read the stored row through
 * UserManageQueryImpl and keep password history through UserPasswordCheckerImpl.
 */
package nc.bs.uap.rbac;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.uap.rbac.userpassword.UserPasswordCheckerImpl;
import nc.itf.uap.rbac.IUserManage;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.SQLParameter;
import nc.vo.framework.rsa.Encode;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.RoleVO;
import nc.vo.uap.rbac.UserSignIcon;
import nc.vo.uap.rbac.UserVoMappingMeta;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelFinder;

/**
 * IUserManage 的实现：维护用户表 sm_user 及用户所属公司 sm_userandcorp。
 */
public class UserManageImpl implements IUserManage {

	/**
	 * One unit of database work run against the manager that execute supplies; its return value
	 * goes straight back to the caller.
	 */
	private interface Work {
		Object run(PersistenceManager pm) throws Exception;
	}

	private static Object execute(Work work) throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance(InvocationInfoProxy.getInstance().getUserDataSource());
			return work.run(pm);
		} catch (BusinessException e) {
			throw e;
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	/** 新增用户，口令按需编码后存入；用户属于其公司 */
	public String addUser(final UserVO userVO, String password, boolean isEncryption) throws BusinessException {
		// When isEncryption is true, the plain password is encoded with Encode before it is
		// stored; otherwise the value is stored exactly as passed.
		userVO.setUserPassword(isEncryption ? new Encode().encode(password) : password);
		return addUser(userVO);
	}

	public String addUser(final UserVO userVO) throws BusinessException {
		return (String) execute(new Work() {
			public Object run(PersistenceManager pm) throws Exception {
				// The key returned by the insert becomes the userid of the sm_userandcorp row, and
				// the link row gets its own key from PersistenceManager.getOID(). A user with a
				// null company gets no link row.
				String pk = pm.insert(userVO, new UserVoMappingMeta());
				if (userVO.getCorpId() != null) {
					SQLParameter param = new SQLParameter();
					param.addParam(PersistenceManager.getOID());
					param.addParam(pk);
					param.addParam(userVO.getCorpId());
					pm.getJdbcSession().executeUpdate(
							"insert into sm_userandcorp (pk_userandcorp, userid, pk_corp) values (?, ?, ?)", param);
				}
				return pk;
			}
		});
	}

	/** 本系统没有角色表 */
	public void updateUserRoles(String userId, RoleVO[] addVO, RoleVO[] delVO) throws BusinessException {
		throw new BusinessException("roles are not kept in this system");
	}

	/** 原口令相符时改为新口令（口令均为明文） */
	public void updateUser(UserVO userVO, String oldPassword, String newPassword) throws BusinessException {
		Encode encode = new Encode();
		UserVO stored = new UserManageQueryImpl().getUser(userVO.getPrimaryKey());
		// The stored password is compared with the encoded form of oldPassword, so stored values
		// are expected to be encoded. A missing user fails with the same message as a wrong
		// password.
		if (stored == null || !encode.encode(oldPassword).equals(stored.getUserPassword()))
			throw new BusinessException("old password wrong");
		userVO.setUserPassword(encode.encode(newPassword));
		updateUser(userVO);
	}

	/** 口令有变化时，原口令按用户的口令安全级别记入历史口令 */
	public void updateUser(final UserVO userVO) throws BusinessException {
		UserVO stored = new UserManageQueryImpl().getUser(userVO.getPrimaryKey());
		// History is written only when a stored user exists, has a password and the new value
		// differs from it. The old value is decoded back to plain text before
		// UserPasswordCheckerImpl records it under the stored user's security level.
		if (stored != null && stored.getUserPassword() != null
				&& !stored.getUserPassword().equals(userVO.getUserPassword()))
			new UserPasswordCheckerImpl().updateUPVO(stored.getPrimaryKey(), new Encode().decode(stored.getUserPassword()),
					PasswordSecurityLevelFinder.getPWDLV(stored));
		execute(new Work() {
			public Object run(PersistenceManager pm) throws Exception {
				return pm.update(userVO, new UserVoMappingMeta());
			}
		});
	}

	public String delUser(final String userPK) throws BusinessException {
		execute(new Work() {
			public Object run(PersistenceManager pm) throws Exception {
				SQLParameter param = new SQLParameter();
				param.addParam(userPK);
				// Link rows are removed first so that no sm_userandcorp row is left naming a user
				// who no longer exists.
				pm.getJdbcSession().executeUpdate("delete from sm_userandcorp where userid = ?", param);
				return pm.deleteByPK(new UserVoMappingMeta(), userPK);
			}
		});
		// Returns the key it was given, whether or not a row was actually deleted.
		return userPK;
	}

	public void updateLockedTag(final UserVO userVO) throws BusinessException {
		execute(new Work() {
			public Object run(PersistenceManager pm) throws Exception {
				SQLParameter param = new SQLParameter();
				// A null lock flag counts as unlocked and is stored as N; only Boolean true is
				// stored as Y.
				param.addParam(userVO.getLocked() != null && userVO.getLocked().booleanValue() ? "Y" : "N");
				param.addParam(userVO.getPrimaryKey());
				return pm.getJdbcSession().executeUpdate("update sm_user set locked_tag = ? where cuserid = ?", param);
			}
		});
	}

	/** 本系统不保存签名图标 */
	public void updateUserSignIcon(UserVO uservo, UserSignIcon icon) throws BusinessException {
		throw new BusinessException("sign icons are not kept in this system");
	}
}
