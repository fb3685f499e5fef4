/*
 * Drives the real Swing client against the server process that LoginWizardTest starts. Each test
 * logs in through LoginUIControl, then clicks named desktop buttons, fills dialogs and answers
 * message boxes from the test thread, polling for each outcome. The server keeps its state across
 * tests, so demoPassword and adminPassword track every change the tests make. backToLogin runs
 * after each test: it resets the auto-logout parameter and kills the desktop, so the next test
 * starts at the login wizard.
 */
package nc.ui.sm.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.starter.test.JStarter;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.IFuncWindow;
import nc.ui.pub.beans.UIDialog;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.cmenu.QuickLoginDlg;
import nc.ui.sm.cmenu.TimerThread;
import nc.ui.sm.cmenu.UserPwdUpdateDlg;
import nc.ui.sm.loginui.LoginGuide;
import nc.ui.uap.sf.SFClientUtil;
import nc.vo.framework.rsa.Encode;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginSessBean;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop's session jobs against the server (started as LoginWizardTest starts it): quick user switch, change
 * of password (in the dialog and forced after login), logout, the heartbeat of a stopped session, auto logout.
 * Swing: run under xvfb-run.
 */
public class DesktopSessionTest {

	/**
	 * Current password of demo; a test that changes it stores the new one here so later tests in
	 * the same run can still log in.
	 */
	private static String demoPassword = "demo";

	/**
	 * Current password of admin, updated the same way as demoPassword.
	 */
	private static String adminPassword = "admin";

	@BeforeClass
	public static void startClient() throws Exception {
		// Reuses LoginWizardTest's server start, which fills LoginWizardTest.port; the client has
		// to start after it to be handed that port.
		LoginWizardTest.startServer();
		JStarter.main(new String[] { "127.0.0.1", String.valueOf(LoginWizardTest.port) });
		// No test may run until the wizard shows in the applet panel.
		waitFor(() -> loginWizard() != null);
	}

	@AfterClass
	public static void stopServer() {
		LoginWizardTest.stopServer();
	}

	@After
	public void backToLogin() throws Exception {
		// Undoes the short idle time that autoLogoutAfterTheIdleTime sets, so the next login gets
		// 0 again.
		NCAppletStub.getInstance().setParameter("AUTO_LOGOUT_TIME", "0");
		Desktop desktop = Desktop.getApplet();
		if (desktop != null)
			SwingUtilities.invokeAndWait(() -> desktop.kill());
		waitFor(() -> Desktop.getApplet() == null && loginWizard() != null);
	}

	/** The wizard's login: LoginUIControl.login, then showDesktop; returns the login result code. */
	private static int login(String user, String pwd) throws Exception {
		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId("0001");
		lsb.setDataSourceName("design");
		lsb.setPk_corp("1001");
		// Today's date as the work date, in UFDate's text form.
		lsb.setWorkDate(new UFDate(new Date()).toString());
		lsb.setUserCode(user);
		lsb.setPassword(pwd);
		Object[] result = LoginUIControl.getInstance().login(lsb, null);
		// showDesktop runs only on success, so a failed login leaves the wizard in place.
		if (((Integer) result[0]).intValue() == ILoginResult.LOGIN_SUCCESS)
			LoginUIControl.getInstance().showDesktop((LoginSessBean) result[1]);
		return ((Integer) result[0]).intValue();
	}

	@Test
	public void quickSwitchReopensTheActiveNodeAndAWrongPasswordBringsTheUserBack() throws Exception {
		assertEquals(0, login("demo", demoPassword));
		// Opens node 1001 on the event thread so the open modules hold a window to switch away
		// from.
		SwingUtilities.invokeAndWait(() -> SFClientUtil.showNode("1001", 0));
		Frame node = (Frame) ClientEnvironment.getInstance().getOpenModules().get(0);
		// The quick-login button is looked up inside the node's own frame.
		click(named(node, "BtnQuickLogin"));
		fill(dialog(QuickLoginDlg.class), "admin", adminPassword);
		// The switch is done when the user parameter reads admin, a desktop exists and a module is
		// open again.
		waitFor(() -> "admin".equals(NCAppletStub.getInstance().getParameter("USER_CODE")) && Desktop.getApplet() != null
				&& openModuleCode() != null);
		// The old frame is gone; the reopened node is a new window with the same code.
		assertTrue(!node.isShowing());
		assertEquals("1001", openModuleCode());

		// After the failed switch the previous user, now admin, is back, and no node is reopened
		// this time.
		quickSwitchWithAWrongPassword();
		assertEquals("admin", NCAppletStub.getInstance().getParameter("USER_CODE"));
		assertNull(openModuleCode());
	}

