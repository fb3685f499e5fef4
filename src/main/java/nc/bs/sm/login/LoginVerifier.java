/*
 * Decides login results for three kinds of user. System administrators come from the
 * configuration's SysAdm list and apply only to the system account, whose data source is empty.
 * Account administrators come from each account's AccountAdm list. Ordinary users are read through
 * LoginDMO from the account's data source. Checks run in a fixed order (user exists, password or
 * registered single sign-on key, account state, user lock, validity dates), and the first failure
 * decides the ILoginResult code; on success the caller's LoginSessBean gets user id, name, user
 * type and admin type.
 */
package nc.bs.sm.login;

import java.util.ArrayList;

import nc.bs.sm.config.ConfigFileServiceImpl;
import nc.bs.sm.login2.LoginRegisterCenter;
import nc.vo.framework.rsa.Encode;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.AccountAdm;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.sm.config.SysAdm;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginSessBean;

/**
 * 按 account.xml 与各帐套数据库验证用户：系统帐套（数据源为空串）的系统管理员、帐套的帐套管理员和帐套库中的用户。
 */
class LoginVerifier implements ILoginResult {
	/** 系统帐套的编码 */
	static final String SYSTEM_ACCOUNT_CODE = "0000";

	/** 集团公司 */
	static final String GROUP_CORP = "0001";

	/**
	 * Loaded once in the constructor. Every call on this instance sees that snapshot, which is why
	 * callers create a new verifier per request.
	 */
	private ConfigParameter config;

	LoginVerifier() throws BusinessException {
		config = new ConfigFileServiceImpl().getAccountConfigPara();
	}

	ConfigParameter getConfig() {
		return config;
	}

