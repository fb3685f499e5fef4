/*
 * Handles login and online sessions. login finds the account and runs LoginVerifier, then
 * fillSession completes the LoginSessBean with account, company, identity-verification mode and
 * shortcuts and registers it online through ServiceProviderImpl; failures are recorded as
 * LoginFailureInfo. The session methods read and change each ServerEnvironment's login-user map,
 * looked up by user id, its locked-user collection and its open-module map, synchronizing on a
 * collection while iterating it. connectTest tells online, stopped and unknown sessions apart,
 * states that stopUser and userLogout produce by moving or removing entries.
 */
package nc.bs.sm.login;

import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import nc.bs.framework.common.InvocationInfoProxy;
import nc.bs.logging.Logger;
import nc.bs.sm.cmenu.CustomMenuQueryServiceImpl;
import nc.bs.sm.config.ConfigFileServiceImpl;
import nc.bs.sm.identityverify.IAModeQueryServiceImpl;
import nc.bs.sm.login2.LoginRegisterCenter;
import nc.bs.uap.sf.ServiceProviderImpl;
import nc.itf.uap.sf.ISMVerifyService;
import nc.jdbc.framework.PersistenceManager;
import nc.jdbc.framework.processor.ArrayListProcessor;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.pub.services.ServerEnvironmentContainer;
import nc.vo.sm.UserVO;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.identityverify.IAConfVO;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginFailureInfo;
import nc.vo.sm.login.LoginSessBean;

/**
 * ISMVerifyService 的实现：登录验证与在线会话。
 */
public class SMVerifyServiceImpl implements ISMVerifyService, ILoginResult {

	/** 静态口令的身份验证方式 */
	private static final String STATIC_PWD_MODE = "nc.bs.sm.identityverify.StaticPasswordIAMode";

	/**
	 * Used to register online users and to record login failures.
	 */
	private ServiceProviderImpl provider = new ServiceProviderImpl();

	/**
	 * 登录：返回 {Integer 结果码, 补全的 LoginSessBean}。未选帐套时按用户编码找其所在帐套，以便给出确切的失败原因。
	 */
	public Object[] login(final LoginSessBean sessBean) throws BusinessException {
		LoginVerifier verifier = new LoginVerifier();
		// The account code takes precedence over the data source name.
		Account account = verifier.findAccount(sessBean.getAccountId(), sessBean.getDataSourceName());
		if (account == null)
			account = verifier.findAccountOfUser(sessBean.getUserCode());
		UFDate date = null;
		// A blank work date leaves date null, so verify checks against today.
		if (sessBean.getWorkDate() != null && sessBean.getWorkDate().trim().length() > 0)
			date = new UFDate(sessBean.getWorkDate().trim());
		int code = account == null ? NAME_WRONG
				: verifier.verify(account, sessBean.getUserCode(), sessBean.getPassword() == null ? "" : sessBean
						.getPassword(), date, sessBean);
		if (code == LOGIN_SUCCESS)
			code = fillSession(sessBean, account, verifier);
		if (code == LOGIN_SUCCESS)
			LoginRegisterCenter.getInstance().remove(sessBean.getPassword());
		if (code != LOGIN_SUCCESS) {
			LoginFailureInfo info = new LoginFailureInfo();
			info.setUserCode(sessBean.getUserCode());
			info.setDataSourceName(account == null ? null : account.getDataSourceName());
			info.setPk_corp(sessBean.getPk_corp());
			info.setUserIp(sessBean.getUserIp());
			info.setFailureTime(System.currentTimeMillis());
			info.setResultCode(code);
			// Failures with no account or an empty data source, such as system-account logins, are
			// not recorded.
			if (info.getDataSourceName() != null && info.getDataSourceName().length() > 0)
				provider.addLoginFailureInfo(info);
		}
		// The returned bean is the same object that was passed in, now filled.
		return new Object[] { Integer.valueOf(code), sessBean };
	}