	@Test
	public void passwordChangedInTheDialogWorksInTheSessionAndAtTheNextLogin() throws Exception {
		assertEquals(0, login("demo", demoPassword));
		click(named(Desktop.getApplet(), "BtnPassword"));
		UIDialog dlg = dialog(UserPwdUpdateDlg.class);
		// With a null user only the password fields are filled; 123456 is refused with a message
		// box that must be answered before the second try.
		fill(dlg, null, "123456");
		assertEquals("UPP101601-000172", answer(JOptionPane.OK_OPTION)); // the default password
		fill(dlg, null, "secret7");
		waitFor(() -> !dlg.isShowing());
		String old = demoPassword;
		// demoPassword changes only after the dialog has closed, so if the change never completes,
		// later tests keep the old password.
		demoPassword = "secret7";

		quickSwitchWithAWrongPassword(); // logs back in with the new password
		assertEquals("demo", NCAppletStub.getInstance().getParameter("USER_CODE"));

		// Called here directly to log out before the two logins; it runs once more after the test.
		backToLogin();
		assertEquals(ILoginResult.NAME_RIGHT_PWD_WRONG, login("demo", old));
		assertEquals(0, login("demo", "secret7"));
	}

	@Test
	public void accountAdministratorsPasswordGoesToTheAccountConfiguration() throws Exception {
		assertEquals(0, login("admin", adminPassword));
		click(named(Desktop.getApplet(), "BtnPassword"));
		UIDialog closed = dialog(UserPwdUpdateDlg.class);
		// Closing through the window-closing event must close the dialog without a change; the
		// second opening then makes the change.
		SwingUtilities.invokeAndWait(() -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		assertTrue(!closed.isShowing());

		click(named(Desktop.getApplet(), "BtnPassword"));
		UIDialog dlg = dialog(UserPwdUpdateDlg.class);
		fill(dlg, null, "admin7");
		waitFor(() -> !dlg.isShowing());
		String old = adminPassword;
		adminPassword = "admin7";
		backToLogin();
		assertEquals(ILoginResult.NAME_RIGHT_PWD_WRONG, login("admin", old));
		assertEquals(0, login("admin", "admin7"));
		// The admin password is read from the first administrator of the first account in the
		// account configuration, not from a user row.
		assertEquals("admin7", SFServiceFacility.getConfigService().getAccountConfigPara().getAryAccounts()[0]
				.getAryAccountAdms()[0].getPassword());
	}

	@Test
	public void passwordThatIsADefaultOneMustBeChangedAfterLogin() throws Exception {
		assertEquals(0, login("demo", demoPassword));
		// Writes the encoded 123456 straight into the user row through the user services,
		// bypassing the dialog.
		UserVO user = SFServiceFacility.getUserQueryService().getUser(ClientEnvironment.getInstance().getUser().getPrimaryKey());
		user.setUserPassword(new Encode().encode("123456"));
		SFServiceFacility.getIUserManage().updateUser(user);
		backToLogin();

		// The login succeeds, but the desktop then forces the password dialog open, and its labels
		// carry the default-password message key.
		assertEquals(0, login("demo", "123456"));
		UIDialog dlg = dialog(UserPwdUpdateDlg.class);
		assertTrue(LoginWizardTest.texts(dlg).contains("UPP101601-000172"));
		fill(dlg, null, "forced8");
		waitFor(() -> !dlg.isShowing());
		demoPassword = "forced8";
		backToLogin();
		assertEquals(0, login("demo", "forced8"));
	}

	@Test
	public void logoutAsksAndReturnsToTheLoginWizard() throws Exception {
		assertEquals(0, login("demo", demoPassword));
		// Keeps the session id so the server can be asked about it after logout.
		String sid = NCAppletStub.getInstance().getParameter("SID");
		click(named(Desktop.getApplet(), "BtnLogOut"));
		// Answering No keeps the desktop; only the second logout, answered Yes, returns to the
		// wizard.
		answer(JOptionPane.NO_OPTION);
		assertNotNull(Desktop.getApplet());
		click(named(Desktop.getApplet(), "BtnLogOut"));
		answer(JOptionPane.YES_OPTION);
		waitFor(() -> Desktop.getApplet() == null && loginWizard() != null);
		// The server's connectTest on the old session id must return 2 once that session has
		// logged out.
		assertEquals(2, SFServiceFacility.getSMVerifyService().connectTest("design", sid));
	}

	@Test
	public void heartbeatOfAStoppedSessionLogsOut() throws Exception {
		assertEquals(0, login("demo", demoPassword));
		Desktop desktop = Desktop.getApplet();
		// Stops the session on the server side by user id and session id, while the client desktop
		// stays open.
		SFServiceFacility.getSMVerifyService().stopUser(desktop.getParameter("USER_ID"), null, desktop.getParameter("SID"));
		TimerThread heartbeat = new TimerThread(); // its first check at once, not after 180 s
		heartbeat.start();
		// The heartbeat reports the stopped session in a box whose message key is UPP1005-000216;
		// answering OK leads to logout.
		assertEquals("UPP1005-000216", answer(JOptionPane.OK_OPTION));
		waitFor(() -> Desktop.getApplet() == null && loginWizard() != null);
		// The extra heartbeat thread is stopped so it can't carry on into later tests.
		heartbeat.kill();
	}

	@Test
	public void autoLogoutAfterTheIdleTime() throws Exception {
		// Set before login so the new desktop reads this value; waitFor then allows up to about 30
		// s for the logout.
		NCAppletStub.getInstance().setParameter("AUTO_LOGOUT_TIME", "1500");
		assertEquals(0, login("demo", demoPassword));
		assertNotNull(Desktop.getApplet());
		waitFor(() -> Desktop.getApplet() == null && loginWizard() != null);
	}

	/** Quick switch to admin with a wrong password: the error shows, then the previous user's desktop comes back anew. */
	private static void quickSwitchWithAWrongPassword() throws Exception {
		// Kept so the wait below can insist on a different desktop instance.
		Desktop before = Desktop.getApplet();
		click(named(before, "BtnQuickLogin"));
		fill(dialog(QuickLoginDlg.class), "admin", "wrong");
		// The error box must show the wrong-password text LoginResult gives.
		assertEquals(LoginResult.getLoginStrResult(ILoginResult.NAME_RIGHT_PWD_WRONG), answer(JOptionPane.OK_OPTION));
		waitFor(() -> Desktop.getApplet() != null && Desktop.getApplet() != before);
	}

	/**
	 * The wizard is searched for inside the applet panel, where it and the desktop take turns.
	 */
	private static LoginGuide loginWizard() {
		return (LoginGuide) LoginWizardTest.find(NCAppletStub.getInstance().getAppletContainer().getAppletPanel(),
				LoginGuide.class);
	}

	/**
	 * Null when no module is open; otherwise the code of the first module, which must be an
	 * IFuncWindow.
	 */
	private static String openModuleCode() {
		java.util.List modules = ClientEnvironment.getInstance().getOpenModules();
		return modules.isEmpty() ? null : ((IFuncWindow) modules.get(0)).getModuleCode();
	}

	/**
	 * Depth-first search for a button by component name, taking the first match in child order; a
	 * nested match is searched for a second time to return it.
	 */
	private static AbstractButton named(Container c, String name) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && name.equals(k.getName()))
				return (AbstractButton) k;
			if (k instanceof Container && named((Container) k, name) != null)
				return named((Container) k, name);
		}
		return null;
	}

	/** Clicks later, as a user does: the modal dialogs it opens leave the test thread free. */
	private static void click(AbstractButton b) {
		assertNotNull(b);
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/**
	 * Polls every window for a showing instance of the type; if several show, the last one in
	 * Window.getWindows order is kept.
	 */
	private static <T extends UIDialog> T dialog(Class<T> type) throws Exception {
		Object[] found = new Object[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					found[0] = w;
			return found[0] != null;
		});
		return type.cast(found[0]);
	}

	/** Fills the dialog's text field (when user is given) and its password fields, then presses its first button. */
	private static void fill(UIDialog dlg, String user, String pwd) throws Exception {
		// Fields are set on the event thread and waited for; the button is then clicked later, so
		// a message box it opens doesn't block this thread.
		SwingUtilities.invokeAndWait(() -> fillFields(dlg.getContentPane(), user, pwd));
		// The first button in depth-first order is taken to be the confirm button.
		for (Component b : all(dlg.getContentPane()))
			if (b instanceof AbstractButton) {
				click((AbstractButton) b);
				return;
			}
	}

	/**
	 * JPasswordField is tested first because it extends JTextField; in the other order the
	 * password fields would receive the user text.
	 */
	private static void fillFields(Container c, String user, String pwd) {
		for (Component k : all(c))
			if (k instanceof JPasswordField)
				((JPasswordField) k).setText(pwd);
			else if (k instanceof JTextField && user != null)
				((JTextField) k).setText(user);
	}

	/**
	 * Every descendant of c, depth-first, each parent before its children.
	 */
	private static java.util.List<Component> all(Container c) {
		java.util.List<Component> list = new java.util.ArrayList<Component>();
		for (Component k : c.getComponents()) {
			list.add(k);
			if (k instanceof Container)
				list.addAll(all((Container) k));
		}
		return list;
	}

	/**
	 * Answers the message box that is showing, until it closes (a box just shown may still reset its value); returns
	 * its message.
	 */
	private static String answer(int option) throws Exception {
		// A box is a showing JDialog whose first content component is a JOptionPane.
		JDialog[] box = new JDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					box[0] = (JDialog) w;
			return box[0] != null;
		});
		JOptionPane pane = (JOptionPane) box[0].getContentPane().getComponent(0);
		// Setting UNINITIALIZED_VALUE first makes the next setValue a real change, so its property
		// change fires even when the option was set before; this repeats every 250 ms until the
		// box is gone.
		waitFor(() -> {
			SwingUtilities.invokeAndWait(() -> {
				pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
				pane.setValue(Integer.valueOf(option));
			});
			return !box[0].isShowing();
		});
		// The message as text, via String.valueOf, so a non-String message gives its toString.
		return String.valueOf(pane.getMessage());
	}

	/**
	 * Up to 120 checks 250 ms apart, about 30 s in all, then fails with an AssertionError; an
	 * exception from the condition propagates at once.
	 */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 120; i++) {
			if (condition.call().booleanValue())
				return;
			Thread.sleep(250);
		}
		throw new AssertionError("timed out");
	}
}
