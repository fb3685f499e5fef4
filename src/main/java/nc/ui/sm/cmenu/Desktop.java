/*
 * The applet shown after login. It lays out a top bar, desktop panel and status bar, and records
 * itself as the current desktop in a static field and in the client environment. start launches
 * the heartbeat and auto-logout daemon threads once each; stop kills them and, if this is still
 * the current desktop, fires the exit event and clears the static field. Logout runs on the event
 * thread: it closes the open function windows, saves the settings, fires the logout event,
 * notifies the server, stops the threads and re-initializes the shared applet container.
 */
package nc.ui.sm.cmenu;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JApplet;
import javax.swing.SwingUtilities;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.servlet.call.NCPreformanceFrame;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.IFuncWindow;
import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.sm.clientsetup.ClientSetupCache;
import nc.ui.sm.desktop.DesktopEvent;
import nc.ui.sm.desktop.DesktopListener;
import nc.ui.sm.desktop.DesktopPanel;
import nc.ui.sm.desktop.DesktopTopBar;
import nc.ui.sm.log.OperateLog;
import nc.ui.sm.login.ClientAssistant;
import nc.ui.sm.login.NCAppletStub;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.sm.login.ViewConstantTool;

/**
 * 登录后的桌面（登录界面换下后放在客户端容器里的 applet）：上方横幅，中间功能菜单和工作页签，下方状态条。
 * 桌面启动会话心跳（TimerThread）、无操作自动注销（AutoLogoutThread，参数 AUTO_LOGOUT_TIME 毫秒）
 * 和桌面监听者，注销时停止它们，关闭打开的节点，保存客户化设置，通知服务器，换回登录界面。
 */
public class Desktop extends JApplet {

	private static Desktop m_desktop = null;

	private LoginSessBean m_loginSessBean = null;

	private DesktopTopBar m_topBar = null;

	private DesktopPanel m_desktopPanel = null;

	private DesktopStatusBar m_statusBar = null;

	private TimerThread m_timerThread = null;

	private AutoLogoutThread m_autoLogoutThread = null;

	private OperateLog m_log = null;

	private volatile boolean m_busy = false;

	public Desktop() {
		super();
	}

	/** 当前桌面；没有登录时为 null */
	public static Desktop getApplet() {
		return m_desktop;
	}

	public static ClientEnvironment getCE() {
		return ClientEnvironment.getInstance();
	}

	/** 桌面与登录界面共用客户端容器的参数 */
	public String getParameter(String name) {
		return NCAppletStub.getInstance().getParameter(name);
	}

	public LoginSessBean getLoginSessBean() {
		return m_loginSessBean;
	}

	public void setLoginSessBean(LoginSessBean lsb) {
		m_loginSessBean = lsb;
	}

	public void init() {
		// Registered before the layout is built and before INITDESKTOP fires, so listeners already
		// see this desktop as current.
		m_desktop = this;
		getCE().setDesktopApplet(this);
		if (getCE().getUser() != null)
			AllCCustomMenuItem.getParaHash().put("userid", getCE().getUser().getPrimaryKey());
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getTopBar(), BorderLayout.NORTH);
		getContentPane().add(getDesktopPanel(), BorderLayout.CENTER);
		getContentPane().add(getStatusBar(), BorderLayout.SOUTH);
		try {
			// 控制台：System.out/err 转到它的页签，日志级别和“To File”取本用户的客户化设置
			NCPreformanceFrame console = NCPreformanceFrame.getShareNCPreformanceFrame();
			console.setDefaultLogLevel();
			console.setCbWriteToFileSelState();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		// Listeners get INITDESKTOP after the layout is complete; the enter-system log entry
		// follows.
		fireDesktopEvent(DesktopEvent.INITDESKTOP);
		getLog().insertLog(nc.vo.sm.log.OperatelogVO.ENTER_SYSTEM, null, null);
	}

	public void start() {
		// The null checks make repeated start calls harmless. Daemon threads do not keep the JVM
		// alive.
		if (m_timerThread == null) {
			m_timerThread = new TimerThread();
			m_timerThread.setDaemon(true);
			m_timerThread.start();
		}
		if (m_autoLogoutThread == null) {
			int time = 0;
			try {
				// A missing parameter (trim on null throws) or a non-numeric one leaves time at 0.
				time = Integer.parseInt(getParameter("AUTO_LOGOUT_TIME").trim());
			} catch (Exception e) {
				// 没有设置时不自动注销
			}
			m_autoLogoutThread = new AutoLogoutThread(time);
			m_autoLogoutThread.setDaemon(true);
			m_autoLogoutThread.start();
		}
	}

	/** 停止心跳和自动注销，本桌面不再是当前桌面 */
	public void stop() {
		if (m_timerThread != null) {
			m_timerThread.kill();
			m_timerThread = null;
		}
		if (m_autoLogoutThread != null) {
			m_autoLogoutThread.kill();
			m_autoLogoutThread = null;
		}
		// Only the current desktop fires EXITDESKTOP and clears the static field, so stopping an
		// older desktop leaves a newer one registered.
		if (m_desktop == this) {
			fireDesktopEvent(DesktopEvent.EXITDESKTOP);
			m_desktop = null;
		}
	}

	private DesktopTopBar getTopBar() {
		if (m_topBar == null)
			m_topBar = new DesktopTopBar();
		return m_topBar;
	}

	public DesktopPanel getDesktopPanel() {
		if (m_desktopPanel == null)
			m_desktopPanel = new DesktopPanel();
		return m_desktopPanel;
	}

	private DesktopStatusBar getStatusBar() {
		if (m_statusBar == null)
			m_statusBar = new DesktopStatusBar(this);
		return m_statusBar;
	}

