/*
 * Value object that links a user and a corp to one function node by code and name, with the
 * function id as its primary key.
 */
package nc.vo.sm.user;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * A function node a user has open in a corp; the key is the function's id.
 */
public class UserPowerVO extends ValueObject {
	private String cFunID;
	private String funCode;
	private String funName;
	private String userId;
	private String pk_corp;

	public UserPowerVO() {
		super();
	}

	/**
	 * The key is the cFunID field itself. setPrimaryKey is the only way to set it, and there is no
	 * separate getter for it.
	 */
	public String getPrimaryKey() {
		return cFunID;
	}

	public void setPrimaryKey(String key) {
		this.cFunID = key;
	}

	public String getFunCode() {
		return funCode;
	}

	public void setFunCode(String funCode) {
		this.funCode = funCode;
	}

	public String getFunName() {
		return funName;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPk_corp() {
		return pk_corp;
	}

	public void setPk_corp(String pk_corp) {
		this.pk_corp = pk_corp;
	}

	public String getEntityName() {
		return "UserPower";
	}

	/**
	 * Accepts any state, null fields included.
	 */
	public void validate() throws ValidationException {
	}
}
