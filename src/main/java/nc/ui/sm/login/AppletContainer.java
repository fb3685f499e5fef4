/*
 * Hosts the whole client as one applet. init installs a panel with no layout manager as the
 * content pane, starts a low-priority daemon preload thread, then creates the login UI class named
 * by the uiloader parameter and lets LoginUILoader put it into that panel. After login the same
 * panel is reused for the desktop, so init resets its layout before loading the login UI again.
 */
package nc.ui.sm.login;

import javax.swing.JApplet;
import javax.swing.JPanel;

/**
 * 客户端 applet 容器：内含一个面板，先放登录界面，登录后换成桌面。
 * 登录界面类取参数 uiloader（服务器配置的登录界面类型，或客户端 -Duiloader），缺省为 LoginGuide。
 */
public class AppletContainer extends JApplet {
	private static final long serialVersionUID = 1L;

	/** 缺省的登录界面 */
	public static final String DEFAULT_LOGIN_UI = "nc.ui.sm.loginui.LoginGuide";

	private JPanel m_panel = null;

	public AppletContainer() {
		super();
	}

	/** 放登录界面和桌面的面板 */
	public JPanel getAppletPanel() {
		if (m_panel == null) {
			m_panel = new JPanel();
			m_panel.setName("AppletPanel");
			// With no layout manager, children are placed by their own bounds, which is how the
			// login UI is laid out.
			m_panel.setLayout(null);
		}
		return m_panel;
	}

	public void init() {
		// 注销后再次调用时面板中是桌面，换回登录界面的放法
		getAppletPanel().setLayout(null);
		setContentPane(getAppletPanel());
		PreLoadClassThread preload = new PreLoadClassThread();
		preload.setDaemon(true);
		preload.setPriority(Thread.MIN_PRIORITY);
		preload.start();
		String className = getParameter("uiloader");
		// A missing or blank parameter falls back to the default login UI, and the name is trimmed
		// before loading.
		if (className == null || className.trim().length() == 0)
			className = DEFAULT_LOGIN_UI;
		try {
			// The class must extend AbstractLoginApplet and have an accessible no-argument
			// constructor; otherwise the reflection or the cast throws and the error dialog shows
			// the class name and the exception.
			AbstractLoginApplet loginApplet = (AbstractLoginApplet) Class.forName(className.trim()).getDeclaredConstructor()
					.newInstance();
			new LoginUILoader().load(this, getAppletPanel(), loginApplet);
		} catch (Exception e) {
			e.printStackTrace();
			ShowDialog.showErrorDlg(this, "Error", className + ": " + e);
		}
	}

	/**
	 * 关闭客户端时注销当前用户（RmoveMe 按类名装载，容器不依赖桌面）。
	 */
	public void removeMe() {
		try {
			// The class is loaded by name and built only for what its constructor does; any
			// Throwable is printed and swallowed so closing goes on.
			Class.forName("nc.ui.sm.login.RmoveMe").getDeclaredConstructor().newInstance();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
