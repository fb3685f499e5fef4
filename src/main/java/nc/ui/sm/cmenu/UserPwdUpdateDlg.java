/*
 * A modal dialog that makes the logged-in user choose a new password. The OK button calls doneOK,
 * which reads the two password fields and compares the new one with the decoded current password.
 * It then runs verifyPassord's server-side checks and stores the encoded password and a date in
 * the user value object. The change is saved through the user-management service, or, for a
 * config-file account administrator, through changeAccAdmPassword followed by the checker's
 * updateUPVO. When the password security level demands a forced change, closeCancel ignores
 * cancelling.
 */
package nc.ui.sm.cmenu;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import nc.bs.framework.common.NCLocator;
import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.itf.uap.rbac.userpassword.IUserPasswordChecker;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPasswordField;
import nc.ui.sm.login.NCAppletStub;
import nc.vo.framework.rsa.Encode;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.config.AccountAdm;
import nc.vo.sm.config.ConfigParameter;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelFinder;
import nc.vo.uap.rbac.userpassword.PasswordSecurityLevelVO;

public class UserPwdUpdateDlg extends UIDialog implements ActionListener {
	private UIButton BtnOk = null;
	private JPanel jContentPane = null;
	private UILabel LblInvalidateTime = null;
	private UILabel LblMessage = null;
	private UILabel LblNewPWD = null;
	private UILabel LblNewPwdAffirm = null;
	private JPanel PanelBtn = null;
	private JPanel PanelUI = null;
	private UIPasswordField PFNewPWD = null;
	private UIPasswordField PFNewPwdAffirm = null;
	/**
	 * Shared by doneOK both to decode the stored current password for comparison and to encode the
	 * new one before it is written back.
	 */
	private Encode encoder = new Encode();

	/**
	 * Text for the top message label; it must be set before initialize runs, because getPanelUI
	 * copies it into the label when the panel is first built.
	 */
	private String changeHint = null;

	public UserPwdUpdateDlg(Container parent, String title, String changeHint) {

		super(parent, title);
		this.changeHint = changeHint;
		initialize();
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();

		// Only the OK button registers this dialog as its listener, in getBtnOk, so any other
		// source is ignored.
		if (o.equals(getBtnOk())) {
			doneOK();
		}
	}

