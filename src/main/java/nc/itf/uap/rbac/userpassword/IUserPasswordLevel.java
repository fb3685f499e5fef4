/*
 * One call with no arguments, returning a PasswordSecurityConfig or throwing BusinessException.
 */
package nc.itf.uap.rbac.userpassword;

import nc.vo.pub.BusinessException;
import nc.vo.uap.rbac.userpassword.PasswordSecurityConfig;

/**
 * 口令安全级别的查询：全部安全级别的配置。
 */
public interface IUserPasswordLevel {
	public PasswordSecurityConfig getPasswordSecurityConfig() throws BusinessException;
}
