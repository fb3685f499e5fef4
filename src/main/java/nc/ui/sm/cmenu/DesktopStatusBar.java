/*
 * Builds the desktop's one-row status bar: account, company, user and business-date labels
 * separated by 2-pixel white strips and laid out left to right with no gaps. The label widths come
 * from the owning Desktop's widths, and the texts come from ClientEnvironment and LoginPanelRes,
 * each read once when its label is first created. handleException has an empty body, so a failure
 * while building a label leaves that label partly set up and construction continues.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;

import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.style.Style;
import nc.ui.sm.login.LoginPanelRes;
import nc.vo.sm.config.Account;

/** 
 *
 * 桌面状态条 
 *
 */
public class DesktopStatusBar extends UIPanel {
	private JButton m_SwitchCorpBtn = null;

	private UILabel ivjStatusAccount = null;

	private UILabel ivjStatusCorp = null;

	private UILabel ivjStatusUser = null;

	private UILabel ivjStatusDate = null;

	private CorpSelectDlg m_CorpSelDlg = null;

	/**
	 * Every getter reads its width or session data from this Desktop, so it must be set before
	 * initialize runs.
	 */
	private Desktop m_Desktop = null;

	/**
	 * DesktopStatusBar 构造子注解。
	 */
	public DesktopStatusBar(Desktop desktop) {
		super();
		this.m_Desktop = desktop;
		initialize();
	}

	/**
	 * 得到单例对象
	 */
	private static ClientEnvironment getCE() {
		return ClientEnvironment.getInstance();
	}

	/**
	 * 得到公司选择对话框
	 */
	private CorpSelectDlg getCorpSelDlg() {
		// Created on first request and then reused, using the DS_NAME applet parameter and the
		// user code and password from the Desktop's login session.
		if (m_CorpSelDlg == null) {
			m_CorpSelDlg = new CorpSelectDlg(this, m_Desktop
					.getParameter("DS_NAME"), m_Desktop.getLoginSessBean()
					.getUserCode(), m_Desktop.getLoginSessBean().getPassword());
		}
		return m_CorpSelDlg;
	}

	/**
	 * 取得状态条帐套部件
	 */
	protected UILabel getStatusAccount() {
		if (ivjStatusAccount == null) {
			try {
				ivjStatusAccount = new UILabel();
				ivjStatusAccount.setName("UILabel1");
				ivjStatusAccount.setILabelType(0);
				// Takes the main panel width minus 22 and a fixed height of 22.
				ivjStatusAccount.setPreferredSize(new Dimension(this.m_Desktop
						.getMainPanelWidth() - 22, 22));

				Account account = getCE().getConfigAccount();
				// With no configured account, the label is added with no text.
				if (account != null) {
					String accountname = LoginPanelRes.getAccount2();
					ivjStatusAccount.setText(accountname + ":"
							+ account.getAccountName());
				}

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusAccount;
	}

	/**
	 * 取得状态条公司部件
	 */
	protected UILabel getStatusCorp() {
		if (ivjStatusCorp == null) {
			try {
				ivjStatusCorp = new UILabel();
				ivjStatusCorp.setName("UILabel2");
				ivjStatusCorp.setILabelType(0);
				// Integer division; for example, a desktop width of 774 gives 774/3 + 40 = 298.
				ivjStatusCorp.setPreferredSize(new Dimension(this.m_Desktop
						.getDesktopWidth()
						/ 3 + 40, 22));
				// setCorpDefaultText writes straight into ivjStatusCorp, so it must run after the
				// field has been assigned above.
				setCorpDefaultText();

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusCorp;
	}

	/**
	 * 取得状态条日期部件
	 */
	protected UILabel getStatusDate() {
		if (ivjStatusDate == null) {
			try {
				ivjStatusDate = new UILabel();
				ivjStatusDate.setName("UILabel4");
				ivjStatusDate.setILabelType(0);
				// For a width of 774 this gives 774/6 + 20 = 149.
				ivjStatusDate.setPreferredSize(new Dimension(this.m_Desktop
						.getDesktopWidth()
						/ 6 + 20, 22));
				String str = LoginPanelRes.getBusinessDate();
				ivjStatusDate.setText(str + ":" + DesktopStatusBar.getCE().getDate());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusDate;
	}

	/**
	 * 取得状态条分割符
	 */
	private UILabel getStatusDelimiter() {
		// A new strip is made on each call instead of being cached, because a Swing component
		// added again is taken out of its previous place.
		UILabel ivjStatusDelimiter = null;
		try {
			ivjStatusDelimiter = new UILabel();
			ivjStatusDelimiter.setILabelType(0);
			ivjStatusDelimiter.setOpaque(true);
			ivjStatusDelimiter.setBackground(Color.white);
			ivjStatusDelimiter.setPreferredSize(new Dimension(2, 22));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjStatusDelimiter;
	}

	/**
	 * 取得状态条用户部件
	 */
	protected UILabel getStatusUser() {
		if (ivjStatusUser == null) {
			try {
				ivjStatusUser = new UILabel();
				ivjStatusUser.setName("UILabel3");
				ivjStatusUser.setILabelType(0);

				// For a width of 774 this gives 774/6 + 16 = 145.
				ivjStatusUser.setPreferredSize(new Dimension(this.m_Desktop
						.getDesktopWidth()
						/ 6 + 16, 22));
				String str = LoginPanelRes.getUser2();
				ivjStatusUser.setText(str + ":" + getCE().getUser().getUserName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjStatusUser;
	}

	/**
	 * java.lang.Throwable 的异常处理程序。
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {

			setName("DesktopStatusBar");
			setPreferredSize(new Dimension(200, 22));
			setSize(416, 32);

			// This later call replaces the 200x22 preferred size above, making the bar the full
			// desktop width and 22 high.
			setPreferredSize(new Dimension(this.m_Desktop.getDesktopWidth(),
					22));
			setBackground(Style.getColor("状态条.背景"));

			// Left alignment with zero gaps packs the labels and strips edge to edge.
			FlowLayout layout = new java.awt.FlowLayout(FlowLayout.LEFT);
			layout.setHgap(0);
			layout.setVgap(0);
			setLayout(layout);

			// FlowLayout ignores the name argument, so only the order of these add calls sets the
			// left-to-right order.
			add(getStatusAccount(), getStatusAccount().getName());
			add(getStatusDelimiter());
			add(getStatusCorp(), getStatusCorp().getName());
			add(getStatusDelimiter());
			add(getStatusUser(), getStatusUser().getName());
			add(getStatusDelimiter());
			add(getStatusDate(), getStatusDate().getName());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 设置状态条公司部件的缺省值
	 */
	private void setCorpDefaultText() {
		String corpName = LoginPanelRes.getDesktopStateCorpName();
		String groupName = LoginPanelRes.getGroupName();

		// An account administrator sees the group name and an ordinary user sees the current
		// corporation's unit name; if neither check passes, the label stays empty.
		if (this.m_Desktop.isAccountAdm()) {
			String text = corpName + ":" + groupName;
			ivjStatusCorp.setText(" " + text);
		} else if (this.m_Desktop.isUser()) {
			String s = corpName + ":" + getCE().getCorporation().getUnitname();
			ivjStatusCorp.setText(" " + s);
		}

	}
}
