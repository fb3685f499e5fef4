/*
 * Holds one account's code, name, data source name, language, effective and expiry dates, lock
 * flag and administrator list, as a value object with public fields behind plain accessors. The
 * date setters turn non-blank strings into UFDate and otherwise keep the old value. clone rebuilds
 * the administrator array from per-element clones. toString shows a localized label when the data
 * source name is exactly empty, and the account name otherwise.
 */
package nc.vo.sm.config;

import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.lang.UFDate;

/**
 * 账户
 */
public class Account extends ValueObject {

	private static final long serialVersionUID = 6114579001240825226L;
	// 账户编码
	public String m_accountCode = null;

	// 账户名称
	public String m_accountName = null;

	// 启用日期
	public UFDate m_effectDate = null;

	// 有效日期
	public UFDate m_expireDate = null;

	// 是否封存
	public UFBoolean m_isLocked = new UFBoolean(false);

	// 数据源名称
	public String m_dataSourceName = null;

	// 语言
	public String m_lang = null;

	/**
	 * 账套管理员列表
	 */
	public AccountAdm[] m_aryAccountAdms = null;

	/**
	 * Account 构造子注解。
	 */
	public Account() {
		super();
	}

	@Override
	public Object clone() {

		// The administrator array is rebuilt below, so the copy gets its own array of cloned
		// elements whatever super.clone() did with that field.
		Account o = (Account) super.clone();
		// A null list is left as super.clone() set it. A null element inside the list throws
		// NullPointerException at its clone call.
		if (this.m_aryAccountAdms != null) {
			AccountAdm[] accoundAdms = new AccountAdm[this.m_aryAccountAdms.length];
			for (int i = 0; i < accoundAdms.length; i++) {
				accoundAdms[i] = (AccountAdm) this.m_aryAccountAdms[i].clone();
			}
			o.setAryAccountAdms(accoundAdms);

		}
		return o;
	}

	/**
	 * 账户编码
	 * 
	 * @return java.lang.String
	 */
	public String getAccountCode() {
		return this.m_accountCode;
	}

	/**
	 * 账户名称
	 * 
	 * @return java.lang.String
	 */
	public String getAccountName() {
		return this.m_accountName;
	}

	/**
	 * 账套管理员列表
	 * 
	 * @return nc.vo.sm.config.AccountAdm[]
	 */
	public AccountAdm[] getAryAccountAdms() {
		return this.m_aryAccountAdms;
	}

	/**
	 * 数据源名称
	 * 
	 * @return java.lang.String
	 */
	public String getDataSourceName() {
		return this.m_dataSourceName;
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

	public String getLang() {
		return this.m_lang;
	}

	/**
	 * 是否封存
	 * 
	 * @return boolean
	 */
	public boolean isLocked() {
		// Unboxes without a check, so after setLocked(null) this throws NullPointerException.
		return m_isLocked.booleanValue();
	}

	/**
	 * 账户编码
	 * 
	 * @param newAccountCode
	 *            java.lang.String
	 */
	public void setAccountCode(String newAccountCode) {
		this.m_accountCode = newAccountCode;
	}

	/**
	 * 帐户名称
	 * 
	 * @param newAccountName
	 *            java.lang.String
	 */
	public void setAccountName(String newAccountName) {
		this.m_accountName = newAccountName;
	}

	/**
	 * 账套管理员列表
	 * 
	 * @param newAryAccountAdms
	 *            nc.vo.sm.config.AccountAdm[]
	 */
	public void setAryAccountAdms(AccountAdm[] newAryAccountAdms) {
		this.m_aryAccountAdms = newAryAccountAdms;
	}

	/**
	 * 数据源名称
	 * 
	 * @param newDataSourceName
	 *            java.lang.String
	 */
	public void setDataSourceName(String newDataSourceName) {
		this.m_dataSourceName = newDataSourceName;
	}

	/**
	 * 启用日期，空串不修改
	 * 
	 * @param newEffectDate
	 *            String
	 */
	public void setEffectDate(String newEffectDate) {

		// Null, empty and whitespace-only input are all skipped; for example " " trims to length 0
		// and leaves the current date as it was. Any other text goes to the UFDate constructor,
		// which decides how it is parsed.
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

		// The same blank rule as setEffectDate applies, so a blank expiry string cannot clear an
		// expiry date that is already set.
		if ( (newExpireDate != null) && (newExpireDate.trim().length() > 0)) {
			this.m_expireDate = new UFDate(newExpireDate);
		}
	}

	public void setLang(String newLang) {

		this.m_lang = newLang;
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
	 * 对业务自身数据进行详细校验，以保证当前数据满足用户接口和业务规则方面的要求。
	 * 
	 * @exception ValidationException
	 *                值对象自身数据非法。
	 */
	@Override
	public void validate() throws ValidationException {

	}

	@Override
	public String toString() {
		// equals is called on the literal, so a null data source name falls through to the account
		// name instead of throwing. Only an exactly empty name selects the label from resource
		// group smcomm.
		String str = null;
		// 数据源名称为空串的是系统账户
		if ("".equals(this.m_dataSourceName)) {
			str = NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "systemaccount");
		} else {
			str = this.m_accountName;
		}
		return str;
	}

}