	public ExtTabbedPane getDesktopTabbedPane() {
		return getDesktopPanel().getTabbedPane();
	}

	public void insertTabToWorkaround(String title, Icon icon, Component c, String tip, int index) {
		// A negative index appends at the end; for example, with 3 tabs, index -1 inserts at
		// position 3. The new tab is then selected.
		getDesktopTabbedPane().insertTab(title, icon, c, tip, index < 0 ? getDesktopTabbedPane().getTabCount() : index);
		getDesktopTabbedPane().setSelectedComponent(c);
	}

	public OperateLog getLog() {
		if (m_log == null)
			m_log = new OperateLog();
		return m_log;
	}

	public boolean isBusy() {
		return m_busy;
	}

	/** 打开节点期间为忙，显示等待光标 */
	public void setBusy(boolean busy) {
		m_busy = busy;
		// The cursor is set on the applet as a whole. m_busy is volatile, so other threads read
		// the latest value.
		setCursor(busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) : Cursor.getDefaultCursor());
	}

	public boolean isSystemAdm() {
		return getCE().getUserType() == ClientEnvironment.SYSTEM_ADM;
	}

	public boolean isAccountAdm() {
		return getCE().getUserType() == ClientEnvironment.ACCOUNT_ADM;
	}

	public boolean isUser() {
		// Any user type other than the two admin types counts as an ordinary user.
		return !isSystemAdm() && !isAccountAdm();
	}

	public String getServerURL() {
		return ClientAssistant.getSysURLContextString();
	}

	/** 桌面宽度：已布局时为实际宽度，否则按用户屏幕宽度 */
	public int getDesktopWidth() {
		if (getWidth() > 0)
			return getWidth();
		// getWidth is 0 before layout, so the width is then derived from the screen width.
		return ViewConstantTool.getDesktopWidthByUserScreenWidth(ClientAssistant.getUserWidth());
	}

	/** 状态条中公司、用户、日期三格（及分隔）之外的宽度，由帐套格占用 */
	public int getMainPanelWidth() {
		int w = getDesktopWidth();
		// Integer arithmetic; for example, w = 1200 gives 1200 - 440 - 216 - 220 - 6 + 22 = 340.
		return w - (w / 3 + 40) - (w / 6 + 16) - (w / 6 + 20) - 6 + 22;
	}

	public String getStatusLoginCorpText() {
		return getStatusBar().getStatusCorp().getText();
	}

	public void setStatusCorp(String text) {
		getStatusBar().getStatusCorp().setText(text);
	}

	/**
	 * 关闭所有打开的功能节点；force 为假时节点可以拒绝，这时返回 false。
	 */
	public boolean closeOpenMainframe(boolean force) {
		List modules = getCE().getOpenModules();
		// Iterates over a copy, so the loop is unaffected if closing a window changes the
		// open-module list.
		IFuncWindow[] wins = (IFuncWindow[]) new ArrayList(modules).toArray(new IFuncWindow[0]);
		for (int i = 0; i < wins.length; i++) {
			if (force)
				wins[i].forceCloseWindow();
			else if (!wins[i].closeWindow())
				return false;
		}
		return true;
	}

	/** 保存客户化设置，通知服务器该用户注销 */
	public void removeUser() {
		try {
			// Settings are saved before the logout event and the server call. A failure is logged
			// and logout continues.
			ClientSetupCache.storeCurrentClientSetup();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
		fireDesktopEvent(DesktopEvent.LOGOUTDESKTOP);
		// 消息发送对话框记着该用户和公司，下一个用户重新建
		getCE().removeValue("nc.ui.pub.FramePanel.MESSAGE_SENDER");
		AllCCustomMenuItem.clearButtons();
		try {
			// When no corporation is set, null is sent as the company.
			String corp = getCE().getCorporation() == null ? null : getCE().getCorporation().getPk_corp();
			SFServiceFacility.getSMVerifyService().userLogout(getParameter("USER_ID"), corp, getParameter("SID"));
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
		}
	}

	public void removeUserAndStop() {
		removeUser();
		stop();
	}

	/** 注销：节点都关闭后注销用户，换回登录界面（心跳和自动注销线程调用时转到事件线程） */
	public void logout() {
		// Off the event thread the call is re-posted and returns at once, so the caller does not
		// learn whether logout went through.
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					logout();
				}
			});
			return;
		}
		// If any window refuses, the user stays logged in and nothing else changes.
		if (!closeOpenMainframe(false))
			return;
		backToLogin();
	}

	/** 强制注销，不询问节点 */
	public void kill() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					kill();
				}
			});
			return;
		}
		// The result is ignored because forced closing does not ask the windows.
		closeOpenMainframe(true);
		backToLogin();
	}

	private void backToLogin() {
		// The user is removed and the threads stopped before the shared container rebuilds the
		// login screen.
		removeUserAndStop();
		// 登录界面在面板中按自身大小居中摆放
		NCAppletStub.getInstance().getAppletContainer().getAppletPanel().setLayout(null);
		NCAppletStub.getInstance().getAppletContainer().init();
	}

	private void fireDesktopEvent(int id) {
		DesktopListener[] ls = DesktopListenerImplClass.getDesktopListener();
		DesktopEvent e = new DesktopEvent(this, id);
		// A null array or null entries are skipped. Each listener runs in its own try, so one
		// failure does not stop the others.
		for (int i = 0; ls != null && i < ls.length; i++) {
			if (ls[i] == null)
				continue;
			try {
				ls[i].processDesktopEvent(e);
			} catch (Exception ex) {
				Logger.error(ex.getMessage(), ex);
			}
		}
	}
}
