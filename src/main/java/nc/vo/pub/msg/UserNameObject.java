package nc.vo.pub.msg;

import java.io.Serializable;

/**
 * A receiver of a message: a user or a user group (role), shown by its name and code.
 */
public class UserNameObject implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String userCode;
	private String userPK;
	private boolean role;
	/**
	 * Receivers start out available; only setAvaiable(false) marks one that can no longer receive
	 * messages.
	 */
	private boolean avaiable = true;

	public UserNameObject(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserPK() {
		return userPK;
	}

	public void setUserPK(String userPK) {
		this.userPK = userPK;
	}

	/** True for a user group (a role) rather than a single user. */
	public boolean isUserGroup() {
		// Reports the flag set by setRole; a new object is a single user (false) until then.
		return role;
	}

	public void setRole(boolean role) {
		this.role = role;
	}

	/** False for a user that can no longer receive messages. */
	public boolean isAvaiable() {
		return avaiable;
	}

	public void setAvaiable(boolean avaiable) {
		this.avaiable = avaiable;
	}

	/** The name, and the code where there is one, so that users of the same name can be told apart. */
	public String toString() {
		// With no code only the name shows, e.g. "Admin"; with code "01" it reads "Admin (01)".
		return userCode == null ? userName : userName + " (" + userCode + ")";
	}
}
