/*
 * Holds a whole identity-verification configuration: the list of configured modes, the code of the
 * default mode and a sign-authentication flag for static-password mode.
 */
package nc.vo.sm.identityverify;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

public class IAConfigFileVO extends ValueObject{
	/**
	 * Defaults to "staticpwd" until set; nothing here checks that the code matches an entry in
	 * Configs.
	 */
	public String SysDefIACode = "staticpwd";
	public boolean SPWUseSignAuthen = false;
	public IAConfVO[] Configs = null;
	public IAConfigFileVO() {
		super();
	}
	public IAConfVO[] getConfigs() {
		return Configs;
	}
	public java.lang.String getEntityName() {
	    return null;
	}
	public void setConfigs(nc.vo.sm.identityverify.IAConfVO[] newConfigs) {
		Configs = newConfigs;
	}
	public void validate() throws ValidationException {
	}
	public String getSysDefIACode() {
		return SysDefIACode;
	}
	public void setSysDefIACode(String sysDefIACode) {
		SysDefIACode = sysDefIACode;
	}
	public boolean isSPWUseSignAuthen() {
		return SPWUseSignAuthen;
	}
	public void setSPWUseSignAuthen(boolean useSignAuthen) {
		SPWUseSignAuthen = useSignAuthen;
	}
}
