/*
 * Drives client login in two steps. login sends the session bean to the verify service. When the
 * result is a success under a non-static-password mode, it also checks the user's credential
 * locally and logs the server session out if that check fails. showDesktop takes the bean returned
 * by the server and copies its values into the applet stub, system properties and
 * ClientEnvironment. It then swaps the login panel for a new Desktop on the event thread, logs the
 * login, queues a password check and runs an optional client hook named in the identity config.
 */
package nc.ui.sm.login;

import java.awt.BorderLayout;
import java.net.InetAddress;
import java.net.URL;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.cmenu.UserPwdUpdateDlg;
import nc.ui.sm.identityverify.ILoginClientRunnable;
import nc.vo.bd.CorpVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.AccountVO;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.identityverify.IAConfVO;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.uap.security.AuthenticatorFactory;
import nc.vo.uap.security.SecurityException;
import nc.vo.uap.rbac.userpassword.PasswordChangeChecker;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelFinder;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

/**
 * 客户端登录控制：向服务器登录，登录成功后设置客户端环境并以桌面替换登录界面。
 */
public class LoginUIControl {
	/**
	 * Created eagerly and stateless, so every caller shares it.
	 */
	private static LoginUIControl instance = new LoginUIControl();

	private LoginUIControl() {
	}

	public static LoginUIControl getInstance() {
		return instance;
	}

	/**
	 * 登录，返回 {Integer 结果码（ILoginResult），服务器补全的 LoginSessBean}。
	 * 
	 * @param url 登录地址，登录经由服务调用，不用它
	 */
	public Object[] login(LoginSessBean lsb, URL url) throws Exception {
		// The client IP is filled only when the caller left it unset; if the local host cannot be
		// resolved, the bean goes to the server without one.
		if (lsb.getUserIp() == null) {
			try {
				lsb.setUserIp(InetAddress.getLocalHost().getHostAddress());
			} catch (Exception e) {
				// 取不到本机地址
			}
		}
		// The service answers with two elements, the result code and the bean completed by the
		// server; that bean carries the identity config under the IAConfVO class name.
		Object[] result = SFServiceFacility.getSMVerifyService().login(lsb);
		LoginSessBean back = (LoginSessBean) result[1];
		IAConfVO ia = (IAConfVO) back.get(IAConfVO.class.getName());
		// The local credential check runs only for a successful login with an identity config that
		// is not static-password mode; every other result is returned as the server gave it.
		if (((Integer) result[0]).intValue() == ILoginResult.LOGIN_SUCCESS && ia != null && !ia.isStaticPWDMode()) {
			// 证书或 USB Key 登录：以用户的 USB Key 验证身份，不通过时注销服务器上的会话，结果码由认证方式的结果类解释
			if (ia.getLoginResultClassName() != null)
				System.setProperty("_LoginResultClassName_", ia.getLoginResultClassName());
			try {
				AuthenticatorFactory.getInstance().getLoginAuthenticator(back.getPk_corp(), back.getUserCode()).validateUser();
			} catch (SecurityException e) {
				// The session opened by the successful server login is closed, and the exception's
				// error code replaces the success code, with the server's bean kept as the second
				// element.
				SFServiceFacility.getSMVerifyService().userLogout(back.getUserId(), back.getPk_corp(), back.getSessionId());
				return new Object[] { Integer.valueOf(e.getErrorCode()), back };
			}
		}
		return result;
	}

