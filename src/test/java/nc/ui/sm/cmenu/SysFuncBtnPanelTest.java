/*
 * Runs the desktop's system-function buttons end to end against a server in a separate JVM.
 * loginAsDemo runs once: it writes saved client settings, starts the server and polls until it
 * answers, starts the client through JStarter, and swaps the applet stub's browser context for a
 * proxy that records requested documents into shown. It then logs in and shows the desktop. Each
 * test clicks buttons on the event thread through edt or invokeLater, polls for the windows they
 * open with waitFor, and reads them through find. All tests share the one logged-in client, its
 * singletons and the shown list.
 */
package nc.ui.sm.cmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

import nc.bs.framework.comn.TestWebApp;
import nc.bs.framework.comn.cli.ClientProxyImpl;
import nc.servlet.call.NCPreformanceFrame;
import nc.starter.test.JStarter;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ButtonObject;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.CommandDialog;
import nc.ui.pub.CommandWindow;
import nc.ui.pub.ErrorHistroyDlg;
import nc.ui.pub.FuncNodeStarter;
import nc.ui.pub.IFuncWindow;
import nc.ui.pub.ToftPanel;
import nc.ui.sm.clientsetup.ClientSetup;
import nc.ui.sm.clientsetup.ClientSetupCache;
import nc.ui.sm.login.AboutDialog2;
import nc.ui.sm.login.LoginUIControl;
import nc.ui.sm.login.LoginWizardTest;
import nc.ui.sm.login.NCAppletStub;
import nc.ui.sm.login.VersionInfoDlg;
import nc.vo.ml.LanguageTranslatorFactor;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.starter.MyAppletStub;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop's system functions as a user reaches them: the server in a JVM of its own (a copy of home/ on a fresh
 * in-memory database), the client started by JStarter and logged in as demo; the buttons of the desktop strip, the
 * command window and a node's title bar. Swing: run under xvfb-run.
 */
public class SysFuncBtnPanelTest {

	/**
	 * The server JVM, kept so stopServer can destroy it; it stays null if setup fails before the
	 * process starts.
	 */
	private static Process server;

	/**
	 * Scheme, loopback host and the chosen port with no trailing slash; get and fetchStub append
	 * paths to it, and the help test strips it off recorded URLs.
	 */
	private static String base;

	/** The documents the client asked the browser to show. */
	private static final java.util.List<URL> shown = new java.util.ArrayList<URL>();

	/** A node that reports an error through its frame. */
	public static class FailingNode extends ToftPanel {
		public String getTitle() {
			return "failing node";
		}

		/**
		 * Buttons are ignored; the node is only used to raise an error message through its frame.
		 */
		public void onButtonClicked(ButtonObject bo) {
		}
	}

