/*
 * Owns the login form widgets, each created lazily by its getter, and leaves their layout to a
 * panel that registers as IUIUpdateListener. The login button reads the widgets into a
 * LoginSessBean on the event thread and runs LoginUIControl on a new thread. It then reports the
 * outcome back on the event thread. A language change updates the global language settings and
 * relabels the widgets. The options check box writes the compression flag both to
 * NetStreamConstants and to LoginInfoCookie.
 */
package nc.ui.sm.login;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nc.bs.framework.comn.NetStreamConstants;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.beans.UIRefPane;
import nc.vo.ml.Language;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.sm.config.Account;
import nc.vo.sm.login.LoginSessBean;

/**
 * 登录界面的组件与登录动作，由具体的登录面板（如 SSOUIPanel）布局。
 * 组件变化与登录开始（ID 0）、结束（ID 1）通过 IUIUpdateListener 通知面板。
 */
public class LoginUISupport {

	/** 界面更新的监听者 */
	public interface IUIUpdateListener {
		public void uiUpdate(LoginUIEvent e);
	}

	/** 界面更新事件：源为变化的组件，登录按钮的 ID 0 为开始登录、1 为登录结束 */
	public static class LoginUIEvent extends EventObject {
		private static final long serialVersionUID = 1L;

		private int id;

		public LoginUIEvent(Object source, int id) {
			super(source);
			this.id = id;
		}

		public int getID() {
			return id;
		}
	}

