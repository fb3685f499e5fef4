/*
 * One row of table sm_user_rela, keyed by crelaid, that ties a user id to a group id within a
 * company; a timestamp ts and an Integer dr are stored alongside. SuperVO gets the table, the key
 * column and a null parent key from the three name methods. Two spellings of accessors, such as
 * getUserid and getUserId, read and write the same fields.
 */
package nc.vo.sm.user;

import nc.vo.pub.SuperVO;

public class UserRelaVO extends SuperVO {
	public String crelaid;
	public String userid;
	public String groupid;
	public String pk_corp;
	public nc.vo.pub.lang.UFDateTime ts;
	public java.lang.Integer dr;
public java.lang.Integer getDr() {
	return dr;
}
public String getGroupid() {
	return groupid;
}
public String getPk_corp() {
	return pk_corp;
}
public nc.vo.pub.lang.UFDateTime getTs() {
	return ts;
}
public String getUserid() {
	return userid;
}
public void setDr(java.lang.Integer newDr) {
	dr = newDr;
}
public void setGroupid(String newGroupid) {
	groupid = newGroupid;
}
public void setPk_corp(String newPk_corp) {
	pk_corp = newPk_corp;
}
public void setTs(nc.vo.pub.lang.UFDateTime newTs) {
	ts = newTs;
}
public void setUserid(String newUserid) {
	userid = newUserid;
}
/**
 * 检验该value object中的属性的正确性。
 */
public void validate() throws nc.vo.pub.ValidationException {
    java.util.ArrayList errFields = new java.util.ArrayList();
    
    // Requires crelaid and pk_corp only; userid and groupid may be null. With crelaid null and
    // pk_corp set, the message is the fixed prefix followed by "crelaid".
    if (this.crelaid == null)
        errFields.add(new String("crelaid"));
    if (this.pk_corp == null)
        errFields.add(new String("pk_corp"));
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
        return "crelaid";
    }
    public java.lang.String getTableName() {
		return "sm_user_rela";
	}
public UserRelaVO() {
	super();
}
public UserRelaVO(String crelaid) {
	super();
	this.crelaid = crelaid;
}
public String getPrimaryKey() {
	return crelaid;
}
public void setPrimaryKey(String newPrimaryKey) {
	crelaid = newPrimaryKey;
}
public String getEntityName() {
	return "UserRela";
}
	/**
	 * Builds a new object instead of calling super.clone. It copies crelaid, userid, groupid and
	 * pk_corp, while ts and dr stay null in the copy.
	 */
	public Object clone() {
		  UserRelaVO userRela = new UserRelaVO(getPrimaryKey());
		  userRela.setUserid(userid);
		  userRela.setGroupid(groupid);
		  userRela.setPk_corp(pk_corp);
		  return userRela;
	  }
	/**
	 * These three getters return the same fields as getUserid, getGroupid and getPk_corp, so
	 * either naming reads identical values.
	 */
	public String getUserId() {
		return userid;
	}
	public String getGroupId() {
		return groupid;
	}
	public String getCorpId() {
		return pk_corp;
	}
    /**
     * Writes groupid, the same field as setGroupid; likewise, setUserId below writes userid, the
     * same field as setUserid.
     */
    public void setGroupId (String groupId2) {
        groupid = groupId2;
    }
    public void setUserId (String userId2) {
        userid = userId2;
    }
}