	@BeforeClass
	public static void loginAsDemo() throws Exception {
		// The property is set before anything else so the client started later in this JVM uses
		// this directory; the console test reads its log file from the same property.
		Path ccd = Paths.get("target", "sysfunc-ccd").toAbsolutePath();
		System.setProperty("client.code.dir", ccd.toString());
		// demo's client settings from an earlier session: console level DEBUG, output also to file
		ClientSetup kept = new ClientSetup();
		kept.put("logLevel", "DEBUG");
		kept.putBoolean("$isWriteToFile$", true);
		// The settings go under clientsetup/0001, the account id the login below uses; the console
		// test expects DEBUG and the to-file flag restored from this file.
		Path csf = ccd.resolve("clientsetup/0001/cs100110010000000000000001.csf");
		Files.createDirectories(csf.getParent());
		try (ObjectOutputStream out = new ObjectOutputStream(Files.newOutputStream(csf))) {
			out.writeObject(kept);
		}
		Path home = TestWebApp.home("sysfunc-home", TestWebApp.memoryDatabase("sysfunc"));
		int port;
		// Port 0 makes the OS pick a free port; the socket is closed again so the server JVM can
		// bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		base = "http://127.0.0.1:" + port;
		// Starts LoginWizardTest's main in a fresh JVM on the same classpath, with the port and
		// the home copy as arguments; inheritIO mixes its output into the test's.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				LoginWizardTest.class.getName(), String.valueOf(port), home.toString()).inheritIO().start();
		// get returns null on any failure, so this polls up to 120 times at 500 ms, about 60
		// seconds, until the startup servlet answers; after that the client is started whether or
		// not it did.
		for (int i = 0; i < 120 && get("/StartupServlet") == null; i++)
			Thread.sleep(500);
		JStarter.main(new String[] { "127.0.0.1", String.valueOf(port) });
		// Up to 60 waits of 500 ms, about 30 seconds, for the client's applet container, since the
		// stub is installed into it next.
		for (int i = 0; i < 60 && NCAppletStub.getInstance().getAppletContainer() == null; i++)
			Thread.sleep(500);
		// the same stub the client got, whose browser only records what it is asked to show
		MyAppletStub stub = fetchStub();
		// The private context field is replaced by reflection with a dynamic proxy: every
		// AppletContext call returns null, and showDocument also appends its URL to shown.
		Field context = MyAppletStub.class.getDeclaredField("context");
		context.setAccessible(true);
		context.set(stub, Proxy.newProxyInstance(AppletContext.class.getClassLoader(), new Class[] { AppletContext.class },
				(p, m, args) -> {
					if (m.getName().equals("showDocument"))
						shown.add((URL) args[0]);
					return null;
				}));
		// Installing the altered stub in the running container routes the client's later
		// showDocument calls into shown instead of a browser.
		NCAppletStub.getInstance().getAppletContainer().setStub(stub);

		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId("0001");
		lsb.setDataSourceName("design");
		lsb.setPk_corp("1001");
		lsb.setWorkDate("2024-03-15");
		lsb.setUserCode("demo");
		lsb.setPassword("demo");
		// Element 0 of the result is the login status, expected 0, and element 1 is the session
		// bean the desktop is shown for.
		Object[] result = LoginUIControl.getInstance().login(lsb, null);
		assertEquals(Integer.valueOf(0), result[0]);
		LoginUIControl.getInstance().showDesktop((LoginSessBean) result[1]);
	}

	@AfterClass
	public static void stopServer() {
		if (server != null)
			server.destroy();
	}

	@Test
	public void helpButtonOpensTheHelpTreeOfTheAccount() throws Exception {
		edt(() -> strip("UPP1005-000064").doClick());
		// shown is shared by the whole class and never cleared, so exactly one entry holds only
		// while no earlier test has made the client show a document.
		assertEquals(1, shown.size());
		String url = shown.get(0).toString();
		assertTrue(url, url.startsWith(base + "/helpmain.jsp?datasource=design&langcode="));
		// The recorded URL is fetched back from the server by stripping base, and the page must
		// list the three nodes checked below.
		String page = get(url.substring(base.length()));
		assertTrue(page, page.contains("10 客户端工具") && page.contains("1001 空节点") && page.contains("2002 业务流程维护"));
	}

	@Test
	public void aboutAndCommandsShowWhatTheServerAnswers() throws Exception {
		// The click is queued with invokeLater rather than edt, so the test does not wait for the
		// click to return and instead polls for the dialog it opens; the same pattern recurs
		// below.
		SwingUtilities.invokeLater(() -> strip("BtnAbout").doClick());
		AboutDialog2 about = waitFor(AboutDialog2.class);
		SwingUtilities.invokeLater(() -> ((AbstractButton) find(about, AbstractButton.class, "版本信息")).doClick());
		VersionInfoDlg versions = waitFor(VersionInfoDlg.class);
		JTree tree = (JTree) find(versions, JTree.class, null);
		StringBuilder products = new StringBuilder();
		for (int i = 0; i < tree.getModel().getChildCount(tree.getModel().getRoot()); i++)
			products.append(tree.getModel().getChild(tree.getModel().getRoot(), i)).append('\n');
		assertTrue(products.toString(), products.indexOf("sm System management") >= 0 && products.indexOf("sysfunc ") >= 0);
		// Both dialogs are disposed before the command checks so they do not stay showing for find
		// and waitFor in later steps.
		edt(() -> versions.dispose());
		edt(() -> about.dispose());

		String lines = command("Version sm");
		assertTrue(lines, lines.contains("sm (") && !lines.contains("UPP1005-000033"));
		lines = command("People");
		assertTrue(lines, lines.contains("demo"));
	}