	/** 系统帐套在前，其后为 account.xml 中的帐套 */
	Account[] getAccounts() {
		// Rebuilt on each call, with the system account's name taken from the language resources.
		ArrayList<Account> list = new ArrayList<Account>();
		Account sys = new Account();
		sys.setAccountCode(SYSTEM_ACCOUNT_CODE);
		sys.setAccountName(NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "systemaccount"));
		sys.setDataSourceName("");
		list.add(sys);
		Account[] accounts = config.getAryAccounts();
		for (int i = 0; accounts != null && i < accounts.length; i++)
			list.add(accounts[i]);
		return list.toArray(new Account[0]);
	}

	/** 按编码或数据源找帐套 */
	Account findAccount(String accountCode, String dsName) {
		// The account code takes precedence. When a code is given but matches nothing, dsName is
		// ignored and null is returned, because the second loop requires a null code. For example,
		// ("9999", "ds1") gives null. An empty dsName matches the system account.
		for (Account a : getAccounts()) {
			if (accountCode != null && accountCode.equals(a.getAccountCode()))
				return a;
		}
		for (Account a : getAccounts()) {
			if (accountCode == null && dsName != null && dsName.equals(a.getDataSourceName()))
				return a;
		}
		return null;
	}

	/** 用户编码所在的第一个帐套，都没有时返回 null */
	Account findAccountOfUser(String userCode) throws BusinessException {
		for (Account a : getAccounts()) {
			// A null password only tests whether the user exists, so this may query each account's
			// database in turn. The system account comes first, so a system administrator's code
			// is found there before any database.
			if (verify(a, userCode, null, null, null) != NAME_WRONG)
				return a;
		}
		return null;
	}

	/**
	 * 验证用户在帐套 account 中以口令 pwd 在日期 date 登录，返回 ILoginResult 的结果码；pwd 为 null 时只看用户是否存在。
	 * 成功时把用户信息填入 lsb。
	 */
	int verify(Account account, String userCode, String pwd, UFDate date, LoginSessBean lsb) throws BusinessException {
		if (userCode == null)
			return NAME_WRONG;
		// With no date given, effect and expiry dates are checked against today.
		if (date == null)
			date = new UFDate(new java.util.Date());
		String ds = account.getDataSourceName();
		if (ds == null || ds.length() == 0) {
			SysAdm[] adms = config.getArySysAdms();
			for (int i = 0; adms != null && i < adms.length; i++) {
				if (!userCode.equals(adms[i].getSysAdmCode()))
					continue;
				// A null password is an existence check only; it never fills the bean.
				if (pwd == null)
					return LOGIN_SUCCESS;
				// The password is compared as stored in the configuration. Otherwise, a single
				// sign-on key registered for this same user code is accepted.
				if (!pwd.equals(adms[i].getPassword()) && !isRegisteredKey(userCode, pwd))
					return NAME_RIGHT_PWD_WRONG;
				// System administrators skip the account state and validity date checks.
				if (adms[i].isLocked())
					return USER_LOCKED;
				if (lsb != null)
					fill(lsb, adms[i].getSysAdmCode(), adms[i].getSysAdmName(), 1, -1);
				return LOGIN_SUCCESS;
			}
			return NAME_WRONG;
		}
		AccountAdm[] adms = account.getAryAccountAdms();
		for (int i = 0; adms != null && i < adms.length; i++) {
			if (!userCode.equals(adms[i].getAccountAdmCode()))
				continue;
			if (pwd == null)
				return LOGIN_SUCCESS;
			// Password is checked before account state, so a wrong password is reported even for a
			// locked or expired account.
			if (!pwd.equals(adms[i].getPassword()) && !isRegisteredKey(userCode, pwd))
				return NAME_RIGHT_PWD_WRONG;
			int code = checkAccount(account, date);
			if (code != LOGIN_SUCCESS)
				return code;
			if (adms[i].isLocked())
				return USER_LOCKED;
			// after and before are strict, so a user whose effect or expiry date equals the login
			// date passes.
			if (adms[i].getEffectDate() != null && adms[i].getEffectDate().after(date))
				return USER_BEFORE_EFFECT;
			if (adms[i].getExpireDate() != null && adms[i].getExpireDate().before(date))
				return USER_EXPIRED;
			if (lsb != null) {
				// User type 2 and admin type 0. Since administrators have no user table row, a
				// UserVO built from the configuration is stored instead.
				fill(lsb, adms[i].getAccountAdmCode(), adms[i].getAccountAdmName(), 2, 0);
				lsb.put(UserVO.class.getName(), accountAdmUser(adms[i]));
			}
			return LOGIN_SUCCESS;
		}
		UserVO user;
		try {
			// Reached only when the code is not an account administrator, so an administrator code
			// hides any table user with the same code.
			user = new LoginDMO(ds).findUserByCode(userCode);
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		}
		if (user == null)
			return NAME_WRONG;
		if (pwd == null)
			return LOGIN_SUCCESS;
		// The table holds the Encode form of the password, so the input is encoded before
		// comparing.
		if (!new Encode().encode(pwd).equals(user.getUserPassword()) && !isRegisteredKey(userCode, pwd))
			return NAME_RIGHT_PWD_WRONG;
		int code = checkAccount(account, date);
		if (code != LOGIN_SUCCESS)
			return code;
		if (user.getLocked() != null && user.getLocked().booleanValue())
			return USER_LOCKED;
		if (user.getAbleDate() != null && user.getAbleDate().after(date))
			return USER_BEFORE_EFFECT;
		if (user.getDisableDate() != null && user.getDisableDate().before(date))
			return USER_EXPIRED;
		if (lsb != null) {
			// User type 4, and the user id is the table's primary key rather than the code.
			fill(lsb, user.getPrimaryKey(), user.getUserName(), 4, -1);
			lsb.put(UserVO.class.getName(), user);
		}
		return LOGIN_SUCCESS;
	}

	/** 帐套管理员不在用户表中：以其帐套配置（口令、口令安全级别、口令起用日）作为登录的用户 */
	private static UserVO accountAdmUser(AccountAdm adm) {
		UserVO user = new UserVO();
		user.setPrimaryKey(adm.getAccountAdmCode());
		user.setUserCode(adm.getAccountAdmCode());
		user.setUserName(adm.getAccountAdmName());
		user.setUserPassword(new Encode().encode(adm.getPassword()));
		user.setPwdlevelcode(adm.getPasswordLevel());
		user.setPwdparam(adm.getStarttime());
		return user;
	}

	/** 单点登录：RegisterServlet 为此用户登记的密钥也可作口令 */
	private static boolean isRegisteredKey(String userCode, String pwd) {
		// The key is only read here. Login removes it after a fully successful login, and it must
		// map to the same user code to count.
		LoginSessBean registered = LoginRegisterCenter.getInstance().getLSB(pwd);
		return registered != null && userCode.equals(registered.getUserCode());
	}

	/**
	 * Lock is checked before effect date, and effect date before expiry; the date comparisons are
	 * strict, so boundary dates pass.
	 */
	private static int checkAccount(Account account, UFDate date) {
		if (account.isLocked())
			return ACCOUNT_LOCKED;
		if (account.getEffectDate() != null && account.getEffectDate().after(date))
			return ACCOUNT_BEFORE_EFFECT;
		if (account.getExpireDate() != null && account.getExpireDate().before(date))
			return ACCOUNT_EXPIRED;
		return LOGIN_SUCCESS;
	}

	private static void fill(LoginSessBean lsb, String userId, String userName, int userType, int accAdmType) {
		lsb.setUserId(userId);
		lsb.setUserName(userName);
		lsb.setUserType(userType);
		lsb.setAccAdmType(accAdmType);
	}
}
