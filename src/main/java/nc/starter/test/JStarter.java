/*
 * Shows a Swing form for a server host and port (initially localhost and 80), and on Start fetches
 * a serialized MyAppletStub from a servlet on that server and runs an AppletContainer inside an
 * AppletViewer with that stub. main can skip the form and launch at once when it gets two
 * arguments or finds the nc.jstart.server and nc.jstart.port properties. The content pane has no
 * layout manager, so the lazy getters create each component once and give it fixed bounds. The
 * stub must be set on the applet before init and start are called.
 */
package nc.starter.test;

import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import nc.ui.sm.login.AppletContainer;
import nc.vo.starter.MyAppletStub;

public class JStarter extends JFrame {
	private JButton ivjBnStart = null;

	/**
	 * A single listener is added to the Start button in initConnections, and it acts only on
	 * events whose source is that button.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JLabel ivjLtACCOUNT = null;

	private JTextField ivjTfServer = null;

	private JLabel ivjJLabel1 = null;

	private JTextField ivjTFPort = null;

	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			// getBnStart returns the cached button, so this identity check matches the instance
			// the listener was added to.
			if (e.getSource() == JStarter.this.getBnStart())
				connEtoC1(e);
		};
	}

	public JStarter() {
		super();
		initialize();
	}

	public void bnStart_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
		// 确定服务器名
		String server = getTfServer().getText().trim();
		// If the server text is empty or only whitespace, nothing happens and no message is shown.
		if (server.equals(""))
			return;

		String port = getTFPort().getText().trim();
		if (port.equals(""))
			return;
		StartNC(server, port);
	}

	private String getProtocol() {
		String protocol = System.getProperty("nc.jstart.protocol");
		if (protocol == null || protocol.trim().length() == 0)
			protocol = "http";

		return protocol;
	}

	private void StartNC(String server, String port) {
		String strURL = getProtocol() + "://" + server + ":" + port;

		try {
			System.setProperty("nc.jstarter.start", "true");

			Class c = Class.forName("nc.ui.sm.login.AppletContainer"); // 找到AppletContainer并装载
			// newInstance needs a public no-arg constructor. Any exception from here through start
			// is caught below and only printed, and a viewer that is already visible stays open.
			JApplet a = (JApplet) c.newInstance(); // 生成AppletContainer对象
			MyAppletStub mas = getMyAppletStub(strURL); // 找到服务器端的servlet并取回一个MyAppletStub对象
			AppletViewer ap = new AppletViewer(); // 生成AppletViewer对象
			ap.addAppletContainer((AppletContainer) a); // 将AppletContainer对象放入AppletViewer对象
			ap.setVisible(true);
			ap.setTitle("Sample Enterprise Client");
			// The stub is set before init, since a JApplet answers getParameter through its stub.
			a.setStub(mas); // 设置AppletContainer对象的Stub对象
			a.init(); // 激活AppletContainer对象的初始化方法
			a.start(); // 激活AppletContainer对象的start方法
		} catch (Exception e) {
			// The URL is printed so that a failure can be traced to the host and port that were
			// used.
			System.out.println("URL:" + strURL);
			e.printStackTrace(System.out);
		}
	}

	/**
	 * 事件处理
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			// This catches every Throwable, Errors included, so a failure on the start path does
			// not leave this method.
			bnStart_ActionPerformed(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * 返回 BnStart 特性值。
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBnStart() {
		if (ivjBnStart == null) {
			try {
				ivjBnStart = new javax.swing.JButton();
				ivjBnStart.setName("BnStart");
				ivjBnStart.setText("Start");
				// Absolute bounds are needed because the content pane has a null layout.
				ivjBnStart.setBounds(439, 201, 85, 27);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBnStart;
	}

	/**
	 * 返回 JLabel1 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getJLabel1() {
		if (ivjJLabel1 == null) {
			try {
				ivjJLabel1 = new javax.swing.JLabel();
				ivjJLabel1.setName("JLabel1");
				ivjJLabel1.setText("Port");

				ivjJLabel1.setBounds(66, 72, 50, 16);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjJLabel1;
	}

	/**
	 * 返回 LtACCOUNT 特性值。
	 * 
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLtACCOUNT() {
		if (ivjLtACCOUNT == null) {
			try {
				ivjLtACCOUNT = new javax.swing.JLabel();
				ivjLtACCOUNT.setName("LtACCOUNT");
				ivjLtACCOUNT.setText("Server");
				ivjLtACCOUNT.setBounds(66, 23, 50, 21);
				ivjLtACCOUNT.setForeground(new java.awt.Color(102, 102, 153));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLtACCOUNT;
	}

	private MyAppletStub getMyAppletStub(String strUrl) throws Exception {
		MyAppletStub mas = null;
		try {
			if (!strUrl.endsWith("/")) {
				strUrl += "/";
			}

			String servletURL = strUrl + "service/jstarterservlet";

			java.net.URL url = new java.net.URL(servletURL);

			java.net.URLConnection con = url.openConnection();
			// Output is enabled and an empty body is written and closed before the response is
			// read, which makes an HTTP request a POST.
			con.setDoOutput(true);
			java.io.PrintWriter pw = new java.io.PrintWriter(con
					.getOutputStream());
			pw.close();
			java.io.InputStream in = con.getInputStream();
			java.io.ObjectInputStream ois = new java.io.ObjectInputStream(in);
			// The filter is set before readObject, so it controls which classes can be
			// deserialized from the response.
			ois.setObjectInputFilter(MyAppletStub.FILTER);
			mas = (MyAppletStub) ois.readObject();

			// The screen size is cut to an int and passed as a string, so a width of 1920.0
			// becomes "1920".
			mas.setParameter("USER_WIDTH", ((int) java.awt.Toolkit
					.getDefaultToolkit().getScreenSize().getWidth())
					+ "");
			mas.setParameter("USER_HEIGHT", ((int) java.awt.Toolkit
					.getDefaultToolkit().getScreenSize().getHeight())
					+ "");

			String uiloader = System.getProperty("uiloader");
			// The uiloader parameter is passed on only when the system property is not blank.
			if (uiloader != null && uiloader.trim().length() > 0) {
				mas.setParameter("uiloader", uiloader);
			}

			return mas;
		} catch (Exception e) {
			// The exception is rethrown unchanged, so StartNC catches and prints it.
			throw e;
		}
	}

	/**
	 * 返回 TFPort 特性值。
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTFPort() {
		if (ivjTFPort == null) {
			try {
				ivjTFPort = new javax.swing.JTextField();
				ivjTFPort.setName("TFPort");
				ivjTFPort.setText("80");
				ivjTFPort.setBounds(137, 67, 198, 20);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTFPort;
	}

	/**
	 * 返回 TfServer 特性值。
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTfServer() {
		if (ivjTfServer == null) {
			try {
				ivjTfServer = new javax.swing.JTextField();
				ivjTfServer.setName("TfServer");
				ivjTfServer.setText("");
				ivjTfServer.setBounds(137, 23, 198, 20);
				// This replaces the empty text set above, so the field starts out as "localhost".
				ivjTfServer.setText("localhost");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfServer;
	}

	/**
	 * 使本类支持异常封装的插入方法。
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		exception.printStackTrace(System.out);
	}

	/**
	 * 设置连接
	 */
	private void initConnections() throws java.lang.Exception {
		getBnStart().addActionListener(ivjEventHandler);
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			setName("JStarter");
			getContentPane().setLayout(null);
			this.setSize(669, 354);
			getContentPane().add(getBnStart(), getBnStart().getName());
			getContentPane().add(getLtACCOUNT(), getLtACCOUNT().getName());
			getContentPane().add(getTfServer(), getTfServer().getName());
			getContentPane().add(getJLabel1(), getJLabel1().getName());
			getContentPane().add(getTFPort(), getTFPort().getName());
			// getBnStart returns the same cached button that was added to the pane, so the
			// listener is attached to the visible button.
			initConnections();
			getBnStart().requestFocus();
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
			// 实例化
			JStarter aJStarter = new JStarter();

			// 解析命令行参数
			if (args != null && args.length == 2) {
				System.setProperty("nc.jstart.server", args[0]);
				System.setProperty("nc.jstart.port", args[1]);
			}

			String server = System.getProperty("nc.jstart.server");
			String port = System.getProperty("nc.jstart.port");

			// Both values are needed to launch directly; if either is missing, the form is shown
			// so the user can enter them.
			if (server != null && port != null) {
				aJStarter.StartNC(server, port);
			} else {
				aJStarter.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						System.exit(0);
					}
				});
				aJStarter.setTitle("NC开发调试");
				aJStarter.setVisible(true);
				// Insets are known only once the frame is visible, so the 669x354 size is grown by
				// the borders and the content area keeps about that size.
				Insets insets = aJStarter.getInsets();
				aJStarter.setSize(aJStarter.getWidth() + insets.left
						+ insets.right, aJStarter.getHeight() + insets.top
						+ insets.bottom);
				aJStarter.setVisible(true);
			}
		} catch (java.lang.Throwable exception) {
			System.err.println("javax.swing.JPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}
}