	@Test
	public void consoleShowsSystemOutAndKeepsItsSettings() throws Exception {
		NCPreformanceFrame console = NCPreformanceFrame.getShareNCPreformanceFrame();
		// The first combo box and the buttons with these texts in the shared console frame, found
		// depth first.
		JComboBox level = (JComboBox) find(console, JComboBox.class, null);
		AbstractButton toFile = (AbstractButton) find(console, AbstractButton.class, "To File");
		AbstractButton remote = (AbstractButton) find(console, AbstractButton.class, "Remote Call");
		// restored at login from the client settings
		assertEquals("DEBUG", level.getSelectedItem());
		assertTrue(toFile.isSelected());

		// The marker is printed after the click, then the console's text area is polled up to 20
		// times at 250 ms for it; the same text must also reach SYSTEM_OUT_0.log under
		// client.code.dir.
		edt(() -> strip("UPP1005-000075").doClick());
		System.out.println("console marker");
		JTextComponent out = (JTextComponent) find(console, JTextComponent.class, null);
		for (int i = 0; i < 20 && !out.getText().contains("console marker"); i++)
			Thread.sleep(250);
		assertTrue(out.getText().contains("console marker"));
		Path log = Paths.get(System.getProperty("client.code.dir"), "LOG", "SYSTEM_OUT_0.log");
		assertTrue(new String(Files.readAllBytes(log), StandardCharsets.UTF_8).contains("console marker"));

		// Both changes run in one event-thread task; the checks read the current client setup and
		// the static remote-call flag, which a second click on Remote Call clears again.
		edt(() -> {
			level.setSelectedItem("ERROR");
			remote.doClick();
		});
		assertEquals("ERROR", ClientSetupCache.getCurrentClientSetup().get("logLevel"));
		assertTrue(ClientProxyImpl.needRemoteCallStack);
		edt(() -> remote.doClick());
		assertTrue(!ClientProxyImpl.needRemoteCallStack);
	}

	@Test
	public void historyListsTheErrorsOfANodeAndTheMenuTogglesNullTranslation() throws Exception {
		FuncRegisterVO vo = new FuncRegisterVO();
		vo.setFunCode("9001");
		vo.setFunName("failing node");
		vo.setClassName(FailingNode.class.getName());
		// The new window is read as the first open module, so no other node may be open at this
		// point.
		edt(() -> FuncNodeStarter.openFrame(vo, -1, null, Desktop.getApplet(), true));
		IFuncWindow win = (IFuncWindow) ClientEnvironment.getInstance().getOpenModules().get(0);
		// Queued so the error dialog it shows does not block the test; the first showing JDialog
		// is taken as that dialog and disposed.
		SwingUtilities.invokeLater(() -> ((ToftPanel) win.getFuncPanel().getToftPanel()).showErrorMessage("the disk is full"));
		waitFor(javax.swing.JDialog.class).dispose();
		// This button is looked up by its resource text in the node window's own system button
		// panel, not in the desktop strip.
		SwingUtilities.invokeLater(() -> ((AbstractButton) find(win.getFuncPanel().getFPSysBtnPanel(), AbstractButton.class,
				text("UPP1005-000065"))).doClick());
		ErrorHistroyDlg history = waitFor(ErrorHistroyDlg.class);
		JTable table = (JTable) find(history, JTable.class, null);
		// One row for the one message; column 1 holds its text.
		assertEquals(1, table.getRowCount());
		assertEquals("the disk is full", table.getValueAt(0, 1));
		edt(() -> {
			history.dispose();
			win.forceCloseWindow();
		});

		// The flag is read before the clicks so the check holds whichever way it started; the menu
		// item is searched in every showing window.
		boolean before = LanguageTranslatorFactor.getInstance().isNullTrans();
		edt(() -> strip("UPP1005-000208").doClick());
		edt(() -> ((AbstractButton) find(null, AbstractButton.class, text("UPP1005-000273"))).doClick());
		assertEquals(!before, LanguageTranslatorFactor.getInstance().isNullTrans());
	}

	@Test
	public void commandWindowRunsFunctionCodesWorkAndAway() throws Exception {
		// A number opens that function node without a dialog, so the test polls up to 5 seconds
		// for it among the open modules.
		command("1001");
		for (int i = 0; i < 20 && ClientEnvironment.getInstance().getOpenModules().isEmpty(); i++)
			Thread.sleep(250);
		String lines = command("Work demo");
		assertTrue(lines, lines.contains("1001    1001"));
		edt(() -> ((IFuncWindow) ClientEnvironment.getInstance().getOpenModules().get(0)).forceCloseWindow());

		// Each command asks for confirmation; the yes button is found by Swing's localized text,
		// and a second later no dialog may still be showing.
		for (String away : new String[] { "Out", "In" }) {
			runCommand(away);
			javax.swing.JDialog ask = waitFor(javax.swing.JDialog.class);
			edt(() -> ((AbstractButton) find(ask, AbstractButton.class, UIManager.getString("OptionPane.yesButtonText"))).doClick());
			Thread.sleep(1000);
			for (Window w : Window.getWindows())
				assertTrue("no error after " + away, !(w instanceof javax.swing.JDialog) || !w.isShowing());
		}
	}

