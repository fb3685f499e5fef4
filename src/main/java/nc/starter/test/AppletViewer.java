package nc.starter.test;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import nc.ui.sm.login.AppletContainer;

public class AppletViewer extends JFrame implements WindowListener {
	private AppletContainer m_applet = null;

	private JPanel ivjJFrameContentPane = null;

	public AppletViewer() {
		super();
		initialize();
	}

	/**
	 * This constructor skips initialize, so the frame gets no content pane, size, close listener
	 * or maximizing.
	 */
	public AppletViewer(String title) {
		super(title);
	}

	/**
	 * 返回 JFrameContentPane 特性值。
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJFrameContentPane() {
		if (ivjJFrameContentPane == null) {
			try {
				ivjJFrameContentPane = new javax.swing.JPanel();
				ivjJFrameContentPane.setName("JFrameContentPane");
				ivjJFrameContentPane.setLayout(new BorderLayout());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJFrameContentPane;
	}

	/**
	 * The container is kept so that windowClosing can call removeMe on it.
	 */
	protected void addAppletContainer(AppletContainer ac) {
		m_applet = ac;
		getContentPane().add(ac, BorderLayout.CENTER);
	}

	/**
	 * 使本类支持异常封装的插入方法。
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
			setName("AppletViewer");
			setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
			// The frame first takes the full screen size, and is then maximized where the platform
			// supports that state.
			setSize(
					(int) java.awt.Toolkit.getDefaultToolkit().getScreenSize()
							.getWidth(), (int) java.awt.Toolkit
							.getDefaultToolkit().getScreenSize().getHeight());

			// 最大化显示
			if (Toolkit.getDefaultToolkit().isFrameStateSupported(
					JFrame.MAXIMIZED_BOTH))
				setExtendedState(JFrame.MAXIMIZED_BOTH);

			setContentPane(getJFrameContentPane());

			// The frame listens to its own events, which makes windowClosing below the real close
			// path.
			addWindowListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 主入口点 - 当部件用作应用程序时启动该部件。
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			AppletViewer aAppletViewer;
			aAppletViewer = new AppletViewer();
			aAppletViewer.addWindowListener(aAppletViewer);
			aAppletViewer.show();
			java.awt.Insets insets = aAppletViewer.getInsets();
			// Insets are known only after show, so the frame is grown by the decorations to keep
			// the earlier inner size.
			aAppletViewer.setSize(aAppletViewer.getWidth() + insets.left
					+ insets.right, aAppletViewer.getHeight() + insets.top
					+ insets.bottom);
			aAppletViewer.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("javax.swing.JFrame 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Called when the window has been activated
	 * 
	 * @param e
	 *            java.awt.event.WindowEvent
	 */
	public void windowActivated(WindowEvent e) {
	}

	/**
	 * Called when the window has been closed
	 * 
	 * @param e
	 *            java.awt.event.WindowEvent
	 */
	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Called when the user attempts to close the window from the system menu
	 * 
	 * @param e
	 *            java.awt.event.WindowEvent
	 */
	public void windowClosing(WindowEvent e) {
		// Closing releases the container and then ends the whole JVM, whatever the default close
		// operation says.
		if (m_applet != null)
			m_applet.removeMe();
		System.exit(0);
	}

	/**
	 * Called when the window has been deactivated
	 * 
	 * @param e
	 *            java.awt.event.WindowEvent
	 */
	public void windowDeactivated(WindowEvent e) {
	}

	/**
	 * Called when the window has been deiconified
	 * 
	 * @param e
	 *            java.awt.event.WindowEvent
	 */
	public void windowDeiconified(WindowEvent e) {
	}

	/**
	 * Called when the window has been iconified
	 * 
	 * @param e
	 *            java.awt.event.WindowEvent
	 */
	public void windowIconified(WindowEvent e) {
	}

	/**
	 * Called when the window has been opened
	 * 
	 * @param e
	 *            java.awt.event.WindowEvent
	 */
	public void windowOpened(WindowEvent e) {
	}
}