	private int fillSession(LoginSessBean lsb, Account account, LoginVerifier verifier) throws BusinessException {
		String ds = account.getDataSourceName();
		lsb.setAccountId(account.getAccountCode());
		lsb.setDataSourceName(ds);
		if (lsb.getLanguage() == null || lsb.getLanguage().length() == 0)
			lsb.setLanguage(account.getLang());
		String pk_corp = lsb.getPk_corp();
		// With no company chosen, the default is the user's own corp id, or the group company 0001
		// when there is no UserVO or no corp id. Example: an account administrator logs in with no
		// company and gets 0001.
		if (pk_corp == null || pk_corp.trim().length() == 0) {
			UserVO user = (UserVO) lsb.get(UserVO.class.getName());
			pk_corp = user == null || user.getCorpId() == null ? LoginVerifier.GROUP_CORP : user.getCorpId().trim();
		}
		lsb.setPk_corp(pk_corp);
		if (ds.length() > 0) {
			try {
				LoginDMO dmo = new LoginDMO(ds);
				// 用户只能登录其所属的公司
				if (lsb.getUserType() == 4 && !belongs(dmo, lsb.getUserId(), pk_corp))
					return NAME_WRONG;
				CorpVO corp = dmo.findCorpByPK(pk_corp);
				// An unknown company key leaves corp code and name unset but does not fail the
				// login.
				if (corp != null) {
					lsb.setCorpCode(corp.getUnitcode());
					lsb.setCorpName(corp.getUnitname());
					lsb.put(CorpVO.class.getName(), corp);
				}
			} catch (Exception e) {
				throw new BusinessException(e.getMessage(), e);
			}
		}
		lsb.put(Account.class.getName(), account);
		lsb.put("CONFIGPARSER", new ConfigFileServiceImpl().getConfigParser());
		// The system account, and users without their own setting, get the static-password mode.
		IAConfVO ia = ds.length() == 0 ? null : new IAModeQueryServiceImpl(ds).getIAConfByUser(lsb.getUserId());
		if (ia == null) {
			ia = new IAConfVO();
			ia.setIdentityVerifyClassName(STATIC_PWD_MODE);
			ia.setIdentityVerifyCode("staticpwd");
		}
		lsb.put(IAConfVO.class.getName(), ia);
		// Only ordinary users get personal menu shortcuts.
		if (lsb.getUserType() == 4) {
			CustomMenuShortcutVO mine = new CustomMenuShortcutVO();
			mine.setUserId(lsb.getUserId());
			lsb.put("shortcutVO", new CustomMenuQueryServiceImpl(ds).queryShortcutsByVO(mine, Boolean.TRUE));
		}
		// A fresh random session id per login; connectTest, stopUser, userLogout and
		// updateLoginCorpInfo match sessions by it.
		lsb.setSessionId(UUID.randomUUID().toString());
		lsb.setLoginTime(System.currentTimeMillis());
		lsb.setLogin(true);
		// Only logins into a real data source are registered as online users.
		if (ds.length() > 0)
			provider.addLoginUser(lsb);
		return LOGIN_SUCCESS;
	}

	private static boolean belongs(LoginDMO dmo, String userId, String pk_corp) throws Exception {
		for (CorpVO c : dmo.queryCorpsOfUser(userId))
			if (pk_corp.equals(c.getPrimaryKey()))
				return true;
		return false;
	}

	/** 授权检查：这里没有授权信息，不放行任何模块 */
	public int checkModuleLience(String moduleKey, String corpID, String userID) throws BusinessException {
		throw new BusinessException("no licence for module " + moduleKey);
	}

	/**
	 * 会话检查：0 会话在线，1 会话已被停用，2 服务器上没有此会话（可恢复）。
	 */
	public int connectTest(String dsName, String sessionId) throws BusinessException {
		// Online users are searched before locked ones, so a session in both lists gets 0. A null
		// session id matches nothing and gives 2.
		ServerEnvironment se = ServerEnvironmentContainer.getInstance().getServerEnvironment(dsName);
		synchronized (se.getLoginUsers()) {
			for (LoginSessBean lsb : se.getLoginUsers().values())
				if (sessionId != null && sessionId.equals(lsb.getSessionId()))
					return 0;
		}
		synchronized (se.getLockedUsers()) {
			for (Object o : se.getLockedUsers())
				if (sessionId != null && sessionId.equals(((LoginSessBean) o).getSessionId()))
					return 1;
		}
		return 2;
	}

	/** 在线用户中按用户主键或编码找会话 */
	public LoginSessBean getLoginSessBean(String userMark, String corpID) throws BusinessException {
		// Returns the first match across all environments. A null corpID matches any company.
		for (ServerEnvironment se : ServerEnvironmentContainer.getInstance().getAllServerEnvs()) {
			synchronized (se.getLoginUsers()) {
				for (LoginSessBean lsb : se.getLoginUsers().values())
					if ((userMark.equals(lsb.getUserId()) || userMark.equals(lsb.getUserCode()))
							&& (corpID == null || corpID.equals(lsb.getPk_corp())))
						return lsb;
			}
		}
		return null;
	}

	/** 服务器重启后把客户端的会话重新登记为在线 */
	public boolean resumeLoginSessBean(LoginSessBean sessBean) throws BusinessException {
		// Only beans with a user id and marked as logged in are accepted. One with an empty data
		// source returns true without being registered.
		if (sessBean == null || sessBean.getUserId() == null || !sessBean.isLogin())
			return false;
		if (sessBean.getDataSourceName() != null && sessBean.getDataSourceName().length() > 0)
			provider.addLoginUser(sessBean);
		return true;
	}

