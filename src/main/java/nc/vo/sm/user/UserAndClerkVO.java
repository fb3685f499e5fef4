/*
 * Links a user id to a person key within a company, as one row of table sm_userandclerk keyed by
 * pk_userandclerk. getTableName, getPKFieldName and getParentPKFieldName give SuperVO the table,
 * the key column and a null parent key column. validate requires the company key and the primary
 * key, and names any that are missing.
 */
package nc.vo.sm.user;

import nc.vo.pub.SuperVO;

public class UserAndClerkVO extends SuperVO {
    /**
     * Public fields, so callers can set them directly without the setters; pk_userandclerk is
     * written by both setPk_userandclerk and setPrimaryKey.
     */
    public java.lang.String pk_userandclerk;
    public java.lang.String pk_corp;		//公司主键
    public java.lang.String pk_psndoc;		//人员主键
    public java.lang.String userid;			//用户主键
public String getPk_corp() {
	return pk_corp;
}
public String getPk_psndoc() {
	return pk_psndoc;
}
public String getUserid() {
	return userid;
}
public void setPk_corp(String newPk_corp) {
	pk_corp = newPk_corp;
}
public void setPk_psndoc(String newPk_psndoc) {
	pk_psndoc = newPk_psndoc;
}
public void setUserid(String newUserid) {
	userid = newUserid;
}
/**
 * 检验该value object中的属性的正确性。
 */
public void validate() throws nc.vo.pub.ValidationException {
    // Only pk_corp and pk_userandclerk are checked; userid and pk_psndoc may be null. With both
    // checked fields null, the message is the fixed Chinese prefix saying these fields may not be
    // empty, followed by "pk_corp,pk_userandclerk". The prefix is built in here rather than
    // fetched from the language resource.
    java.util.ArrayList errFields = new java.util.ArrayList();
    
    if (this.pk_corp == null)
        errFields.add(new String("pk_corp"));
    if (this.pk_userandclerk == null)
        errFields.add(new String("pk_userandclerk"));
    StringBuffer message = new StringBuffer();
    message.append("下列字段不能为空:");
    if (errFields.size() > 0) {
        String[] temp = (String[]) errFields.toArray(new String[0]);
        message.append(temp[0]);
        for (int i = 1; i < temp.length; i++) {
            message.append(",");
            message.append(temp[i]);
        }
        throw new nc.vo.pub.NullFieldException(message.toString());
    }
}
    public java.lang.String getParentPKFieldName() {
        return null;
    }
    public java.lang.String getPKFieldName() {
        return "pk_userandclerk";
    }
    public java.lang.String getTableName() {
		return "sm_userandclerk";
	}
public UserAndClerkVO() {
	super();
}
public UserAndClerkVO(java.lang.String newPk_userandclerk) {
	this.pk_userandclerk = newPk_userandclerk;
}
/**
 * 返回对象标识。
 * @return java.lang.String
 */
public java.lang.String getPrimaryKey() {
	return pk_userandclerk;
}
/**
 * 设置对象标识。
 */
public void setPrimaryKey(java.lang.String newPk_userandclerk) {
	this.pk_userandclerk = newPk_userandclerk;
}
public java.lang.String getEntityName() {
	return "Userandclerk";
}
/**
 * Delegates to setPrimaryKey, so both setters write the same field and cannot drift apart.
 */
public void setPk_userandclerk(java.lang.String pk) {
	setPrimaryKey(pk);
}
public String getPk_userandclerk() {
	return pk_userandclerk;
}
}