	/** Runs a command in the desktop's command window and returns the lines of the dialog it opens. */
	private static String command(String text) throws Exception {
		runCommand(text);
		// For an all-digit command no CommandDialog is awaited: "1001" returns null, while
		// "People" returns the dialog's list lines.
		if (text.matches("\\d+"))
			return null;
		CommandDialog dlg = waitFor(CommandDialog.class);
		JList list = (JList) find(dlg, JList.class, null);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.getModel().getSize(); i++)
			sb.append(list.getModel().getElementAt(i)).append('\n');
		edt(() -> dlg.dispose());
		return sb.toString();
	}

	private static void runCommand(String text) throws Exception {
		// The strip click runs through edt, so the command window is registered in
		// ClientEnvironment under this key before it is read; setting the text and firing the
		// action are queued so a dialog the command opens does not block the test.
		edt(() -> strip("UPP1005-000063").doClick());
		CommandWindow cw = (CommandWindow) ClientEnvironment.getInstance().getValue("nc.ui.pub.FramePanel.COMMAND_WINDOW");
		SwingUtilities.invokeLater(() -> {
			cw.getTfCommand().setText(text);
			cw.getTfCommand().postActionEvent();
		});
	}

	/** The button of the desktop strip with that name or with the text of that resource id as tooltip. */
	private static AbstractButton strip(String tip) {
		SysFuncBtnPanel panel = (SysFuncBtnPanel) find(Desktop.getApplet(), SysFuncBtnPanel.class, null);
		// A child matches by component name, as with BtnAbout, or by a tooltip equal to the
		// resolved resource text; every child of the strip is cast to AbstractButton.
		for (Component c : panel.getComponents())
			if (tip.equals(c.getName()) || text(tip).equals(((AbstractButton) c).getToolTipText()))
				return (AbstractButton) c;
		throw new AssertionError("no button " + tip);
	}

	private static String text(String smcommId) {
		// Resolves the id in the smcomm resource group.
		return NCLangRes.getInstance().getStrByID("smcomm", smcommId);
	}

	private static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
		// Polls all windows up to 60 times at 250 ms, about 15 seconds, and returns the first
		// showing one of the type; disposed dialogs are not showing, so they are never found
		// again.
		for (int i = 0; i < 60; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(250);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	/** The first component of the type (with that text or tooltip, when given) in c, or in any window when c is null. */
	private static Component find(Component c, Class<?> type, String text) {
		// With no root, each showing window is searched in turn and the first hit wins.
		if (c == null) {
			for (Window w : Window.getWindows()) {
				Component f = w.isShowing() ? find(w, type, text) : null;
				if (f != null)
					return f;
			}
			return null;
		}
		// When text is given the match casts c to AbstractButton, so text may be passed only with
		// a button type; it matches the button's text or its tooltip.
		if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())
				|| text.equals(((AbstractButton) c).getToolTipText())))
			return c;
		// Depth first: a component is checked before its children, and children in container
		// order.
		if (c instanceof Container)
			for (Component k : ((Container) c).getComponents()) {
				Component f = find(k, type, text);
				if (f != null)
					return f;
			}
		return null;
	}

	private static void edt(Runnable r) throws Exception {
		// Must not be called from the event thread itself; an exception thrown by r comes back
		// wrapped in an InvocationTargetException.
		SwingUtilities.invokeAndWait(r);
	}

	private static String get(String path) {
		try (InputStream in = new URL(base + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			// Any failure, such as a refused connection or an error status, yields null, which the
			// startup loop reads as not ready yet.
			return null;
		}
	}

	private static MyAppletStub fetchStub() throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(base + "/service/jstarterservlet").openConnection();
		// Opening and closing the output stream with no body makes the request a POST; the answer
		// is one serialized MyAppletStub.
		con.setDoOutput(true);
		con.getOutputStream().close();
		try (ObjectInputStream in = new ObjectInputStream(con.getInputStream())) {
			return (MyAppletStub) in.readObject();
		}
	}
}