	/** 停用用户的会话：移出在线用户，其会话检查得到 1 */
	public void stopUser(String user_ID, String corp_ID, String sessionID) throws BusinessException {
		for (ServerEnvironment se : ServerEnvironmentContainer.getInstance().getAllServerEnvs()) {
			LoginSessBean lsb = se.getLoginUsers().get(user_ID);
			// A null sessionID stops the user's session whatever its id. Moving the bean to the
			// locked list is what makes connectTest answer 1 for it afterwards.
			if (lsb != null && (sessionID == null || sessionID.equals(lsb.getSessionId()))) {
				se.getLoginUsers().remove(user_ID);
				synchronized (se.getLockedUsers()) {
					se.getLockedUsers().add(lsb);
				}
			}
		}
	}

	/** 会话（lid）切换公司后更新其公司、主机与地址 */
	public void updateLoginCorpInfo(CorpVO corp, String host, String ip, String lid) throws BusinessException {
		for (ServerEnvironment se : ServerEnvironmentContainer.getInstance().getAllServerEnvs()) {
			synchronized (se.getLoginUsers()) {
				for (LoginSessBean lsb : se.getLoginUsers().values()) {
					// Every online bean with this session id, in any environment, gets the new
					// company and client IP.
					if (lid != null && lid.equals(lsb.getSessionId())) {
						lsb.setPk_corp(corp.getPrimaryKey());
						lsb.setCorpCode(corp.getUnitcode());
						lsb.setCorpName(corp.getUnitname());
						lsb.setUserIp(ip);
					}
				}
			}
		}
	}

	/** 用户退出：移出在线用户及其打开的节点 */
	public void userLogout(String user_ID, String corp_ID, String sessionID) throws BusinessException {
		for (ServerEnvironment se : ServerEnvironmentContainer.getInstance().getAllServerEnvs()) {
			Map<String, LoginSessBean> users = se.getLoginUsers();
			LoginSessBean lsb = users.get(user_ID);
			if (lsb != null && (sessionID == null || sessionID.equals(lsb.getSessionId()))) {
				// The open-module entry is dropped too, so the user no longer counts under any
				// module in UserAuthServiceImpl.
				users.remove(user_ID);
				se.getOpenModules().remove(user_ID);
				Logger.debug("user logout: " + lsb.getUserCode());
			}
		}
	}

	/** 是否建有总帐主体帐簿（bd_glorgbook） */
	public boolean isUsedGLBook() throws BusinessException {
		PersistenceManager pm = null;
		try {
			pm = PersistenceManager.getInstance();
			ArrayList rows = (ArrayList) pm.getJdbcSession().executeQuery("select count(*) from bd_glorgbook",
					new ArrayListProcessor());
			// True as soon as bd_glorgbook holds at least one row.
			return ((Number) ((Object[]) rows.get(0))[0]).intValue() > 0;
		} catch (Exception e) {
			throw new BusinessException(e.getMessage(), e);
		} finally {
			if (pm != null)
				pm.release();
		}
	}

	/**
	 * 验证登录信息：帐套编码、数据源、用户编码、口令、公司、日期，返回结果码。
	 */
	public int verifyLoginInfo(String accountCode, String dsName, String userCode, String pwd, String pk_corp, String date)
			throws BusinessException {
		// A throwaway bean: unlike login, there is no fallback account search, no company check
		// and no fillSession, so a user who would fail the company check still gets LOGIN_SUCCESS
		// here.
		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId(accountCode);
		lsb.setDataSourceName(dsName);
		lsb.setUserCode(userCode);
		lsb.setPassword(pwd);
		lsb.setPk_corp(pk_corp);
		lsb.setWorkDate(date);
		LoginVerifier verifier = new LoginVerifier();
		Account account = verifier.findAccount(accountCode, dsName);
		if (account == null)
			return NAME_WRONG;
		// A null password becomes empty so the password is really checked; a blank date means
		// today.
		return verifier.verify(account, userCode, pwd == null ? "" : pwd,
				date == null || date.trim().length() == 0 ? null : new UFDate(date.trim()), lsb);
	}

	/**
	 * 验证用户编码、口令，数据源为空时取当前调用的数据源；通过时返回用户。
	 */
	public UserVO verifyUser(String userCode, String pwd, String dsName) throws BusinessException {
		if (dsName == null || dsName.length() == 0)
			dsName = InvocationInfoProxy.getInstance().getUserDataSource();
		LoginVerifier verifier = new LoginVerifier();
		Account account = verifier.findAccount(null, dsName);
		if (account == null)
			return null;
		LoginSessBean lsb = new LoginSessBean();
		// Any result other than success gives null. System administrators get no UserVO stored in
		// the bean.
		if (verifier.verify(account, userCode, pwd == null ? "" : pwd, null, lsb) != LOGIN_SUCCESS)
			return null;
		return (UserVO) lsb.get(UserVO.class.getName());
	}
}
