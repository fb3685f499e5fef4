/*
 * Runs the server in a separate JVM by launching this class's main with a free port and a fresh
 * home, and waits until its startup servlet answers. It then starts the client with JStarter and
 * drives the login wizard by calling its private getters through reflection. The wizard test logs
 * in with a wrong password and reads the error dialog, then steps back and logs in with the right
 * one. The static port and the helpers texts and find are shared with other tests, which call
 * startServer and stopServer themselves.
 */
package nc.ui.sm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import nc.bs.framework.comn.TestWebApp;
import nc.starter.test.JStarter;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.loginui.FirstPanel;
import nc.ui.sm.loginui.LoginGuide;
import nc.vo.sm.login.ILoginResult;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client start as the README has it: the server (web.xml in Jetty, in its own JVM, with a copy of home/ on a
 * fresh in-memory database), then JStarter with host and port; the login wizard with a wrong and a right password.
 * Swing: run under xvfb-run.
 */
public class LoginWizardTest {

	/**
	 * The server JVM, destroyed in stopServer.
	 */
	private static Process server;

	/**
	 * Free port chosen in startServer; package-visible so other tests can start a client against
	 * it.
	 */
	static int port;

	/** The server JVM: args port and NC home. */
	public static void main(String[] args) throws Exception {
		// args[0] is the port and args[1] the home path, in the order startServer passes them.
		TestWebApp.start(Paths.get(args[1]), Integer.parseInt(args[0])).join();
	}

	@BeforeClass
	public static void startServer() throws Exception {
		Path home = TestWebApp.home("login-wizard-home", TestWebApp.memoryDatabase("wizard"));
		// Binding port 0 lets the system pick a free port; the socket is closed right away so the
		// server process can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		// Same java binary and class path as this JVM, so the server sees the test classes;
		// inheritIO sends its output here.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				LoginWizardTest.class.getName(), String.valueOf(port), home.toString()).inheritIO().start();
		// Polls the startup servlet up to 120 times, 500 ms apart; if it never answers,
		// startServer returns anyway and the failure shows later.
		for (int i = 0; i < 120; i++) {
			try {
				new URL("http://127.0.0.1:" + port + "/StartupServlet").openStream().close();
				return;
			} catch (Exception e) {
				Thread.sleep(500);
			}
		}
	}

	@AfterClass
	public static void stopServer() {
		if (server != null)
			server.destroy();
	}

	@Test
	public void wrongPasswordThenLoginShowsDesktop() throws Exception {
		JStarter.main(new String[] { "127.0.0.1", String.valueOf(port) });
		LoginGuide guide = null;
		// Searches every frame for a LoginGuide, up to 60 times, 500 ms apart.
		for (int i = 0; i < 60 && guide == null; i++) {
			Thread.sleep(500);
			for (Frame f : Frame.getFrames())
				if (guide == null)
					guide = (LoginGuide) find(f, LoginGuide.class);
		}
		assertNotNull("the login wizard is shown", guide);

		// The first Next carries the credentials; the second, on the last step, is the login.
		next(guide, "demo", "wrong");
		next(guide, null, null);
		Dialog dialog = waitForDialog();
		assertNotNull("the login result is shown", dialog);
		// The dialog's labels must include the wrong-password text.
		assertTrue(texts(dialog).contains(LoginResult.getLoginStrResult(ILoginResult.NAME_RIGHT_PWD_WRONG)));
		SwingUtilities.invokeAndWait(() -> dialog.dispose());

		// Back to the first step to enter the credentials again.
		previous(guide);
		next(guide, "demo", "demo");
		next(guide, null, null);
		// Waits up to 30 s for the desktop to appear.
		for (int i = 0; i < 60 && Desktop.getApplet() == null; i++)
			Thread.sleep(500);
		assertNotNull("the desktop replaces the wizard", Desktop.getApplet());
		assertEquals("10010000000000000001", NCAppletStub.getInstance().getParameter("USER_ID"));
		// The desktop sits in the same applet panel the wizard used.
		assertTrue(Desktop.getApplet().getParent() == NCAppletStub.getInstance().getAppletContainer().getAppletPanel());
	}

	/** Fills user and password when given, then presses Next (on the last step: Login). */
	private static void next(LoginGuide guide, String user, String pwd) throws Exception {
		// Fields are set and the button is pressed on the event thread, and this method waits for
		// both.
		SwingUtilities.invokeAndWait(() -> {
			if (user != null) {
				FirstPanel first = (FirstPanel) call(guide, "getFirstPanel");
				((javax.swing.JTextField) call(first, "getTFUser")).setText(user);
				((javax.swing.JPasswordField) call(first, "getJPFPassword")).setText(pwd);
			}
			((javax.swing.JButton) call(guide, "getJBtnNextStep")).doClick();
		});
	}

	private static void previous(LoginGuide guide) throws Exception {
		SwingUtilities.invokeAndWait(() -> ((javax.swing.JButton) call(guide, "getJBtnPreStep")).doClick());
	}

	/**
	 * Calls a no-argument method declared on the object's own class, private ones included;
	 * getDeclaredMethod doesn't find inherited methods. Failures are rethrown unchecked so lambdas
	 * can call it.
	 */
	private static Object call(Object o, String name) {
		try {
			Method m = o.getClass().getDeclaredMethod(name);
			m.setAccessible(true);
			return m.invoke(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The first showing dialog, polled for up to 30 s; null if none appears.
	 */
	private static Dialog waitForDialog() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof Dialog && w.isShowing())
					return (Dialog) w;
			Thread.sleep(500);
		}
		return null;
	}

	/**
	 * Label texts of the whole tree, depth-first, each followed by a newline; other components add
	 * nothing.
	 */
	static String texts(Component c) {
		StringBuilder sb = new StringBuilder();
		if (c instanceof JLabel)
			sb.append(((JLabel) c).getText()).append('\n');
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents())
				sb.append(texts(k));
		return sb.toString();
	}

	/**
	 * Returns c itself if it matches, else the first match depth-first, or null.
	 */
	static Component find(Component c, Class<?> type) {
		if (type.isInstance(c))
			return c;
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				Component f = find(k, type);
				if (f != null)
					return f;
			}
		return null;
	}
}