	/**
	 * 功能描述：更改账套管理员口令，并保存到账套配置中。
	 */
	private boolean changeAccAdmPassword() {
		// Loads the account configuration and finds the account whose code equals the ACCOUNT_ID
		// applet parameter, then the administrator whose code equals USER_CODE. It sets that
		// administrator's password and start date and saves the whole configuration back. Every
		// failure shows an error dialog and returns false so doneOK can restore the user record.
		ConfigParameter config = null;
		try {
			config = SFServiceFacility.getConfigService()
					.getAccountConfigPara();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000019"),nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000092")); //更改账套管理员口令时，在读取配置文件的账套信息过程中出错。
			return false;
		}
		String currAccountId = NCAppletStub.getInstance()
				.getParameter("ACCOUNT_ID"); //获取当前账套管理员口令相对应的账套主键。
		Account[] accounts = config.getAryAccounts();
		int accPos = -1;
		// Linear search where the first matching account code wins; accPos stays -1 when none
		// matches.
		for (int i = 0; i < accounts.length; i++) {
			if (accounts[i].getAccountCode().equals(currAccountId)) {
				accPos = i;
				break;
			}
		}
		if (accPos == -1) {
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000019"),nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000093")); //更改账套管理员口令时，未找到该管理员密码相应的账套信息。
			return false;
		}
		String currAdmCode = NCAppletStub.getInstance().getParameter(
				"USER_CODE"); //获取当前管理员口令相对应的账套管理员主键。
		AccountAdm[] adms = accounts[accPos].getAryAccountAdms();
		int pos = -1;
		for (int i = 0; i < adms.length; i++) {
			if (adms[i].getAccountAdmCode().equals(currAdmCode)) {
				pos = i;
				break;
			}
		}
		if (pos == -1) {
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000019"),nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000094")); //更改账套管理员口令时，在账套配置文件中未找到当前管理员所对应的管理员配置信息。
			return false;
		}
		// The trimmed plain text is stored in the administrator entry; the encoder is applied only
		// to the user record in doneOK.
		String password = new String(getPFNewPWD().getPassword()).trim(); //获取新口令。
		adms[pos].setPassword(password);
		String stmp = ClientEnvironment.getServerTime().toString();
		// Only the text before the first space of the server time is kept as the start date; the
		// string must contain a space, or substring(0, -1) throws StringIndexOutOfBoundsException.
		adms[pos].setStarttime(stmp.substring(0, stmp.indexOf(" ")).trim());
		try {
			SFServiceFacility.getConfigService().saveAccountConfigPara(config);
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			MessageDialog
					.showErrorDlg(
							this,
							nc.ui.ml.NCLangRes.getInstance().getStrByID(
									"smcomm","UPP1005-000019"),
							nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
									"UPP1005-000095")); //更改账套管理员口令时，在更改管理员相应帐套口令时发生错误
			return false;
		}
		return true;
	}

	private void doneOK() {
		// LOGIN_TYPE picks the save path: USER keeps user_type 0, and ACC_ADM switches to 1 only
		// when ACC_ADM_TYPE is 0; any other login type also stays 0.
		String userType = NCAppletStub.getInstance().getParameter("LOGIN_TYPE");

		int user_type = 0; //口令更新方式，0表示按用户更新，1表示账套管理员。
		UserVO user = ClientEnvironment.getInstance().getUser();
		// The stored password is encoded, so it is decoded here to be compared with the plain text
		// the user typed.
		String oldPwd = encoder.decode(user.getUserPassword());
		String newPwd = new String(getPFNewPWD().getPassword()).trim();
		String newPwdAffirm = new String(getPFNewPwdAffirm().getPassword())
				.trim();
		if (userType.equals("USER")) {
			user_type = 0;
		}
		if (userType.equals("ACC_ADM")) {
			String accAdmType = NCAppletStub.getInstance().getParameter(
					"ACC_ADM_TYPE"); //通过动态参数ACC_ADM_TYPE获取账套管理员的类型，0时按账套管理员更新口令。
			// new Integer throws NumberFormatException on a non-numeric parameter; for example "0"
			// gives user_type 1 and "1" gives 0.
			if (0 == new Integer(accAdmType).intValue()) {
				user_type = 1;
			} else {
				user_type = 0;
			}
		}

		// Both fields were trimmed above, so an entry made only of spaces counts as empty here and
		// the dialog stays open.
		if (newPwd == null || newPwd.trim().length() == 0) {
			MessageDialog.showHintDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000267"),nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("sysframev5","UPPsysframev5-000020")); //口令为空或全是空格，请重新设置
			return;
		}
		// Reuse is rejected before any server check; both fields are cleared so the user retypes
		// from scratch.
		if (newPwd.equals(oldPwd)) {
			MessageDialog.showHintDlg(this, "提示", "新密码与旧密码不能相同");
			this.getPFNewPWD().setText("");
			this.getPFNewPwdAffirm().setText("");
			return;
		}
		//在更改用户密码前先验证用户口令
		PasswordSecurityLevelVO pwdLevel = PasswordSecurityLevelFinder
				.getPWDLV(user);
		// verifyPassord shows its own error dialog, so returning here just keeps the dialog open
		// for another attempt.
		if (!verifyPassord(newPwd, newPwdAffirm, pwdLevel, user)) {
			return;
		}
		// The user object from ClientEnvironment is changed in place before saving, which is why
		// each failure branch below puts oldPwd and oldStarttime back.
		user.setUserPassword(encoder.encode(newPwd));
		//设置口令使用的时间，修改失败时恢复原口令和原时间。
		String stmp = ClientEnvironment.getServerTime().toString();
		String oldStarttime = user.getPwdparam();
		user.setPwdparam(stmp.substring(0, stmp.indexOf(" ")).trim());
		try {
			if (user_type == 0) //按用户更新口令。
			{
				SFServiceFacility.getIUserManage().updateUser(user);
			}
			if (user_type == 1) //更改账套管理员口令分两步，第一步更改配置文件，第二步更改数据库相关信息。
			{
				// If the configuration file could not be saved, the in-memory user is restored and
				// the database step is skipped.
				if (!changeAccAdmPassword()) {
					user.setUserPassword(encoder.encode(oldPwd));
					user.setPwdparam(oldStarttime);
					closeOK();
					return;
				}
				IUserPasswordChecker upchecher = (IUserPasswordChecker) NCLocator
						.getInstance().lookup(IUserPasswordChecker.class.getName());
				// This is the second step, run only after the configuration file was saved; the
				// checker receives the user key, the previous plain password and the security
				// level.
				upchecher.updateUPVO(user.getPrimaryKey(), oldPwd, pwdLevel);
			}
			//快速登录失败后的重登录和心跳都用会话中的口令。
			Desktop.getApplet().getLoginSessBean().setPassword(newPwd);
		} catch (Exception e) {
			// An exception from either path restores the in-memory user and appends its message to
			// the error text; the session password is set last in the try, so it stays unchanged.
			Logger.error(e.getMessage(), e);
			user.setUserPassword(encoder.encode(oldPwd));
			user.setPwdparam(oldStarttime);
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000268"),nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000271")
					+ e.getMessage()); //口令更改失败，原因为：
		}
		// Reached both after success and after a caught exception, so the dialog closes in either
		// case; only the validation returns above keep it open.
		closeOK();
		return;
	}

	/**
	 * Created lazily and registered to this dialog once, so getPanelBtn and actionPerformed
	 * compare against the same instance.
	 */
	private UIButton getBtnOk() {
		if (BtnOk == null) {
			BtnOk = new UIButton();
			BtnOk.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UC001-0000044"));//确定
			BtnOk.addActionListener(this);
		}
		return BtnOk;
	}

	/**
	 * BorderLayout with the button strip at the bottom and the absolutely positioned field panel
	 * filling the rest.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new java.awt.BorderLayout());
			jContentPane.add(getPanelBtn(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(getPanelUI(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	private JPanel getPanelBtn() {
		if (PanelBtn == null) {
			PanelBtn = new JPanel();
			PanelBtn.setPreferredSize(new java.awt.Dimension(10, 50));
			PanelBtn.add(getBtnOk(), null);
		}
		return PanelBtn;
	}

	private JPanel getPanelUI() {
		// The panel uses a null layout, so every child needs explicit bounds; the sizes here are
		// matched to the fixed dialog size set in initialize.
		if (PanelUI == null) {
			LblInvalidateTime = new UILabel();
			LblNewPwdAffirm = new UILabel();
			LblNewPWD = new UILabel();
			LblMessage = new UILabel();
			PanelUI = new JPanel();
			PanelUI.setLayout(null);
			LblMessage.setBounds(35, 20, 300, 36);
			LblMessage.setText(changeHint);
			LblNewPWD.setBounds(35, 66, 54, 27);
			LblNewPWD.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000264"));//请输入新口令
			LblNewPwdAffirm.setBounds(32, 104, 75, 28);
			LblNewPwdAffirm.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000265"));//请确认新口令
			LblInvalidateTime.setBounds(32, 148, 61, 18);

			PanelUI.add(LblMessage, null);
			PanelUI.add(LblNewPWD, null);
			PanelUI.add(getPFNewPWD(), null);
			PanelUI.add(LblNewPwdAffirm, null);
			PanelUI.add(getPFNewPwdAffirm(), null);
		}
		return PanelUI;
	}

	private UIPasswordField getPFNewPWD() {
		// Created lazily; doneOK and changeAccAdmPassword both read the password from this same
		// instance.
		if (PFNewPWD == null) {
			PFNewPWD = new UIPasswordField();
			PFNewPWD.setAllowOtherCharacter(true);
			PFNewPWD.setBounds(118, 66, 173, 22);
		}
		return PFNewPWD;
	}

	private UIPasswordField getPFNewPwdAffirm() {
		if (PFNewPwdAffirm == null) {
			PFNewPwdAffirm = new UIPasswordField();
			PFNewPwdAffirm.setAllowOtherCharacter(true);
			PFNewPwdAffirm.setBounds(119, 108, 172, 22);
		}
		return PFNewPwdAffirm;
	}

	private void initialize() {
		// DO_NOTHING_ON_CLOSE keeps the window close button from dismissing the dialog, so leaving
		// goes through closeOK or the overridden closeCancel.
		setSize(358, 245);
		setContentPane(getJContentPane());
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	}

	private boolean verifyPassord(String sPassword, String sCheckPassword,
			PasswordSecurityLevelVO pwdLevel, UserVO user) {
		// Checks run in order: both entries match, the user and the level exist, then the server
		// checker's rules; the first failure shows a dialog and returns false.
		if (!sPassword.equals(sCheckPassword)) {
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000104"),nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000107")); //口令和重复口令不相同，清检查。
			return false;
		}

		if (user == null) {
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000019"),nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000098")); //修改和验证指定用户口令信息时，指定用户得到VO为空。
			return false;
		}
		if (pwdLevel == null) {
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000019"),nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000282")); //修改和验证指定用户口令信息时，所设置的口令安全设置VO为空。
			return false;
		}

		IUserPasswordChecker upchecher = (IUserPasswordChecker) NCLocator
				.getInstance().lookup(IUserPasswordChecker.class.getName());
		try {
			// A rule violation arrives as BusinessException, and its message is shown to the user
			// unchanged.
			upchecher.checkNewpassword(user.getPrimaryKey(), sPassword,
					pwdLevel);
		} catch (BusinessException be) {
			MessageDialog.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
					.getStrByID("smcomm","UPP1005-000019"), be.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 功能描述：判断用户是否需要强制更改口令。
	 */
	public boolean isForceUpdate() {
		// Returns true only when a security level exists and its invalidate-lock flag is Boolean
		// true; a missing level or a null flag gives false.
		PasswordSecurityLevelVO pwdLevel = null;
		UserVO user = ClientEnvironment.getInstance().getUser();
		pwdLevel = PasswordSecurityLevelFinder.getPWDLV(user);
		return pwdLevel == null ? false : (pwdLevel.getInvalidateLock() == null ? false
				: pwdLevel.getInvalidateLock().booleanValue());

	}

	/**
	 * 功能描述：为了保证能强制更改用户密码，才覆盖该方法。
	 */
	@Override
	public void closeCancel() {
		//如果需要强制更改用户密码则返回。
		if (isForceUpdate()) {
			// While a forced change is required, cancelling does nothing and the dialog stays open
			// until OK succeeds.
			return;
		}
		super.closeCancel();
	}
}
