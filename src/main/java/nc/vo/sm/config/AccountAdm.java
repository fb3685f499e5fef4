/*
 * Describes one account administrator: code, name, password, password level, start time, effective
 * and expiry dates and a lock flag, held in public fields behind plain accessors. Account keeps
 * these in its administrator array and clones each one when it is cloned itself. The date setters
 * parse non-blank strings into UFDate and otherwise keep the old value. validate checks the
 * required fields in a fixed order and throws a ValidationException with a localized message for
 * the first failure.
 */
package nc.vo.sm.config;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;

/**
 * 账套管理员
 */

public class AccountAdm extends ValueObject {

	private static final long serialVersionUID = -8860706967038696933L;
	// 账户管理员编码
	public String m_accountAdmCode = "";

	// 账户管理员姓名
	public String m_accountAdmName = "";

	// 启用日期
	public UFDate m_effectDate = null;

	// 有效日期
	public UFDate m_expireDate = null;
	/**
	 * Password level and start time are stored and returned unchanged. Unlike code, name and
	 * password, they start as null rather than as empty strings.
	 */
	public String m_passwordLevel = null;
	// 是否封存
	public UFBoolean m_isLocked = new UFBoolean(false);

	// 口令
	public String m_password = "";
	public String m_starttime = null;

	/**
	 * AccountAdm 构造子注解。
	 */
	public AccountAdm() {
		super();
	}

	/**
	 * 用户编码
	 * 
	 * @return java.lang.String
	 */
	public String getAccountAdmCode() {
		return this.m_accountAdmCode;
	}

	/**
	 * 账户管理员姓名
	 * 
	 * @return java.lang.String
	 */
	public String getAccountAdmName() {
		return this.m_accountAdmName;
	}

	/**
	 * 启用日期
	 * 
	 * @return UFDate
	 */
	public UFDate getEffectDate() {
		return this.m_effectDate;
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
	 * 有效日期
	 * 
	 * @return UFDate
	 */
	public UFDate getExpireDate() {
		return this.m_expireDate;
	}

	/**
	 * 口令
	 * 
	 * @return java.lang.String
	 */
	public String getPassword() {
		return this.m_password;
	}

	public String getPasswordLevel() {
		return this.m_passwordLevel;

	}

	public void setPasswordLevel(String pwdlv) {
		this.m_passwordLevel = pwdlv;
	}

	public String getStarttime() {
		return this.m_starttime;

	}

	public void setStarttime(String starttime) {
		this.m_starttime = starttime;
	}

	/**
	 * 是否封存
	 * 
	 * @return boolean
	 */
	public boolean isLocked() {
		// Unboxes without a check, so a null passed to setLocked makes this throw
		// NullPointerException.
		return this.m_isLocked.booleanValue();
	}

	/**
	 * 用户编码
	 * 
	 * @param newCode
	 *            String
	 */
	public void setAccountAdmCode(String newCode) {
		this.m_accountAdmCode = newCode;
	}

	/**
	 * 账户管理员姓名
	 * 
	 * @param newName
	 *            String
	 */
	public void setAccountAdmName(String newName) {
		this.m_accountAdmName = newName;
	}

	/**
	 * 启用日期，空串不修改
	 * 
	 * @param newEffectDate
	 *            String
	 */
	public void setEffectDate(String newEffectDate) {

		// Null, empty and whitespace-only strings leave the date untouched. Because of this, a new
		// administrator that never gets a real date string keeps a null date and fails validate.
		if ( (newEffectDate != null) && (newEffectDate.trim().length() > 0)) {
			this.m_effectDate = new UFDate(newEffectDate);
		}
	}

	/**
	 * 有效日期，空串不修改
	 * 
	 * @param newExpireDate
	 *            String
	 */
	public void setExpireDate(String newExpireDate) {

		if ( (newExpireDate != null) && (newExpireDate.trim().length() > 0)) {
			this.m_expireDate = new UFDate(newExpireDate);
		}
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
		this.m_password = newPassword;
	}

	/**
	 * 对业务自身数据进行详细校验，以保证当前数据满足用户接口和业务规则方面的要求。
	 * 
	 * @exception ValidationException
	 *                值对象自身数据非法。
	 */
	@Override
	public void validate() throws ValidationException {

		// The checks run in this order: code, name, effective date, expiry date, password, then
		// date order. Only the first failing check sets the message, so one call reports at most
		// one problem. Empty strings pass the null checks, so the default code "" is accepted.
		String message = null;
		if (this.getAccountAdmCode() == null) {
			message = NCLangRes4VoTransl.getNCLangRes().getStrByID("109999", "UPP109999-000138");

		} else if (this.getAccountAdmName() == null) {
			message = NCLangRes4VoTransl.getNCLangRes().getStrByID("109999", "UPP109999-000139");

		} else if (this.getEffectDate() == null) {
			message = NCLangRes4VoTransl.getNCLangRes().getStrByID("109999", "UPP109999-000140");

		} else if (this.getExpireDate() == null) {
			message = NCLangRes4VoTransl.getNCLangRes().getStrByID("109999", "UPP109999-000141");

		} else if (this.getPassword() == null) {
			message = NCLangRes4VoTransl.getNCLangRes().getStrByID("109999", "UPP109999-000142");

		} else if (this.getEffectDate().compareTo(this.getExpireDate()) >= 0) {
			// This is reached only when both dates are non-null. An effective date equal to or
			// later than the expiry date fails, so equal dates are rejected and the range must
			// strictly increase.
			message = NCLangRes4VoTransl.getNCLangRes().getStrByID("109999", "UPP109999-000143");
		}

		if (message != null) {
			throw new ValidationException(message);
		}
	}
}
