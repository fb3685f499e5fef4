/*
 * Loads every password security level from sm_pwdlevel, ordered by code, and wraps them in a
 * PasswordSecurityConfig. The mapping is a hand-built IMappingMeta whose column names equal the
 * PasswordSecurityLevelVO attribute names, with code as the key.
 */
package nc.bs.uap.rbac.userpassword;

import java.util.Collection;

import nc.itf.uap.rbac.userpassword.IUserPasswordLevel;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.mapping.IMappingMeta;
import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.userpassword.PasswordSecurityConfig;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

/**
 * IUserPasswordLevel 的实现：口令安全级别取自表 sm_pwdlevel（字段即 PasswordSecurityLevelVO 的属性）。
 */
public class UserPasswordLevelImpl implements IUserPasswordLevel {

	private static final IMappingMeta LEVEL_META = new IMappingMeta() {
		// Read once from a blank value object when the class loads. The same array serves as both
		// attributes and columns, so each property maps to a column of the same name.
		private final String[] attributes = new PasswordSecurityLevelVO().getAttributeNames();

		public String getTableName() {
			return "sm_pwdlevel";
		}

		public String getPrimaryKey() {
			return "code";
		}

		public String[] getAttributes() {
			return attributes;
		}

		public String[] getColumns() {
			return attributes;
		}
	};

	public PasswordSecurityConfig getPasswordSecurityConfig() throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			// No field list or parameters are passed; an empty table gives a config built on an
			// empty array.
			Collection levels = pm.retrieveByClause(PasswordSecurityLevelVO.class, LEVEL_META, "1 = 1 order by code", null);
			return new PasswordSecurityConfig((PasswordSecurityLevelVO[]) levels.toArray(new PasswordSecurityLevelVO[0]));
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}
}
