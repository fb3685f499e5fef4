/*
 * Describes one configured identity-verification mode: its implementing class, display name, code,
 * enable and sign-authentication flags, login hook class names and a list of key/value parameters.
 * clone gives the copy its own parameter array, so later edits to the copy's parameters leave the
 * source untouched. convertToContext turns the parameter list into an IAContext lookup table.
 */
package nc.vo.sm.identityverify;

import java.util.Hashtable;

public class IAConfVO extends nc.vo.pub.ValueObject{
	public String IdentityVerifyClassName = null;
	public String IdentityVerifyName = null;
	public String IdentityVerifyCode = null;
	public IAParameterVO[] Parameters = null;
	public boolean Enable = true;
	
	public boolean UseSignAuthen = false;
	public String LoginPretreatmentClassName = null;
	public String LoginResultClassName = null;
	
	public String LoginClientRunnable = null;
public IAConfVO() {
	super();
}
/**
 * The string fields are set again after super.clone so the copy holds them even if the superclass
 * copies nothing; the boolean flags get no such step. Each parameter is cloned into a new array of
 * the same length, and a null array stays null.
 */
public Object clone(){
	Object o = null;
    try {
        o = super.clone();
    }
    catch (Exception e) {
    }
	
	IAConfVO vo = (IAConfVO)o;
	vo.setIdentityVerifyClassName(this.getIdentityVerifyClassName());
	vo.setIdentityVerifyName(this.getIdentityVerifyName());
	vo.setLoginPretreatmentClassName(this.getLoginPretreatmentClassName());
	vo.setLoginResultClassName(this.getLoginResultClassName());
	vo.setIdentityVerifyCode(this.getIdentityVerifyCode());
	vo.setLoginClientRunnable(this.getLoginClientRunnable());
	IAParameterVO[] paras = getParameters();
	if(paras != null){
		IAParameterVO[] ps = new IAParameterVO[paras.length];
		for(int i = 0;i < paras.length;i ++)
			ps[i] = (IAParameterVO)paras[i].clone();
		vo.setParameters(ps);
	}else
		vo.setParameters(null);
		
	return vo;
}
/**
 * A null parameter array gives an empty context. Keys are put in array order, so a repeated key
 * keeps the last value, e.g. (a,1) then (a,2) leaves a mapped to 2; Hashtable throws
 * NullPointerException for a null key or value.
 */
public IAContext convertToContext() {
	IAParameterVO[] paras = getParameters();
	int paraCounts = (paras == null) ? 0 : paras.length;
	IAContext context = new IAContext();
	Hashtable htParas = context.getParameters();
	for(int i = 0; i < paraCounts; i ++){
		htParas.put(paras[i].getKey(), paras[i].getValue());	
	}
	return context;
}
public java.lang.String getEntityName() {
    return null;
}
public java.lang.String getIdentityVerifyClassName() {
	return IdentityVerifyClassName;
}
public java.lang.String getIdentityVerifyName() {
	return IdentityVerifyName;
}
public java.lang.String getLoginPretreatmentClassName() {
	return LoginPretreatmentClassName;
}
public java.lang.String getLoginResultClassName() {
	return LoginResultClassName;
}
public nc.vo.sm.identityverify.IAParameterVO[] getParameters() {
	return Parameters;
}
public void setIdentityVerifyClassName(java.lang.String newIdentityVerifyClassName) {
	IdentityVerifyClassName = newIdentityVerifyClassName;
}
public void setIdentityVerifyName(java.lang.String newIdentityVerifyName) {
	IdentityVerifyName = newIdentityVerifyName;
}
public void setLoginPretreatmentClassName(java.lang.String newLoginPretreatmentClassName) {
	LoginPretreatmentClassName = newLoginPretreatmentClassName;
}
public void setLoginResultClassName(java.lang.String newLoginResultClassName) {
	LoginResultClassName = newLoginResultClassName;
}
public void setParameters(nc.vo.sm.identityverify.IAParameterVO[] newParameters) {
	Parameters = newParameters;
}
public void validate() throws nc.vo.pub.ValidationException {
}
public String getIdentityVerifyCode() {
	return IdentityVerifyCode;
}
public void setIdentityVerifyCode(String identityVerifyCode) {
	IdentityVerifyCode = identityVerifyCode;
}


/**
 * Returns the display name, which can be null.
 */
public String toString() {
	return IdentityVerifyName ;
}
/**
 * Calls equals on the fixed class name, so a null class name gives false rather than an exception.
 */
public boolean isStaticPWDMode() {
		if("nc.bs.sm.identityverify.StaticPasswordIAMode".equals(getIdentityVerifyClassName())){
			return true;
		}else{
			return false;
		}
}
public boolean isEnable() {
	return Enable;
}
public void setEnable(boolean enable) {
	Enable = enable;
}
public boolean isUseSignAuthen() {
	return UseSignAuthen;
}
public void setUseSignAuthen(boolean useSignAuthen) {
	UseSignAuthen = useSignAuthen;
}
public String getLoginClientRunnable() {
	return LoginClientRunnable;
}
public void setLoginClientRunnable(String loginClientRunnable) {
	LoginClientRunnable = loginClientRunnable;
}
}
