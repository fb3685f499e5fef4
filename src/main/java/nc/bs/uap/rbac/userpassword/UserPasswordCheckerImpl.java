/*
 * Checks a new password against a security level for length, complexity, the default password and
 * recent history, in that order, and records a replaced password in the history. The rules
 * themselves live in PasswordChangeChecker. Both history steps use a bare UserVO that carries only
 * the key and the level code.
 */
package nc.bs.uap.rbac.userpassword;

import nc.itf.uap.rbac.userpassword.IUserPasswordChecker;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.uap.rbac.excp.RbacException;
import nc.vo.uap.rbac.userpassword.PasswordChangeChecker;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

/**
 * IUserPasswordChecker 的实现：按 PasswordChangeChecker 的规则检查新口令（长度、复杂性、默认口令、历史口令），
 * 口令修改后把原口令记入历史口令（sm_userpassword）。
 */
public class UserPasswordCheckerImpl implements IUserPasswordChecker {

	public void checkNewpassword(String userPk, String newPassword, PasswordSecurityLevelVO pwdLevel)
			throws BusinessException {
		PasswordChangeChecker.checkLen(pwdLevel, newPassword);
		PasswordChangeChecker.checkCmplx(pwdLevel, newPassword);
		// The results of the first two checks are not read, so they can reject only by throwing.
		// checkDefaultPwd instead returns false for a default password, and that is turned into an
		// RbacException here.
		if (!PasswordChangeChecker.checkDefaultPwd(newPassword))
			throw new RbacException(NCLangRes4VoTransl.getNCLangRes().getStrByID("101601", "UPP101601-000172"));//密码为默认密码
		// With no security level, the history check is skipped; updateUPVO likewise skips the
		// history update.
		if (pwdLevel != null && !PasswordChangeChecker.checkRepeatPWD(user(userPk, pwdLevel), newPassword, pwdLevel))
			throw new RbacException("新口令与最近用过的口令相同");
	}

	public void updateUPVO(String userPk, String oldPassword, PasswordSecurityLevelVO pwdLevel) throws BusinessException {
		if (pwdLevel != null)
			PasswordChangeChecker.updateUPVO(user(userPk, pwdLevel), oldPassword, pwdLevel);
	}

	/** 历史口令只按用户主键和其口令安全级别查找，帐套管理员不在用户表中也一样 */
	private static UserVO user(String userPk, PasswordSecurityLevelVO pwdLevel) {
		UserVO user = new UserVO();
		user.setPrimaryKey(userPk);
		user.setPwdlevelcode(pwdLevel.getCode());
		return user;
	}
}