	/** 登录按钮的动作：在后台线程中登录，成功时显示桌面，失败时在结果标签中显示原因 */
	class LoginAction implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// The start event is sent before any work so listeners see the attempt first, and the
			// result label is cleared for it.
			fireUIUpdate(getLoginBtn(), 0);
			getLblLoginResult().setText("");
			// The bean is read here on the event thread, so the worker thread never reads Swing
			// widgets.
			final LoginSessBean lsb = getLSB();
			new Thread(new Runnable() {
				public void run() {
					String result = "";
					try {
						Object[] objs = LoginUIControl.getInstance().login(lsb, null);
						int code = ((Integer) objs[0]).intValue();
						// Code 0 counts as success and leads to the desktop; any other code is
						// turned into text by LoginResult.
						if (code == 0)
							LoginUIControl.getInstance().showDesktop((LoginSessBean) objs[1]);
						else
							result = LoginResult.getLoginStrResult(code);
					} catch (Exception ex) {
						ex.printStackTrace();
						// On an exception its message becomes the result text.
						result = ex.getMessage();
					}
					final String text = result;
					// Whether login succeeded or failed, the label text and the end event go back
					// to the event thread.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							getLblLoginResult().setText(text);
							fireUIUpdate(getLoginBtn(), 1);
						}
					});
				}
			}).start();
		}
	}

	/**
	 * Listeners are called in the order they were added; there is no way to remove one.
	 */
	private ArrayList<IUIUpdateListener> listeners = new ArrayList<IUIUpdateListener>();

	private UIComboBox cbbAccount, cbbLanguage;
	private JTextField tfUser;
	private JPasswordField pfUserPWD;
	private UIRefPane rpCorp, rpDate;
	private JLabel lblAccount, lblCorp, lblDate, lblLoginResult, lblLoginFlash;
	private JButton loginBtn, optionBtn, setHomePageBtn, aboutBtn;
	private JCheckBox ckbZipRemoteStream;
	private JPanel optionPanel, topPanel, bottomPanel, centerPanel;
	private boolean showOptionPanel = false;

	public LoginUISupport() {
		super();
	}

	public void addUIUpdateListener(IUIUpdateListener l) {
		listeners.add(l);
	}

	void fireUIUpdate(Object source, int id) {
		LoginUIEvent e = new LoginUIEvent(source, id);
		// Listeners run on the calling thread, which for the end of login is the event thread.
		for (IUIUpdateListener l : listeners)
			l.uiUpdate(e);
	}

	private LoginSessBean getLSB() {
		LoginSessBean lsb = new LoginSessBean();
		Account account = (Account) getCbbAccount().getSelectedItem();
		if (account != null) {
			lsb.setAccountId(account.getAccountCode());
			lsb.setDataSourceName(account.getDataSourceName());
		}
		String corpCode = getRpCorp().getUITextField().getText().trim();
		// An empty corporation text sends an empty key; otherwise the key is the reference pane's
		// current selection.
		lsb.setPk_corp(corpCode.length() == 0 ? "" : getRpCorp().getRefPK());
		lsb.setCorpCode(corpCode);
		// The key is also published as the system property UserPKCorp, empty when null.
		System.setProperty("UserPKCorp", lsb.getPk_corp() == null ? "" : lsb.getPk_corp());
		lsb.setWorkDate(getRpDate().getText());
		Language lang = (Language) getCbbLanguage().getSelectedItem();
		if (lang != null)
			lsb.setLanguage(lang.getCode());
		lsb.setUserCode(getTfUser().getText().trim());
		lsb.setPassword(new String(getPfUserPWD().getPassword()));
		int w = ClientAssistant.getUserWidth(), h = ClientAssistant.getUserHeight();
		lsb.setUserScreenWidth(w);
		lsb.setUserScreenHeight(h);
		// Resolution counts as valid only when both USER_WIDTH and USER_HEIGHT parse to positive
		// numbers; a missing one gives -1 and so makes it invalid.
		lsb.setIsUserResolutionValid(w > 0 && h > 0);
		return lsb;
	}

	public UIComboBox getCbbAccount() {
		if (cbbAccount == null) {
			cbbAccount = new UIComboBox();
			cbbAccount.setName("CbbAccount");
			cbbAccount.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					// Reacting only to SELECTED sends one update per change instead of a deselect
					// and select pair.
					if (e.getStateChange() == ItemEvent.SELECTED)
						fireUIUpdate(cbbAccount, 0);
				}
			});
		}
		return cbbAccount;
	}

	public UIComboBox getCbbLanguage() {
		if (cbbLanguage == null) {
			cbbLanguage = new UIComboBox();
			cbbLanguage.setName("CbbLanguage");
			Language[] langs = NCLangRes.getInstance().getAllLanguages();
			// A null language list leaves the combo box empty.
			if (langs != null)
				cbbLanguage.addItems(langs);
			cbbLanguage.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() != ItemEvent.SELECTED)
						return;
					Language language = (Language) cbbLanguage.getSelectedItem();
					// The new language is stored in NCLangRes, ClientEnvironment and the
					// Login_Lang_Code property before relabel, so the labels are re-read after the
					// switch.
					NCLangRes.getInstance().setCurrLanguage(language);
					ClientEnvironment.getInstance().setLanguage(language.getCode());
					System.setProperty("Login_Lang_Code", language.getCode());
					relabel();
					fireUIUpdate(cbbLanguage, 0);
				}
			});
		}
		return cbbLanguage;
	}

	public JTextField getTfUser() {
		if (tfUser == null) {
			tfUser = new JTextField(15);
			// Created read-only; setUIEnable does not touch this field or the password field.
			tfUser.setEditable(false);
		}
		return tfUser;
	}

	public JPasswordField getPfUserPWD() {
		if (pfUserPWD == null) {
			pfUserPWD = new JPasswordField(15);
			pfUserPWD.setEditable(false);
		}
		return pfUserPWD;
	}

	public UIRefPane getRpCorp() {
		if (rpCorp == null) {
			rpCorp = new UIRefPane();
			rpCorp.setName("RpCorp");
			rpCorp.setRefNodeName("公司目录(集团)");
		}
		return rpCorp;
	}

	public UIRefPane getRpDate() {
		if (rpDate == null) {
			rpDate = new UIRefPane();
			rpDate.setName("RpDate");
			rpDate.setRefNodeName("日历");
			// The date field starts at the server date, the date part of the SERVERTIME date-time
			// parameter, and stays empty when that parameter is absent.
			String serverTime = NCAppletStub.getInstance().getParameter("SERVERTIME");
			if (serverTime != null)
				rpDate.setText(new UFDateTime(serverTime).getDate().toString());
		}
		return rpDate;
	}

	public JLabel getLblAccount() {
		if (lblAccount == null)
			lblAccount = new JLabel(LoginPanelRes.getAccount2());
		return lblAccount;
	}

	public JLabel getLblCorp() {
		if (lblCorp == null)
			lblCorp = new JLabel(LoginPanelRes.getCorporation2());
		return lblCorp;
	}

	public JLabel getLblDate() {
		if (lblDate == null)
			lblDate = new JLabel(LoginPanelRes.getDate2());
		return lblDate;
	}

	public JLabel getLblLoginResult() {
		if (lblLoginResult == null)
			lblLoginResult = new JLabel();
		return lblLoginResult;
	}

	/** 登录过程中显示的提示 */
	public JLabel getLblLoginFlash() {
		if (lblLoginFlash == null)
			lblLoginFlash = new JLabel("正在登录...");
		return lblLoginFlash;
	}

	public JButton getLoginBtn() {
		if (loginBtn == null) {
			loginBtn = new JButton(LoginPanelRes.getBtnLogin());
			loginBtn.setToolTipText(LoginPanelRes.getBtnLoginTip());
			loginBtn.addActionListener(new LoginAction());
		}
		return loginBtn;
	}

	public JButton getOptionBtn() {
		if (optionBtn == null) {
			optionBtn = new JButton("选项");
			optionBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Only the flag flips; a listener reads isShowOptionPanel on the event and
					// shows or hides the options.
					showOptionPanel = !showOptionPanel;
					fireUIUpdate(optionBtn, 0);
				}
			});
		}
		return optionBtn;
	}

	public boolean isShowOptionPanel() {
		return showOptionPanel;
	}

	/** 选项：压缩远程数据流、设为首页、关于 */
	public JPanel getOptionPanel() {
		if (optionPanel == null) {
			optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			optionPanel.setOpaque(false);
			optionPanel.add(getCkbZipRemoteStream());
			optionPanel.add(getSetHomePageBtn());
			optionPanel.add(getAboutBtn());
		}
		return optionPanel;
	}

	public JCheckBox getCkbZipRemoteStream() {
		if (ckbZipRemoteStream == null) {
			ckbZipRemoteStream = new JCheckBox(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000246"));
			ckbZipRemoteStream.setOpaque(false);
			// The initial check state is read from the saved login options.
			ckbZipRemoteStream.setSelected(LoginInfoCookie.getInstance().isZipRemoteStream());
			ckbZipRemoteStream.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					boolean isSel = ckbZipRemoteStream.isSelected();
					// One check box drives both compression and encryption of the remote stream,
					// and the choice is saved for the next start.
					NetStreamConstants.STREAM_NEED_COMPRESS = isSel;
					NetStreamConstants.STREAM_NEED_ENCRYPTED = isSel;
					LoginInfoCookie.getInstance().setZipRemoteStream(isSel);
				}
			});
		}
		return ckbZipRemoteStream;
	}

	public JButton getSetHomePageBtn() {
		if (setHomePageBtn == null) {
			setHomePageBtn = new JButton(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000057"));
			setHomePageBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// setHomePage passes the server address to callJavaScript, which only prints
					// the function name.
					ClientAssistant.setHomePage();
				}
			});
		}
		return setHomePageBtn;
	}

	public JButton getAboutBtn() {
		if (aboutBtn == null) {
			aboutBtn = new JButton(LoginPanelRes.getBtnAbout());
			aboutBtn.setToolTipText(LoginPanelRes.getBtnAboutTip());
			aboutBtn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each click opens a new dialog owned by the container applet.
					new AboutDialog2(ClientAssistant.getApplet()).show();
				}
			});
		}
		return aboutBtn;
	}

	public JPanel getTopPanel() {
		if (topPanel == null) {
			topPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			topPanel.setOpaque(false);
			topPanel.add(getCbbLanguage());
		}
		return topPanel;
	}

	public JPanel getBottomPanel() {
		if (bottomPanel == null) {
			bottomPanel = new JPanel();
			bottomPanel.setOpaque(false);
		}
		return bottomPanel;
	}

	public JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel();
			centerPanel.setOpaque(false);
		}
		return centerPanel;
	}

	/**
	 * Switches the two combo boxes, both reference panes, the check box and all four buttons
	 * together; the user and password fields are left as they are.
	 */
	public void setUIEnable(boolean enable) {
		getCbbLanguage().setEnabled(enable);
		getCbbAccount().setEnabled(enable);
		getRpCorp().setEnabled(enable);
		getRpDate().setEnabled(enable);
		getLoginBtn().setEnabled(enable);
		getOptionBtn().setEnabled(enable);
		getCkbZipRemoteStream().setEnabled(enable);
		getSetHomePageBtn().setEnabled(enable);
		getAboutBtn().setEnabled(enable);
	}

	/** 语言变化后重设标签 */
	private void relabel() {
		// Re-reads only these five texts from LoginPanelRes; the option, home-page and check-box
		// texts and the result label keep their current text.
		getLblAccount().setText(LoginPanelRes.getAccount2());
		getLblCorp().setText(LoginPanelRes.getCorporation2());
		getLblDate().setText(LoginPanelRes.getDate2());
		getLoginBtn().setText(LoginPanelRes.getBtnLogin());
		getAboutBtn().setText(LoginPanelRes.getBtnAbout());
	}
}
