/*
 * Starts the web application on an in-memory database and then builds MainApplet in develop mode,
 * as its main does. A Swing timer answers the login dialog with OK so that startup can finish
 * inside Beans.instantiate. Afterwards the test reads the logged-in user and company from
 * ClientEnvironment, and the opened function node from the applet's frame panel.
 */
package nc.ui.pub.developtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.beans.Beans;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import nc.bs.framework.comn.TestWebApp;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.MainApplet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The developer harness as MainApplet.main starts it in debug mode, against the web application
 * in Jetty: the login dialog is answered with the choices of ./ierp/DevelopToolConfig.xml.
 */
public class DevelopHarnessTest {

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port argument 0; the test reads the real port back from baseURL instead of assuming one.
		webapp = TestWebApp.start(TestWebApp.home("harness-test-home", TestWebApp.memoryDatabase("harnesstest")), 0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		// webapp stays null if startup threw.
		if (webapp != null)
			webapp.stop();
	}

	@Test
	public void logsInAndOpensTheDefaultNode() throws Exception {
		// The client reads these at startup: the run mode, the server port (the text after the
		// last colon of baseURL, so "...:8080" gives "8080"), and a fresh directory for client
		// code.
		System.setProperty("nc.runMode", "develop");
		System.setProperty("client.port", webapp.baseURL.substring(webapp.baseURL.lastIndexOf(':') + 1));
		System.setProperty("client.code.dir", Files.createTempDirectory("harness").toString());
		// Every 200 ms on the event thread, any showing JDialog with this title has its first
		// content component, taken as a JOptionPane, set to OK; this closes the modal login so
		// startup can continue.
		Timer okClicker = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w.isShowing() && w instanceof JDialog && "登录".equals(((JDialog) w).getTitle()))
					((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue(JOptionPane.OK_OPTION);
			}
		});
		okClicker.start();
		MainApplet applet;
		try {
			// The whole startup, login included, runs inside this call, so the timer must already
			// be running.
			applet = (MainApplet) Beans.instantiate(MainApplet.class.getClassLoader(), MainApplet.class.getName());
		} finally {
			// The timer is stopped even if startup throws, so no clicker keeps running into later
			// tests.
			okClicker.stop();
		}
		ClientEnvironment ce = ClientEnvironment.getInstance();
		assertEquals("10010000000000000001", ce.getUser().getPrimaryKey());
		assertEquals("示例公司", ce.getCorporation().getUnitname());
		// The node opened by default has function code 1001 and shows an EmptyUI panel.
		assertEquals("1001", applet.getFramePanel().getFuncRegisterVO().getFunCode());
		assertTrue(applet.getFramePanel().getToftPanel() instanceof EmptyUI);
	}
}
