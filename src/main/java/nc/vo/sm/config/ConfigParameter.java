/*
 * Holds the system-wide configuration: a language that defaults to a Simplified Chinese display
 * name, the system administrators and the accounts. getDefLangByAccDsname scans the accounts in
 * array order for a data source name match. clone rebuilds the account array from per-account
 * clones, and each of those clones its own administrators. The system administrator array is not
 * rebuilt by this class.
 */
package nc.vo.sm.config;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * 应用系统配置参数集，包括语言、系统管理员列表和账户列表。
 */

public class ConfigParameter extends ValueObject {

	private static final long serialVersionUID = 6266195277018329030L;

	// 语言
	public String m_language = "简体中文";

	// 系统管理员列表
	public SysAdm[] m_arySysAdms = null;

	// 账户列表
	public Account[] m_aryAccounts = null;

	/**
	 * ConfigParameter 构造子注解。
	 */
	public ConfigParameter() {
		super();
	}

	/**
	 * 根据数据源名称获取语言
	 * 
	 * @param dsName
	 * @return 对应账户的语言，未找到返回空串
	 */
	public String getDefLangByAccDsname(String dsName) {
		// Returns "" when the account list is null or empty or no account matches. The first match
		// wins, so with duplicate data source names the earlier account's language is returned,
		// and that language may itself be null.
		String langCode = "";
		int count = this.m_aryAccounts == null ? 0 : this.m_aryAccounts.length;
		for (int i = 0; i < count; i++) {
			String accDsname = this.m_aryAccounts[i].getDataSourceName();
			// equals is called on the account's value, so an account with a null data source name
			// throws NullPointerException, while a null argument simply matches nothing.
			if (accDsname.equals(dsName)) {
				langCode = this.m_aryAccounts[i].getLang();
				break;
			}
		}
		return langCode;
	}

	@Override
	public Object clone() {

		ConfigParameter o = (ConfigParameter) super.clone();
		// Only the accounts are rebuilt here. A null account array stays as super.clone() left it,
		// and a null account entry throws NullPointerException.
		if (this.m_aryAccounts != null) {
			Account[] accounts = new Account[this.m_aryAccounts.length];
			for (int i = 0; i < accounts.length; i++) {
				accounts[i] = (Account) this.m_aryAccounts[i].clone();
			}
			o.setAryAccounts(accounts);

		}
		return o;
	}

	/**
	 * 账户列表
	 * 
	 * @return nc.vo.sm.config.Account[]
	 */
	public Account[] getAryAccounts() {
		return this.m_aryAccounts;
	}

	/**
	 * 系统管理员列表
	 * 
	 * @return nc.vo.sm.config.SysAdm[]
	 */
	public SysAdm[] getArySysAdms() {
		return this.m_arySysAdms;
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
	 * 语言
	 * 
	 * @return java.lang.String
	 */
	public String getLanguage() {
		return this.m_language;
	}

	/**
	 * 账户列表
	 * 
	 * @param newAryAccounts
	 *            nc.vo.sm.config.Account[]
	 */
	public void setAryAccounts(Account[] newAryAccounts) {
		this.m_aryAccounts = newAryAccounts;
	}

	/**
	 * 系统管理员列表
	 * 
	 * @param newArySysAdms
	 *            nc.vo.sm.config.SysAdm[]
	 */
	public void setArySysAdms(SysAdm[] newArySysAdms) {
		this.m_arySysAdms = newArySysAdms;
	}

	/**
	 * 语言
	 * 
	 * @param newLanguage
	 *            java.lang.String
	 */
	public void setLanguage(String newLanguage) {
		this.m_language = newLanguage;
	}

	/**
	 * 对业务自身数据进行详细校验，以保证当前数据满足用户接口和业务规则方面的要求。
	 * 
	 * @exception nc.vo.pub.ValidationException
	 */
	@Override
	public void validate() throws ValidationException {

	}
}
