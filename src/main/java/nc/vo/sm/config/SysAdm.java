package nc.vo.sm.config;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;

/**
 * 系统管理员
 */

public class SysAdm extends ValueObject {

	/**
	 * The code, name and password start as empty strings, and the lock flag starts as false.
	 */
	private static final long serialVersionUID = -5232009050110757502L;

	// 系统管理员编码

	public String m_sysAdmCode = "";

	// 系统管理员名称
	public String m_sysAdmName = "";

	// 口令
	public String m_password = "";

	// 是否封存
	public UFBoolean m_isLocked = new UFBoolean(false);

	public SysAdm() {
		super();
	}

	/**
	 * 返回对象标识，用来唯一定位对象。
	 * 
	 * @return String
	 */
	@Override
	public String getEntityName() {

		return null;
	}

	/**
	 * 口令
	 * 
	 * @return java.lang.String
	 */
	public String getPassword() {
		return this.m_password;
	}

	/**
	 * 系统管理员编码
	 * 
	 * @return java.lang.String
	 */
	public String getSysAdmCode() {
		return this.m_sysAdmCode;
	}

	/**
	 * 系统管理员名称
	 * 
	 * @return java.lang.String
	 */
	public String getSysAdmName() {
		return this.m_sysAdmName;
	}

	/**
	 * 是否封存
	 * 
	 * @return boolean
	 */
	public boolean isLocked() {
		// Throws NullPointerException if setLocked was given null.
		return this.m_isLocked.booleanValue();
	}

	/**
	 * 是否封存
	 * 
	 * @param newIsLocked
	 *            UFBoolean
	 */
	public void setLocked(UFBoolean newIsLocked) {
		this.m_isLocked = newIsLocked;
	}

	/**
	 * 口令
	 * 
	 * @param newPassword
	 *            java.lang.String
	 */
	public void setPassword(String newPassword) {
		// Stored exactly as given; this class does no encoding or checking of the password.
		this.m_password = newPassword;
	}

	/**
	 * 系统管理员编码
	 * 
	 * @param newCode
	 *            java.lang.String
	 */
	public void setSysAdmCode(String newCode) {
		this.m_sysAdmCode = newCode;
	}

	/**
	 * 系统管理员名称
	 * 
	 * @param newName
	 *            String
	 */
	public void setSysAdmName(String newName) {
		this.m_sysAdmName = newName;
	}

	/**
	 * 对业务自身数据进行详细校验，以保证当前数据满足用户接口和业务规则方面的要求。
	 * 
	 * @exception ValidationException
	 *                值对象自身数据非法。
	 */
	@Override
	public void validate() throws ValidationException {

	}
}
