/*
 * Builds a right-aligned strip of 21x21 icon buttons for the desktop bar, choosing which buttons
 * to add from the applet's user type. Each button except logout registers this panel as its
 * listener, and actionPerformed matches the event source against the cached buttons to pick a
 * doAction method that opens a dialog, window, URL or popup menu. Buttons, menu items and the
 * popup are created lazily on first getter call and kept in fields, so later calls return the same
 * object. The static doActionQuickLogin swaps the running session for a new login and, if that
 * fails after the old user was removed, logs in again with the previous session bean.
 * paintComponent fills a gradient shape with a curved left edge behind the buttons.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;

import nc.servlet.call.NCPreformanceFrame;
import nc.servlet.call.OutputControlData;
import nc.ui.dbcache.DBCacheEnv;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.CommandWindow;
import nc.ui.pub.ErrorHistroyDlg;
import nc.ui.pub.PasswordDialog;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UICheckBoxMenuItem;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.pub.ccp.ClientConfig;
import nc.ui.pub.mail.QuickMail;
import nc.ui.pub.msg.MessageSendDlg;
import nc.ui.pub.style.Style;
import nc.ui.sm.login.AboutDialog2;
import nc.ui.sm.login.ClientAssistant;
import nc.ui.sm.login.LoginPanelRes;
import nc.ui.sm.login.LoginResult;
import nc.ui.sm.login.LoginUIControl;
import nc.ui.sm.sysfunc.action.LogOutAction;
import nc.ui.sm.sysfunc.action.SysfuncAction;
import nc.ui.sm.userauth.UserAuthFram;
import nc.ui.uap.sf.SFClientUtil;
import nc.vo.ml.LanguageTranslatorFactor;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginSessBean;

/**
 * Serves as the single ActionListener for the buttons built with addActionListener(this); the
 * logout button instead gets its behaviour from its Action.
 */