	/**
	 * 登录成功后：设置 applet 参数、系统属性和客户端环境，以桌面替换容器中的登录界面。
	 */
	public void showDesktop(final LoginSessBean lsb) throws Exception {
		NCAppletStub stub = NCAppletStub.getInstance();
		// setParameter skips null values, so a missing field leaves any earlier stub value in
		// place.
		setParameter(stub, "USER_ID", lsb.getUserId());
		setParameter(stub, "USER_CODE", lsb.getUserCode());
		setParameter(stub, "ACCOUNT_ID", lsb.getAccountId());
		setParameter(stub, "DS_NAME", lsb.getDataSourceName());
		setParameter(stub, "SID", lsb.getSessionId());
		// 口令修改（UserPwdUpdateDlg）按名称区分用户与帐套管理员
		setParameter(stub, "LOGIN_TYPE", lsb.getUserType() == ClientEnvironment.SYSTEM_ADM ? "SYS_ADM" : lsb.getUserType() == ClientEnvironment.ACCOUNT_ADM ? "ACC_ADM" : "USER");
		setParameter(stub, "ACC_ADM_TYPE", String.valueOf(lsb.getAccAdmType()));
		setParameter(stub, "USER_IP", lsb.getUserIp());
		if (lsb.getDataSourceName() != null) {
			// Both data source properties get the session's data source name.
			System.setProperty("UserDataSource", lsb.getDataSourceName());
			System.setProperty("DefaultDataSource", lsb.getDataSourceName());
		}
		IAConfVO ia = (IAConfVO) lsb.get(IAConfVO.class.getName());
		// Set here as well, so the property is present whenever the bean passed in names a result
		// class, whether or not login set it.
		if (ia != null && ia.getLoginResultClassName() != null)
			System.setProperty("_LoginResultClassName_", ia.getLoginResultClassName());

		// Runs before the Desktop is created, initialized and started, so those steps find the
		// user, corporation, account and date already set.
		fillClientEnvironment(lsb, stub);

		final AppletContainer container = stub.getAppletContainer();
		final Desktop desktop = new Desktop();
		desktop.setLoginSessBean(lsb);
		ClientEnvironment.getInstance().setDesktopApplet(desktop);
		// Clears the login UI, switches the panel from no layout to BorderLayout, gives the
		// desktop the shared stub, adds it and calls init then start; revalidate and repaint make
		// the swap visible.
		Runnable swap = new Runnable() {
			public void run() {
				JPanel panel = container.getAppletPanel();
				panel.removeAll();
				panel.setLayout(new BorderLayout());
				desktop.setStub(NCAppletStub.getInstance());
				panel.add(desktop, BorderLayout.CENTER);
				desktop.init();
				desktop.start();
				panel.revalidate();
				panel.repaint();
			}
		};
		// Off the event thread, as in the login worker of LoginUISupport, invokeAndWait blocks
		// until the desktop is in place, so the login log entry below is written only after the
		// swap.
		if (SwingUtilities.isEventDispatchThread())
			swap.run();
		else
			SwingUtilities.invokeAndWait(swap);
		desktop.getLog().insertLog(nc.vo.sm.log.OperatelogVO.LOGIN_NC, null, null);

		// Queued after the swap so the password dialog opens over the visible desktop.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				checkPassword(desktop);
			}
		});

		// A blank or missing hook class name is skipped; otherwise the class is created by
		// reflection and started, and any failure propagates to the caller.
		if (ia != null && ia.getLoginClientRunnable() != null && ia.getLoginClientRunnable().trim().length() > 0) {
			ILoginClientRunnable runnable = (ILoginClientRunnable) Class.forName(ia.getLoginClientRunnable().trim())
					.getDeclaredConstructor().newInstance();
			runnable.startRun();
		}
	}

	/**
	 * 口令已过期或不符合其口令安全级别（长度、复杂性、默认口令）时，强制修改口令。
	 */
	private static void checkPassword(Desktop desktop) {
		UserVO user = ClientEnvironment.getInstance().getUser();
		// A user without a password security level is not checked.
		PasswordSecurityLevelVO level = PasswordSecurityLevelFinder.getPWDLV(user);
		if (level == null)
			return;
		try {
			String hint = PasswordChangeChecker.changeHint(user, level);
			// changeHint returns "ok" when the password passes; any other text is the reason shown
			// in the forced change dialog.
			if (!"ok".equals(hint)) {
				UserPwdUpdateDlg dlg = new UserPwdUpdateDlg(desktop, NCLangRes.getInstance().getStrByID("sysframev5",
						"UPPsysframev5-000089"), hint);
				dlg.showModal();
				// Destroyed only after showModal returns, that is, after the user closes the
				// dialog.
				dlg.destroy();
			}
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
	}

	private static void setParameter(NCAppletStub stub, String name, String value) {
		if (value != null)
			stub.setParameter(name, value);
	}

	private static void fillClientEnvironment(LoginSessBean lsb, NCAppletStub stub) throws Exception {
		ClientEnvironment ce = ClientEnvironment.getInstance();
		// The server puts the user under the UserVO class name; when it is absent, as for
		// administrators, a minimal user is built from the bean's key, code, name and corporation.
		UserVO user = (UserVO) lsb.get(UserVO.class.getName());
		if (user == null) {
			// 管理员不在用户表中
			user = new UserVO();
			user.setPrimaryKey(lsb.getUserId());
			user.setUserCode(lsb.getUserCode());
			user.setUserName(lsb.getUserName());
			user.setCorpId(lsb.getPk_corp());
		}
		ce.setUser(user);
		CorpVO corp = (CorpVO) lsb.get(CorpVO.class.getName());
		if (corp == null) {
			corp = new CorpVO();
			// Without a corporation record, a null corporation key becomes "0001", a null code
			// takes that key and a null name the group name; the group flag below is true exactly
			// when the key is "0001".
			corp.setPrimaryKey(lsb.getPk_corp() == null ? "0001" : lsb.getPk_corp());
			corp.setUnitcode(lsb.getCorpCode() == null ? corp.getPrimaryKey() : lsb.getCorpCode());
			corp.setUnitname(lsb.getCorpName() == null ? LoginPanelRes.getGroupName() : lsb.getCorpName());
		}
		ce.setCorporation(corp);
		ce.setIsGroup("0001".equals(corp.getPrimaryKey()));
		Account account = (Account) lsb.get(Account.class.getName());
		// The account config and an AccountVO copy of its code, name, dates and lock flag are
		// stored only when the server sent an account.
		if (account != null) {
			ce.setConfigAccount(account);
			AccountVO accountVO = new AccountVO();
			accountVO.setAccountCode(account.getAccountCode());
			accountVO.setAccountName(account.getAccountName());
			accountVO.setEffectDate(account.getEffectDate());
			accountVO.setExpireDate(account.getExpireDate());
			accountVO.setLocked(account.isLocked());
			ce.setAccount(accountVO);
		}
		// A blank work date leaves the environment dates untouched; otherwise the trimmed text
		// sets both the business date and the date.
		if (lsb.getWorkDate() != null && lsb.getWorkDate().trim().length() > 0) {
			UFDate date = new UFDate(lsb.getWorkDate().trim());
			ce.setBusinessDate(date);
			ce.setDate(date);
		}
		if (lsb.getLanguage() != null)
			ce.setLanguage(lsb.getLanguage());
		ce.setUserType(lsb.getUserType());
		// The server URL is taken from the container's code base and left unchanged when that is
		// null.
		URL codeBase = stub.getAppletContainer().getCodeBase();
		if (codeBase != null)
			ce.setServerURL(codeBase);
	}
}
