/*
 * Declares two calls, each keyed by user primary key and given a PasswordSecurityLevelVO; both
 * report problems as BusinessException.
 */
package nc.itf.uap.rbac.userpassword;

import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

/**
 * 用户口令的安全检查：新口令是否符合口令安全级别，口令修改后记下口令历史。
 */
public interface IUserPasswordChecker {
	public void checkNewpassword(String userPk, String newPassword, PasswordSecurityLevelVO pwdLevel)
			throws BusinessException;

	public void updateUPVO(String userPk, String oldPassword, PasswordSecurityLevelVO pwdLevel)
			throws BusinessException;
}