public class SysFuncBtnPanel extends UIPanel
		implements
			java.awt.event.ActionListener {

	/**
	 * Each button field stays null until its getter builds it; the getter then returns this same
	 * instance on every later call.
	 */
	private JButton m_btnQuickLogin = null;
	private JButton m_btnLogOut = null;
	private JButton ivjBtnConsole = null;
	private JButton ivjBtnHistory = null;
	private JButton ivjBtnMail = null;
	private JButton ivjBtnMsg = null;
	private JButton ivjBtnCmd = null;
	private JButton ivjBtnPassword = null;
	private JButton ivjBtnHelp = null;
	private JButton ivjBtnAbout = null;
	private JButton ivjBtnMenu = null;

	/**
	 * Built once by getMenu, so its item list reflects the user type seen on the first open.
	 */
	private UIPopupMenu m_menu = null;

	/**
	 * Set to true when the pointer enters the menu button and back to false when it leaves, by the
	 * mouse listener added in getBtnMenu.
	 */
	private boolean m_in = false;
	private UIMenuItem m_MIUserAuth = null;
	private UIMenuItem m_mobileMessager = null;
	private UIMenuItem m_cacheSetup = null;
	/**
	 * Check box items whose selected state mirrors a global setting and writes changes back to it.
	 */
	private UICheckBoxMenuItem m_NullTranslator = null;
	private UICheckBoxMenuItem m_DisplayMenuHotkey = null;

	/**
	 * SysFuncBtnPanel 构造子注解。
	 */
	public SysFuncBtnPanel() {
		// Every constructor runs initialize after the superclass constructor, so the buttons exist
		// once construction returns.
		super();
		initialize();
	}

	/**
	 * SysFuncBtnPanel 构造子注解。
	 * @param layout java.awt.LayoutManager
	 */
	public SysFuncBtnPanel(LayoutManager layout) {
		// initialize installs its own FlowLayout, so the layout passed here is replaced straight
		// away.
		super(layout);
		initialize();
	}

	/**
	 * SysFuncBtnPanel 构造子注解。
	 * @param layout java.awt.LayoutManager
	 * @param isDoubleBuffered boolean
	 */
	public SysFuncBtnPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * SysFuncBtnPanel 构造子注解。
	 * @param isDoubleBuffered boolean
	 */
	public SysFuncBtnPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}

	/**
	 * @return 返回 CBMINullTranslator。
	 */
	public UICheckBoxMenuItem getCBMINullTranslator() {
		// Built once; the initial tick comes from the translator factory, and each click writes
		// the new state back, so the item and the factory stay in step.
		if (m_NullTranslator == null) {
			m_NullTranslator = new UICheckBoxMenuItem(
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPP1005-000273"));
			m_NullTranslator.setSelected(LanguageTranslatorFactor.getInstance()
					.isNullTrans());
			m_NullTranslator.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					LanguageTranslatorFactor.getInstance().setNullTrans(
							getCBMINullTranslator().isSelected());
				}
			});
		}
		return m_NullTranslator;
	}

	/**
	 * 监听器打包方法
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Dispatches by comparing the source with each cached button in turn; the first match wins
		// and a source that matches none is ignored.
		Object sour = e.getSource();

		// Each getter here returns the cached button, but for a button that initialize skipped for
		// this user type, the first comparison creates one that is never added to the panel.
		if (sour.equals(getBtnAbout())) {
			doActionAbout(e);
		} else if (sour.equals(getBtnCmd())) {
			doActionCmd(e);
		} else if (sour.equals(getBtnConsole())) {
			doActionConsole(e);
		} else if (sour.equals(getBtnHelp())) {
			doActionHelp(e);
		} else if (sour.equals(getBtnHistory())) {
			doActionHistory(e);
		} else if (sour.equals(getBtnMail())) {
			doActionMail(e);
		} else if (sour.equals(getBtnMenu())) {
			doActionMenu(e);
		} else if (sour.equals(getBtnMsg())) {
			doActionMsg(e);
		} else if (sour.equals(getBtnPassword())) {
			doActionPassword(e);
		} else if (sour.equals(getBtnQuickLogin())) {
			// Passing null means no modules are opened after a successful quick login.
			doActionQuickLogin(this, null);
		}
	}

	/**
	 * 显示一个关于对话框
	 */
	private void doActionAbout(java.awt.event.ActionEvent actionEvent) {
		// A new dialog is built on every click.
		AboutDialog2 dlg = new AboutDialog2(this);
		dlg.show();
	}

	/**
	 * 显示命令窗口
	 */
	private void doActionCmd(ActionEvent e) {
		// The command window is kept in the client environment under a fixed key, so the first
		// click creates it and later clicks reuse it.
		ClientEnvironment ce = Desktop.getCE();
		CommandWindow cw = (CommandWindow) ce
				.getValue("nc.ui.pub.FramePanel.COMMAND_WINDOW");

		if (cw == null) {
			cw = new CommandWindow();
			ce.putValue("nc.ui.pub.FramePanel.COMMAND_WINDOW", cw);
		}
		// 计算x的位置
		int x = Desktop.getApplet().getDesktopWidth();
		// Places the 200x100 window 40 px from the right edge of the desktop: for a width of 1024,
		// x becomes 1024 - 240 = 784 and the window ends at 984.
		cw.setBounds(x - 200 - 40, 70, 200, 100);
		cw.setOpaque(false);
		cw.setParent(this);
		cw.showModel();
	}

	/**
	 * 显示帮助信息
	 */
	private void doActionHelp(java.awt.event.ActionEvent actionEvent) {
		ClientEnvironment ce = ClientEnvironment.getInstance();
		// Each parameter is appended as it is; a missing one is appended as the text "null", which
		// then appears inside the URL.
		String scheme = Desktop.getApplet().getParameter("SCHEME");
		String ip = Desktop.getApplet().getParameter("SERVER_IP");
		String port = Desktop.getApplet().getParameter("SERVER_PORT");
		String contextPath = Desktop.getApplet().getParameter("CONTEXT_PATH");// ServletRoot
		StringBuffer sb = new StringBuffer();
		sb.append(scheme);
		sb.append("://");
		sb.append(ip);
		sb.append(":");
		sb.append(port);
		sb.append(contextPath);
		// 不同用户类型使用不同的帮助页面
		if (ce.getUserType() == ClientEnvironment.USER
				|| ce.getUserType() == ClientEnvironment.ACCOUNT_ADM) {
			// Ordinary users and account administrators get the page that also takes the data
			// source from the UserDataSource system property.
			sb.append("/helpmain.jsp?datasource=");
			sb.append(System.getProperty("UserDataSource"));
			sb.append("&langcode=");
		} else if (ce.getUserType() == ClientEnvironment.SYSTEM_ADM) {
			sb.append("/syshelpmain.jsp?langcode=");
		}
		// For a user type that matches neither branch, no page name is appended and the language
		// code follows the context path directly.
		sb.append(ClientEnvironment.getInstance().getLanguage());

		try {
			// A malformed URL is caught below and reported in an error dialog; nothing is opened.
			URL url = new URL(sb.toString());
			ClientAssistant.showDocument(url, "_blank");
		} catch (java.net.MalformedURLException e) {
			e.printStackTrace();
			MessageDialog
					.showErrorDlg(this, nc.ui.ml.NCLangRes.getInstance()
							.getStrByID("smcomm", "UPP1005-000019"), nc.ui.ml.NCLangRes
							.getInstance().getStrByID("smcomm", "UPP1005-000062"));
		}
	}

	/**
	 * 显示历史信息
	 */
	private void doActionHistory(java.awt.event.ActionEvent actionEvent) {
		// A new dialog is shown on each click and destroyed once showDialog returns.
		ErrorHistroyDlg dlg = new ErrorHistroyDlg();
		dlg.showDialog();
		dlg.destroy();
	}

	/**
	 * 进入邮件发送
	 */
	private void doActionMail(java.awt.event.ActionEvent actionEvent) {
		// Built, shown modally and destroyed on each click, so no mail window state is kept
		// between clicks.
		QuickMail mail = new QuickMail(this);
		mail.showModal();
		mail.destroy();
	}

	/**
	 * 进入消息界面
	 */
	private void doActionMsg(java.awt.event.ActionEvent actionEvent) {
		// The sender dialog is cached in the client environment under a fixed key and reused on
		// later clicks.
		ClientEnvironment ce = Desktop.getCE();
		MessageSendDlg dlg = (MessageSendDlg) ce
				.getValue("nc.ui.pub.FramePanel.MESSAGE_SENDER");
		if (dlg == null) {
			dlg = new MessageSendDlg(this);
			// Corporation and user keys are set only when the dialog is first created; later
			// clicks do not refresh them.
			dlg.setPkCorp(ce.getCorporation().getPrimaryKey());
			dlg.setUserCode(ce.getUser().getPrimaryKey());
			ce.putValue("nc.ui.pub.FramePanel.MESSAGE_SENDER", dlg);
			dlg.setTitle(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000074"));
		}
		dlg.showDialog();
		dlg.destroy();
	}

	/**
	 * 开始修改密码
	 */
	private void doActionPassword(java.awt.event.ActionEvent actionEvent) {
		// A new password dialog is built for each click and destroyed after the modal call
		// returns.
		PasswordDialog dlg = new PasswordDialog(this);
		dlg.showModal();
		dlg.destroy();
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnAbout() {
		// Template shared by the button getters: fixed 21x21 size, no margin, hand cursor, a
		// tooltip, and a rollover icon looked up with a suffix added to the normal icon key.
		if (ivjBtnAbout == null) {
			try {
				ivjBtnAbout = new javax.swing.JButton();
				ivjBtnAbout.setName("BtnAbout");
				ivjBtnAbout.setOpaque(false);
				// An empty CompoundBorder has no inner or outer border, so the button shows no
				// frame around its icon.
				ivjBtnAbout.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnAbout.setMaximumSize(new Dimension(21, 21));
				ivjBtnAbout.setPreferredSize(new Dimension(21, 21));
				ivjBtnAbout.setMinimumSize(new Dimension(21, 21));
				ivjBtnAbout.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnAbout.setFocusPainted(false);
				// user code begin {1}
				ivjBtnAbout.setIcon(Style.getImage("主界面.用友标志"));
				ivjBtnAbout.setRolloverEnabled(true);
				ivjBtnAbout.setRolloverIcon(Style.getImage("主界面.用友标志.彩"));
				ivjBtnAbout.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnAbout
						.setToolTipText(LoginPanelRes.getDesktopAboutBtnTip());
				// user code end
				ivjBtnAbout.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				// Any failure during setup is only printed; because the field was already
				// assigned, the partly configured button is still returned and cached.
				handleException(ivjExc);
			}
		}
		return ivjBtnAbout;
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnCmd() {
		// Same construction as getBtnAbout; a click opens the command window through doActionCmd.
		if (ivjBtnCmd == null) {
			try {
				ivjBtnCmd = new javax.swing.JButton();
				ivjBtnCmd.setName("BtnCmd");
				ivjBtnCmd.setOpaque(false);
				ivjBtnCmd.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnCmd.setMaximumSize(new Dimension(21, 21));
				ivjBtnCmd.setPreferredSize(new Dimension(21, 21));
				ivjBtnCmd.setMinimumSize(new Dimension(21, 21));
				ivjBtnCmd.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnCmd.setFocusPainted(false);
				// user code begin {1}
				ivjBtnCmd.setIcon(Style.getImage("主界面.命令"));
				ivjBtnCmd.setRolloverEnabled(true);
				ivjBtnCmd.setRolloverIcon(Style.getImage("主界面.命令.彩"));
				ivjBtnCmd.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnCmd.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000063"));
				// user code end
				ivjBtnCmd.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCmd;
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnConsole() {
		// Same construction as getBtnAbout; a click shows the shared frame through
		// doActionConsole.
		if (ivjBtnConsole == null) {
			try {
				ivjBtnConsole = new javax.swing.JButton();
				ivjBtnConsole.setName("BtnCmd");
				ivjBtnConsole.setOpaque(false);
				ivjBtnConsole.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnConsole.setMaximumSize(new Dimension(21, 21));
				ivjBtnConsole.setPreferredSize(new Dimension(21, 21));
				ivjBtnConsole.setMinimumSize(new Dimension(21, 21));
				ivjBtnConsole.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnConsole.setFocusPainted(false);
				// user code begin {1}
				ivjBtnConsole.setIcon(Style.getImage("主界面.控制台"));
				ivjBtnConsole.setRolloverEnabled(true);
				ivjBtnConsole.setRolloverIcon(Style.getImage("主界面.控制台.彩"));
				ivjBtnConsole.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnConsole.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000075"));
				// user code end
				ivjBtnConsole.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnConsole;
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnHelp() {
		// Same construction as getBtnAbout; a click builds and opens the help URL.
		if (ivjBtnHelp == null) {
			try {
				ivjBtnHelp = new javax.swing.JButton();
				ivjBtnHelp.setName("BtnHelp");
				ivjBtnHelp.setOpaque(false);
				ivjBtnHelp.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnHelp.setMaximumSize(new Dimension(21, 21));
				ivjBtnHelp.setPreferredSize(new Dimension(21, 21));
				ivjBtnHelp.setMinimumSize(new Dimension(21, 21));
				ivjBtnHelp.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnHelp.setFocusPainted(false);
				// user code begin {1}
				ivjBtnHelp.setIcon(Style.getImage("主界面.帮助"));
				ivjBtnHelp.setRolloverEnabled(true);
				ivjBtnHelp.setRolloverIcon(Style.getImage("主界面.帮助.彩"));
				ivjBtnHelp.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnHelp
						.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
								.getStrByID("smcomm", "UPP1005-000064"));
				// user code end
				ivjBtnHelp.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnHelp;
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnHistory() {
		// Added to the panel only for ordinary users; a click opens the history dialog.
		if (ivjBtnHistory == null) {
			try {
				ivjBtnHistory = new javax.swing.JButton();
				ivjBtnHistory.setName("BtnHistory");
				ivjBtnHistory.setOpaque(false);
				ivjBtnHistory.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnHistory.setMaximumSize(new Dimension(21, 21));
				ivjBtnHistory.setPreferredSize(new Dimension(21, 21));
				ivjBtnHistory.setMinimumSize(new Dimension(21, 21));
				ivjBtnHistory.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnHistory.setFocusPainted(false);
				// user code begin {1}
				ivjBtnHistory.setIcon(Style.getImage("主界面.历史信息"));
				ivjBtnHistory.setRolloverEnabled(true);
				ivjBtnHistory.setRolloverIcon(Style.getImage("主界面.历史信息.彩"));
				ivjBtnHistory.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnHistory
						.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
								.getStrByID("smcomm", "UPP1005-000065"));
				// user code end
				ivjBtnHistory.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnHistory;
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnMail() {
		// Added only for ordinary users; a click opens the quick mail dialog.
		if (ivjBtnMail == null) {
			try {
				ivjBtnMail = new javax.swing.JButton();
				ivjBtnMail.setName("BtnMail");
				ivjBtnMail.setOpaque(false);
				ivjBtnMail.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnMail.setMaximumSize(new Dimension(21, 21));
				ivjBtnMail.setPreferredSize(new Dimension(21, 21));
				ivjBtnMail.setMinimumSize(new Dimension(21, 21));
				ivjBtnMail.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnMail.setFocusPainted(false);
				// user code begin {1}
				ivjBtnMail.setIcon(Style.getImage("主界面.邮件"));
				ivjBtnMail.setRolloverEnabled(true);
				ivjBtnMail.setRolloverIcon(Style.getImage("主界面.邮件.彩"));
				ivjBtnMail.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnMail.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000066"));
				// user code end
				ivjBtnMail.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnMail;
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnMenu() {
		// The menu button's click shows the popup from getMenu, anchored under this button.
		if (ivjBtnMenu == null) {
			try {
				ivjBtnMenu = new javax.swing.JButton();
				ivjBtnMenu.setName("BtnMenu");
				ivjBtnMenu.setOpaque(false);
				ivjBtnMenu.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnMenu.setMaximumSize(new Dimension(21, 21));
				ivjBtnMenu.setPreferredSize(new Dimension(21, 21));
				ivjBtnMenu.setMinimumSize(new Dimension(21, 21));
				ivjBtnMenu.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnMenu.setFocusPainted(false);
				// Keeps m_in in step with whether the pointer is over this button.
				ivjBtnMenu.addMouseListener(new java.awt.event.MouseAdapter() {
					public void mouseEntered(java.awt.event.MouseEvent e) {
						m_in = true;
					}

					public void mouseExited(java.awt.event.MouseEvent e) {
						m_in = false;
					}
				});
				// user code begin {1}
				ivjBtnMenu.setIcon(Style.getImage("主界面.其他功能"));
				ivjBtnMenu.setRolloverEnabled(true);
				ivjBtnMenu.setRolloverIcon(Style.getImage("主界面.其他功能.彩"));
				ivjBtnMenu.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnMenu.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000208"));
				// user code end
				ivjBtnMenu.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnMenu;
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnMsg() {
		// Added only for ordinary users; a click opens the cached message sender dialog.
		if (ivjBtnMsg == null) {
			try {
				ivjBtnMsg = new javax.swing.JButton();
				ivjBtnMsg.setName("BtnMsg");
				ivjBtnMsg.setOpaque(false);
				ivjBtnMsg.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnMsg.setMaximumSize(new Dimension(21, 21));
				ivjBtnMsg.setPreferredSize(new Dimension(21, 21));
				ivjBtnMsg.setMinimumSize(new Dimension(21, 21));
				ivjBtnMsg.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnMsg.setFocusPainted(false);
				// user code begin {1}
				ivjBtnMsg.setIcon(Style.getImage("主界面.消息"));
				ivjBtnMsg.setRolloverEnabled(true);
				ivjBtnMsg.setRolloverIcon(Style.getImage("主界面.消息.彩"));
				ivjBtnMsg.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnMsg.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000067"));
				// user code end
				ivjBtnMsg.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnMsg;
	}

	/**
	 * 返回 JButton 特性值。
	 * @return JButton
	 */
	private javax.swing.JButton getBtnPassword() {
		// Added for ordinary users and account administrators; a click opens the password dialog.
		if (ivjBtnPassword == null) {
			try {
				ivjBtnPassword = new javax.swing.JButton();
				ivjBtnPassword.setName("BtnPassword");
				ivjBtnPassword.setOpaque(false);
				ivjBtnPassword
						.setBorder(new javax.swing.border.CompoundBorder());
				ivjBtnPassword.setMaximumSize(new Dimension(21, 21));
				ivjBtnPassword.setPreferredSize(new Dimension(21, 21));
				ivjBtnPassword.setMinimumSize(new Dimension(21, 21));
				ivjBtnPassword.setMargin(new Insets(0, 0, 0, 0));
				ivjBtnPassword.setFocusPainted(false);
				// user code begin {1}
				ivjBtnPassword.setIcon(Style.getImage("主界面.口令"));
				ivjBtnPassword.setRolloverEnabled(true);
				ivjBtnPassword.setRolloverIcon(Style.getImage("主界面.口令.彩"));
				ivjBtnPassword.setCursor(new Cursor(Cursor.HAND_CURSOR));
				ivjBtnPassword.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000068"));
				// user code end
				ivjBtnPassword.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnPassword;
	}

	/**
	 * @return 返回 CBMIDisplayMenuHotkey。
	 */
	public UICheckBoxMenuItem getCBMIDisplayMenuHotkey() {
		// Public and built once like the translator item; its state is read from and written back
		// to the client configuration.
		if (m_DisplayMenuHotkey == null) {
			m_DisplayMenuHotkey = new UICheckBoxMenuItem(NCLangRes
					.getInstance().getStrByID("sysframev5",
							"UPPsysframev5-000019"));
			m_DisplayMenuHotkey.setSelected(ClientConfig.getInstance()
					.isShowMenuHotkey());
			m_DisplayMenuHotkey.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ClientConfig.getInstance()
							.setShowMenuHotkey(
									getCBMIDisplayMenuHotkey().isSelected());
				}
			});
		}
		return m_DisplayMenuHotkey;
	}

	/**
	 * @return 返回 Menu。
	 */
	private UIPopupMenu getMenu() {
		// The popup is assembled on the first call only; the user-auth item is always first and
		// the translator toggle always last.
		if (m_menu == null) {
			m_menu = new UIPopupMenu();
			m_menu.add(getMIUserAuth());
			// 系统管理员不显示手机消息和缓存设置菜单项
			if (!Desktop.getApplet().isSystemAdm()) {
				// The system-administrator check runs once, when the popup is first built, so
				// these two items are either present for the panel's whole life or never.
				m_menu.add(getMobileMessager());
				m_menu.add(getMICacheSetup());
			}
			m_menu.add(getCBMINullTranslator());
		}
		return m_menu;
	}

	/**
	 * @return 返回 MIUserAuth。
	 */
	private UIMenuItem getMIUserAuth() {
		// Each click creates and shows a new user-auth frame.
		if (m_MIUserAuth == null) {
			m_MIUserAuth = new UIMenuItem(
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPP1005-000210"));
			m_MIUserAuth.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					UserAuthFram frame = new UserAuthFram();
					frame.setVisible(true);
				}
			});
		}
		return m_MIUserAuth;
	}

	/**
	 * @return 返回 MobileMessager。
	 */
	private UIMenuItem getMobileMessager() {
		if (m_mobileMessager == null) {
			m_mobileMessager = new UIMenuItem(
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPP1005-000211"));
			m_mobileMessager.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return m_mobileMessager;
	}

	/**
	 * @return 返回 MICacheSetup。
	 */
	private UIMenuItem getMICacheSetup() {
		// Built once; whether it is enabled is decided at creation and not re-checked later.
		if (m_cacheSetup == null) {
			m_cacheSetup = new UIMenuItem(
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPP1005-000245"));
			if (!DBCacheEnv.canUseDB()) {
				m_cacheSetup.setEnabled(false);
			}
			m_cacheSetup.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {
						// The cache setup dialog class is loaded by name and built through a
						// constructor taking a Container, with this panel as owner.
						Class c = Class
								.forName("nc.ui.dbcache.gui.CacheConfigUI");
						Constructor con = c
								.getConstructor(new Class[]{Container.class});
						UIDialog ui = (UIDialog) con
								.newInstance(new Object[]{SysFuncBtnPanel.this});
						ui.showModal();
					} catch (Exception ee) {
						// Any failure (class missing, no matching constructor, failed cast) is
						// only printed, and no dialog appears.
						ee.printStackTrace();
					}
				}
			});
		}
		return m_cacheSetup;
	}

	/**
	 * 返回错误和异常的描述信息
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {

		// Prints to standard output rather than standard error.
		exception.printStackTrace(System.out);
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			// user code begin {1}
			FlowLayout fl = new FlowLayout(FlowLayout.RIGHT, 1, 0);
			// Right alignment with a 1 px gap between buttons and no vertical gap; with right
			// alignment the buttons hug the right edge and the last one added sits rightmost.
			setLayout(fl);
			// Visible only where paintComponent does not fill, which is the area left of the
			// curve.
			setBackground(new Color(52, 102, 153));

			// History, mail and message buttons appear only for ordinary users and come before the
			// shared buttons.
			if (Desktop.getApplet().isUser()) {
				add(getBtnHistory(), getBtnHistory().getName());
				add(getBtnMail(), getBtnMail().getName());
				add(getBtnMsg(), getBtnMsg().getName());
			}

			// These six buttons are added for every user type, in this left-to-right order.
			add(getBtnCmd(), getBtnCmd().getName());
			add(getBtnQuickLogin(), getBtnQuickLogin().getName());
			add(getBtnConsole(), getBtnConsole().getName());
			add(getBtnHelp(), getBtnHelp().getName());
			add(getBtnAbout(), getBtnAbout().getName());
			add(getBtnLogOut(), getBtnLogOut().getName());
			if (Desktop.getApplet().isUser()
					|| Desktop.getApplet().isAccountAdm()) {
				// Password and menu buttons end the row for ordinary users and account
				// administrators.
				add(getBtnPassword(), getBtnPassword().getName());
				add(getBtnMenu(), getBtnMenu().getName());
			}
			// Compute my preferred size
			Dimension d = fl.preferredLayoutSize(this);
			// The extra 60 px equals wBrae, the width of the curved section. With zero insets, six
			// buttons give 6*21 + 7*1 = 133, so the preferred width is 193; eleven buttons give
			// 243, so 303.
			setPreferredSize(new Dimension(d.width + 40 + 20, d.height));// 留出足够宽度
			// user code end
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示服务器控制台
	 */
	private void doActionConsole(java.awt.event.ActionEvent actionEvent) {
		// Clears the on-server flag of the shared output control object before showing the shared
		// frame, so repeated clicks show the same frame.
		OutputControlData.getShareInstance().setOnServer(false);
		NCPreformanceFrame.getShareNCPreformanceFrame().show();
	}

	private void doActionMenu(ActionEvent e) {
		Component com = (Component) e.getSource();
		// Right-aligns the popup with the button and places it just below: for a 21 px button and
		// a 150 px wide menu, the popup opens at x = -129, y = 21.
		getMenu().show(com, com.getWidth() - getMenu().getPreferredSize().width,
				com.getHeight());
	}

	private nc.ui.sm.cmenu.FloatPanel m_floatPanel = null;

	/**
	 * Width in pixels of the curved left section drawn by paintComponent; the flat rectangle
	 * starts at this x.
	 */
	private static final int wBrae = 60;

	/**
	 * Adds up the location of the button and of each ancestor until the parent is a Desktop, whose
	 * own offset is not added: a button at (5,2) in a panel at (700,0) gives (705,2). The button
	 * must sit inside a Desktop, or the walk reaches a null parent and throws.
	 */
	private Point getBtnLocationOnDesktop(JButton button) {
		Point p = new Point(0, 0);

		Component comp = button;
		System.out.println("----------------------------");
		do {
			System.out.println(comp.getClass());
			Point tmp = comp.getLocation();
			p.x += tmp.x;
			p.y += tmp.y;
			comp = comp.getParent();
		} while (!(comp instanceof Desktop));

		System.out.println("px/py " + p.x + "/" + p.y);
		return p;
	}

	/**
	 * Return the m_btnQuickLogin property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBtnQuickLogin() {
		// Follows the same 21x21 icon-button template; a click reaches doActionQuickLogin through
		// actionPerformed.
		if (m_btnQuickLogin == null) {
			try {
				m_btnQuickLogin = new javax.swing.JButton();
				m_btnQuickLogin.setName("BtnQuickLogin");
				m_btnQuickLogin.setOpaque(false);
				m_btnQuickLogin
						.setBorder(new javax.swing.border.CompoundBorder());
				m_btnQuickLogin.setMaximumSize(new Dimension(21, 21));
				m_btnQuickLogin.setPreferredSize(new Dimension(21, 21));
				m_btnQuickLogin.setMinimumSize(new Dimension(21, 21));
				m_btnQuickLogin.setMargin(new Insets(0, 0, 0, 0));
				m_btnQuickLogin.setFocusPainted(false);
				m_btnQuickLogin.setCursor(new Cursor(Cursor.HAND_CURSOR));
				m_btnQuickLogin
						.setToolTipText(nc.ui.ml.NCLangRes.getInstance()
								.getStrByID("smcomm", "UPP1005-000213"));
				m_btnQuickLogin.addActionListener(this);
				m_btnQuickLogin.setRolloverEnabled(true);
				m_btnQuickLogin.setIcon(Style.getImage("主界面.快速登录"));
				m_btnQuickLogin.setRolloverIcon(Style.getImage("主界面.快速登录.彩"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return m_btnQuickLogin;
	}

	/**
	 * 注销按钮：LogOutAction 询问后注销，回到登录界面。
	 */
	private JButton getBtnLogOut() {
		if (m_btnLogOut == null) {
			// The button takes its action and icon from the Action, so clicks go to LogOutAction
			// and never reach actionPerformed.
			LogOutAction action = new LogOutAction();
			m_btnLogOut = new JButton(action);
			m_btnLogOut.setName("BtnLogOut");
			// Clears the label the Action supplied, leaving an icon-only button, and moves the
			// Action's name into the tooltip.
			m_btnLogOut.setText("");
			m_btnLogOut.setToolTipText((String) action.getValue(Action.NAME));
			m_btnLogOut.setOpaque(false);
			m_btnLogOut.setBorder(new javax.swing.border.CompoundBorder());
			// Only the preferred size is fixed here; under FlowLayout that is the size used.
			m_btnLogOut.setPreferredSize(new Dimension(21, 21));
			m_btnLogOut.setFocusPainted(false);
			m_btnLogOut.setCursor(new Cursor(Cursor.HAND_CURSOR));
			m_btnLogOut.setRolloverEnabled(true);
			// The rollover icon comes from the Action's custom key rather than from Style.
			m_btnLogOut.setRolloverIcon((Icon) action.getValue(SysfuncAction.ROLLOVER_ICON));
		}
		return m_btnLogOut;
	}
	/**
	 * 快速登录
	 * 
	 */
	public static void doActionQuickLogin(Container container,
			ArrayList alDefaultOpenNode) {
		// The current session bean is kept so the old login can be restored if the new one fails.
		LoginSessBean protoLSB = Desktop.getApplet().getLoginSessBean();
		nc.ui.sm.cmenu.QuickLoginDlg dlg = new nc.ui.sm.cmenu.QuickLoginDlg(
				container, nc.ui.ml.NCLangRes.getInstance().getStrByID(
						"smcomm", "UPP1005-000214"), protoLSB);

		// Nothing changes unless the dialog closes with OK.
		if (dlg.showModal() == UIDialog.ID_OK) {
			Desktop desk = Desktop.getApplet();
			// If the open main frames refuse to close, the quick login stops here and the current
			// session stays as it was.
			boolean close = desk.closeOpenMainframe(false);
			if (!close)
				return;
			// The desktop's parent must be a JPanel, or this cast throws before any session
			// change.
			JPanel parent = (JPanel) desk.getParent();
			int resultCode = -1;
			// Marks that the old user has been removed and the desktop stopped, which is what
			// makes the fallback login below necessary.
			boolean isRemove = false;
			try {
				LoginSessBean lsb = dlg.getLoginSessBean();
				// The old user is removed and the desktop stopped before the new login is tried;
				// an exception in either leaves isRemove false, so no fallback runs.
				desk.removeUser();
				desk.stop();

				isRemove = true;
				Object[] objs = LoginUIControl.getInstance().login(lsb, null);
				// Element 0 of the login result is an Integer code. On success, element 1 holds
				// the new session bean used to show the desktop.
				resultCode = ((Integer) objs[0]).intValue();
				if (resultCode == ILoginResult.LOGIN_SUCCESS) {
					// 记录快速登录所用的语言
					System.setProperty("Login_Lang_Code", lsb.getLanguage());
					LoginUIControl.getInstance().showDesktop(
							(LoginSessBean) objs[1]);
					if (alDefaultOpenNode != null) {
						int count = alDefaultOpenNode.size();
						// Each module code in the list is opened on its own new thread, so the
						// nodes open in parallel and in no guaranteed order.
						for (int i = 0; i < count; i++) {
							final String moduleCode = (String) alDefaultOpenNode
									.get(i);
							(new Thread() {
								public void run() {
									SFClientUtil.showNode(moduleCode);
								}
							}).start();
						}
					}
				} else {
					// A failed login code is shown as text from LoginResult; isRemove is true, so
					// the fallback below then runs.
					MessageDialog.showErrorDlg(container, nc.ui.ml.NCLangRes
							.getInstance().getStrByID("smcomm",
									"UPP1005-000215"),
							LoginResult.getLoginStrResult(resultCode));
				}
			} catch (Exception e) {
				// An exception also leaves resultCode at -1 or the failure code, so once the old
				// session was removed the fallback still runs.
				e.printStackTrace();
				MessageDialog.showErrorDlg(container, nc.ui.ml.NCLangRes
						.getInstance().getStrByID("smcomm", "UPP1005-000215"),
						e.getMessage());
			}

			// 如果登录不成功, 又移除了,重新用上一个登录
			if (resultCode != ILoginResult.LOGIN_SUCCESS && isRemove) {
				// Logs in again with the saved bean; if this also fails, only an error dialog is
				// shown and no desktop is restored.
				try {
					Object[] objs = LoginUIControl.getInstance().login(
							protoLSB, null);
					resultCode = ((Integer) objs[0]).intValue();

					if (resultCode == ILoginResult.LOGIN_SUCCESS)
						LoginUIControl.getInstance().showDesktop(
								(LoginSessBean) objs[1]);
					else {
						MessageDialog.showErrorDlg(container,
								nc.ui.ml.NCLangRes.getInstance().getStrByID(
										"smcomm", "UPP1005-000215"),
								LoginResult.getLoginStrResult(resultCode));
					}
				} catch (Exception e) {
					e.printStackTrace();
					MessageDialog.showErrorDlg(container,
							nc.ui.ml.NCLangRes.getInstance().getStrByID(
									"smcomm", "UPP1005-000215"),
							e.getMessage());
				}
			}
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		// The superclass paints the plain background first, so the gradient shape is drawn over
		// it.
		super.paintComponent(g);
		int h = getHeight();
		int w = getWidth();

		java.awt.geom.GeneralPath gp = new java.awt.geom.GeneralPath();
		// A cubic curve from the bottom-left corner up to (wBrae, 0), then straight down to
		// (wBrae, h) and back, gives the curved left section.
		gp.moveTo(0, h);
		gp.curveTo(30, 30, 10, 10, wBrae, 0);
		gp.lineTo(wBrae, h);
		gp.closePath();

		// Joins the curved section with the rectangle covering the rest of the width, so
		// everything right of the curve is filled.
		Rectangle2D rect = new Rectangle2D.Double(wBrae, 0, w - wBrae, h);
		Area area = new Area(gp);
		Area rectArea = new Area(rect);
		area.add(rectArea);

		// 设定反走样，保证弧线处是顺滑的
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		Color color = new Color(0x4e6984);
		// Vertical gradient from the base colour brightened twice at the top down to the base
		// colour at the bottom.
		GradientPaint paint = new GradientPaint(0, 0, color.brighter()
				.brighter(), 0, h, color);
		g2.setPaint(paint);
		g2.fill(area);
	}
}
