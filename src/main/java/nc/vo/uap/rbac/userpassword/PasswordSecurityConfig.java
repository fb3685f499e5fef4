/*
 * Serializable holder of the configured password security levels.
 */
package nc.vo.uap.rbac.userpassword;

import java.io.Serializable;

/**
 * The password security levels in force.
 */
public class PasswordSecurityConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null after the no-argument constructor; PasswordSecurityLevelFinder treats a null array as
	 * no levels and returns null.
	 */
	private PasswordSecurityLevelVO[] passwordlevel;

	public PasswordSecurityConfig() {
	}

	public PasswordSecurityConfig(PasswordSecurityLevelVO[] passwordlevel) {
		this.passwordlevel = passwordlevel;
	}

	public PasswordSecurityLevelVO[] getPasswordlevel() {
		return passwordlevel;
	}

	public void setPasswordlevel(PasswordSecurityLevelVO[] passwordlevel) {
		this.passwordlevel = passwordlevel;
	}
}
