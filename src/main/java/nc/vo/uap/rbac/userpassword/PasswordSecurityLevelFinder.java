package nc.vo.uap.rbac.userpassword;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.itf.uap.rbac.userpassword.IUserPasswordLevel;
import nc.vo.sm.UserVO;

/**
 * Finds the password security level a user is under.
 */
public class PasswordSecurityLevelFinder {

	private PasswordSecurityLevelFinder() {
	}

	/**
	 * The level whose code is the user's level code, or null when the user has none or it is not
	 * configured.
	 */
	public static PasswordSecurityLevelVO getPWDLV(UserVO user) {
		if (user == null || user.getPwdlevelcode() == null)
			return null;
		PasswordSecurityConfig config = null;
		try {
			IUserPasswordLevel query = (IUserPasswordLevel) NCLocator.getInstance().lookup(
					IUserPasswordLevel.class.getName());
			config = query.getPasswordSecurityConfig();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		PasswordSecurityLevelVO[] levels = config == null ? null : config.getPasswordlevel();
		// The first level whose code matches wins; codes are compared case-sensitively.
		for (int i = 0; levels != null && i < levels.length; i++)
			if (user.getPwdlevelcode().equals(levels[i].getCode()))
				return levels[i];
		return null;
	}
}
