/*
 * Pairs a key, locked_pk, with a user's id, code and name, plus a UFBoolean flag and an int count,
 * all behind plain accessors. clone gives a shallow copy, and validate accepts any state.
 */
package nc.vo.sm.user;

import nc.vo.pub.lang.UFBoolean;

public class LockPKUserVO extends nc.vo.pub.ValueObject {
	
	private java.lang.String locked_pk;

	private java.lang.String user_code;
	private java.lang.String user_id;

	private java.lang.String user_name;
	
	/**
	 * shareLock is an object and may be null; count is a primitive int that starts at 0 and is
	 * never null.
	 */
	private UFBoolean shareLock;
	
	private int count;	

/**
 * Shallow copy through the superclass clone, so the copy shares the same shareLock reference. An
 * exception from that call is caught and ignored, leaving null to be returned.
 */
public Object clone() 
{
	Object o= null;
	try 
	{
		o= super.clone();
	}
	  catch (Exception e)
	  {}
	  LockPKUserVO obj= (LockPKUserVO) o;
	return obj;
}
/** 
 * 返回此实体类的实体名。
 */
public java.lang.String getEntityName() 
{
	return "LockPKUserVO";
}
public java.lang.String getLockedPK()
{
	return locked_pk; 
}
public java.lang.String getUserCode() 
{
	
	return user_code; 
}
public java.lang.String getUserID()
{ 
	return user_id; 
}
public java.lang.String getUserName() 
{ 
	return user_name; 
}
public void setLockedPK(java.lang.String newPK) 
{
	locked_pk = newPK;
}
public void setUserCode(java.lang.String newUser_code) 
{ 
	user_code = newUser_code; 
}
public void setUserID(java.lang.String newUserID) 
{
	user_id = newUserID;
}
public void setUserName(java.lang.String newUser_name) 
{
	user_name = newUser_name;
}
public void validate() throws nc.vo.pub.ValidationException{}
/**
 * Returns the shareLock.
 * @return UFBoolean
 */
public UFBoolean getShareLock() {
	return shareLock;
}

/**
 * Sets the shareLock.
 * @param shareLock The shareLock to set
 */
public void setShareLock(UFBoolean shareLock) {
	this.shareLock = shareLock;
}

/**
 * @return Returns the count.
 */
public int getCount() {
	return count;
}
/**
 * @param count The count to set.
 */
public void setCount(int count) {
	this.count = count;
}
}
