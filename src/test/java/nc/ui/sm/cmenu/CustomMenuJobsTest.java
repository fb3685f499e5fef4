/*
 * Tests the custom menu features end to end on one shared desktop and server. Class setup starts
 * the web application on a fresh in-memory database, logs in as the demo user, fills
 * ClientEnvironment and shows a Desktop in a JFrame. Each test works the UI through drive, which
 * runs an action on the event thread and lets a handler answer every dialog it opens. Each test
 * then checks both the Swing state and what the custom menu services return. Tests delete the
 * shortcuts they create, because later ones read icon 0 of the panel.
 */
package nc.ui.sm.cmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import nc.bs.framework.comn.TestWebApp;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.jdbc.framework.PersistenceManager;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.IFuncWindow;
import nc.ui.sm.desktopicon.DesktopIconPanel;
import nc.ui.sm.login.LoginUIControl;
import nc.ui.sm.login.NCAppletStub;
import nc.vo.bd.CorpVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;
import nc.vo.sm.cmenu.CustomMenuButtonVO;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;
import nc.vo.sm.config.Account;
import nc.vo.sm.login.LoginSessBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Desktop shortcuts, the icon library and the shortcut buttons of the user demo, on the desktop as the login
 * builds it, with the server (the web application in Jetty on a fresh in-memory database). Swing: under Xvfb.
 */
public class CustomMenuJobsTest {

	/**
	 * Primary key of the demo user; shortcuts and buttons are queried for it.
	 */
	private static final String USER = "10010000000000000001";

	private static TestWebApp webapp;

	/**
	 * Directory under the test home for generated images and scripts.
	 */
	private static Path dir;

	private static JFrame frame;

	private static Desktop desktop;

	@BeforeClass
	public static void startDesktop() throws Exception {
		Path home = TestWebApp.home("cmenu-test-home", TestWebApp.memoryDatabase("cmenutest"));
		dir = Files.createDirectories(home.resolve("files"));
		System.setProperty("client.code.dir", home.resolve("client").toString());
		webapp = TestWebApp.start(home, 0);
		// The login result supplies the user, company and account that the desktop needs before
		// init.
		LoginSessBean lsb = login();
		ClientEnvironment ce = ClientEnvironment.getInstance();
		ce.setUser((UserVO) lsb.get(UserVO.class.getName()));
		ce.setCorporation((CorpVO) lsb.get(CorpVO.class.getName()));
		ce.setUserType(ClientEnvironment.USER);
		ce.setConfigAccount((Account) lsb.get(Account.class.getName()));
		ce.setBusinessDate(new UFDate("2024-03-15"));
		ce.setDate(new UFDate("2024-03-15"));
		NCAppletStub.getInstance().setParameter("USER_ID", USER);
		desktop = new Desktop();
		desktop.setLoginSessBean(lsb);
		// Init and display run on the event thread; invokeAndWait makes setup return only once the
		// frame is shown.
		SwingUtilities.invokeAndWait(() -> {
			desktop.init();
			frame = new JFrame();
			frame.add(desktop);
			frame.setSize(1000, 700);
			frame.setVisible(true);
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		// Each part may be null if setup failed partway.
		if (frame != null)
			SwingUtilities.invokeAndWait(() -> frame.dispose());
		if (webapp != null)
			webapp.stop();
	}

	/**
	 * Logs in with fixed account, data source, company, work date and demo credentials; element 1
	 * of the result is the session bean, whose "shortcutVO" entry a later test reads as a new
	 * login would see it.
	 */
	private static LoginSessBean login() throws Exception {
		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId("0001");
		lsb.setDataSourceName("design");
		lsb.setPk_corp("1001");
		lsb.setWorkDate("2024-03-15");
		lsb.setUserCode("demo");
		lsb.setPassword("demo");
		return (LoginSessBean) LoginUIControl.getInstance().login(lsb, null)[1];
	}

	private static DesktopIconPanel iconPanel() {
		return desktop.getDesktopPanel().getDesktopIconPanel();
	}

	/**
	 * The query VO has only the user id set.
	 */
	private static CustomMenuShortcutVO[] shortcuts() throws Exception {
		CustomMenuShortcutVO mine = new CustomMenuShortcutVO();
		mine.setUserId(USER);
		return SFServiceFacility.getCustomMenuQueryService().queryShortcutsByVO(mine, Boolean.FALSE);
	}

	private static String text(String id) {
		return NCLangRes.getInstance().getStrByID("smcomm", id);
	}

	@Test
	public void shortcutFromTheMenuTreeOpensItsNodeIsRenamedAndIsThereAtTheNextLogin() throws Exception {
		JTree tree = desktop.getDesktopPanel().getFuncCtrlPanel().getMenuTree();
		drive(() -> {
			tree.expandRow(0);
			// After expanding the root, row 1 is its first child; the click lands 5 pixels inside
			// that row, then the menu item is chosen.
			rightClick(tree, tree.getRowBounds(1).x + 5, tree.getRowBounds(1).y + 5);
			click(text("UPP1005-000136"));
		}, null);
		assertEquals(1, iconPanel().getDesktopIcons().size());
		// The server row keeps the node's function id and its name as icon text.
		assertEquals("0000SM10000000001001", shortcuts()[0].getFuncId());
		assertEquals("空节点", shortcuts()[0].getIconText());

		Component label = ((DesktopIcon) iconPanel().getDesktopIcons().get(0)).getComponent(0);
		// A left-button MOUSE_CLICKED on the icon label opens the node.
		drive(() -> label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON1_DOWN_MASK, 5,
				5, 1, false, MouseEvent.BUTTON1)), null);
		List modules = ClientEnvironment.getInstance().getOpenModules();
		// Opening is asynchronous, so the test waits up to 50 × 200 ms for a module.
		for (int i = 0; i < 50 && modules.isEmpty(); i++)
			Thread.sleep(200);
		IFuncWindow node = (IFuncWindow) modules.get(0);
		assertEquals("1001", node.getModuleCode());
		// Force-closed so that the open-module list is empty again for later tests that wait on
		// it.
		drive(() -> node.forceCloseWindow(), null);

		drive(() -> {
			rightClick(label, 5, 5);
			click(text("UPP1005-000153"));
		}, w -> {
			findAll(w, JTextField.class).get(0).setText("Empty A");
			findAll(w, JOptionPane.class).get(0).setValue(Integer.valueOf(JOptionPane.OK_OPTION));
		});
		// A fresh login returns the stored shortcut with the new text and the same function id.
		CustomMenuShortcutVO[] atLogin = (CustomMenuShortcutVO[]) login().get("shortcutVO");
		assertEquals(1, atLogin.length);
		assertEquals("Empty A", atLogin[0].getIconText());
		assertEquals("0000SM10000000001001", atLogin[0].getFuncId());

		drive(() -> {
			rightClick(label, 5, 5);
			click(text("UPP1005-000154"));
		}, null);
		// Deleting removes both the icon and the server row.
		assertEquals(0, iconPanel().getDesktopIcons().size());
		assertEquals(0, shortcuts().length);
	}

	@Test
	public void openingANodeFromItsIconLeavesTheDesktopFreeWithTheNormalCursor() throws Exception {
		drive(() -> iconPanel().createNewShortcut((CMenuItem) desktop.getDesktopPanel().getFuncCtrlPanel()
				.getFuncPowerTreeRoot().getFirstLeaf()), null);
		Component label = ((DesktopIcon) iconPanel().getDesktopIcons().get(0)).getComponent(0);
		drive(() -> leftClick(label), null);
		List modules = ClientEnvironment.getInstance().getOpenModules();
		// Waits until a module is open and the desktop is no longer busy, then another 500 ms
		// before reading the cursor.
		for (int i = 0; i < 50 && (modules.isEmpty() || desktop.isBusy()); i++)
			Thread.sleep(200);
		Thread.sleep(500);
		int cursor = iconPanel().getViewport().getCursor().getType();
		drive(() -> ((IFuncWindow) modules.get(0)).forceCloseWindow(), null);
		drive(() -> {
			rightClick(label, 5, 5);
			click(text("UPP1005-000154"));
		}, null);
		// The cursor is read before cleanup but asserted after it, so a failure does not leave the
		// shortcut behind.
		assertEquals(java.awt.Cursor.DEFAULT_CURSOR, cursor);
	}

	@Test
	public void uploadedIconsAreShownInTheLibraryAndOneBecomesTheShortcutIcon() throws Exception {
		String red = image("red.png", 24).toString(), blue = image("blue.png", 24).toString();
		drive(() -> {
			// Right-clicks an empty spot of the icon panel; the upload dialog takes several paths
			// separated by ";".
			rightClick(iconPanel(), 5, 300);
			click(text("UPP1005-000115"));
		}, w -> {
			((JTextField) named(w, "FilePathField")).setText(red + ";" + blue);
			((AbstractButton) named(w, "OKButton")).doClick();
		});
		drive(() -> {
			rightClick(iconPanel(), 5, 300);
			click(text("UPP1005-000180"));
		}, w -> {
			List<IconForSelected> icons = findAll(w, IconForSelected.class);
			// The library shows the two uploads plus the default icon, with blue.png first and 24
			// pixels wide, the size image draws.
			assertEquals(3, icons.size());
			assertEquals("blue.png", icons.get(0).getIconVO().getCIconID());
			assertEquals(24, icons.get(0).getIcon().getIconWidth());
			((IconLibManageDialog) w).closeButton_ActionPerformed();
		});

		drive(() -> iconPanel().createNewShortcut((CMenuItem) desktop.getDesktopPanel().getFuncCtrlPanel()
				.getFuncPowerTreeRoot().getFirstLeaf()), null);
		Component label = ((DesktopIcon) iconPanel().getDesktopIcons().get(0)).getComponent(0);
		drive(() -> {
			rightClick(label, 5, 5);
			click(text("UPP1005-000152"));
		}, w -> {
			// Selects the third icon in the library, which the assertion below shows is red.png.
			findAll(w, IconForSelected.class).get(2).setSelected(true);
			((IconLibManageDialog) w).closeButton_ActionPerformed();
		});
		assertEquals("red.png", shortcuts()[0].getIconId());
		drive(() -> {
			rightClick(label, 5, 5);
			click(text("UPP1005-000154"));
		}, null);

		// the default icon stays in the library; initialising an account's data puts it back
		SFServiceFacility.getCustomMenuService().deleteIcons("");
		String[] keys = SFServiceFacility.getCustomMenuQueryService().queryAllIconKeys();
		// After the delete call, only the default icon's key remains.
		assertEquals(1, keys.length);
		assertEquals(SFServiceFacility.getCustomMenuQueryService().getDefaultIconVO().getCIconID(), keys[0]);
		PersistenceManager pm = PersistenceManager.getInstance("design");
		// Empties the icon table directly, so only the init dialog can restore the default icon.
		pm.getJdbcSession().executeUpdate("delete from sm_custommenuicon");
		pm.release();
		InitIconLibDlg init = new InitIconLibDlg();
		drive(() -> {
			((JTextField) named(init, "TFDSName")).setText("design");
			((AbstractButton) named(init, "BtnStart")).doClick();
		}, null);
		// Initialising data source "design" puts the same default key back.
		assertEquals(keys[0], SFServiceFacility.getCustomMenuQueryService().queryAllIconKeys()[0]);
	}

	@Test
	public void shortcutButtonsRunAProgramScrollAndAreDeleted() throws Exception {
		CustomFuncBtnPanel strip = findAll(desktop, CustomFuncBtnPanel.class).get(0);
		File ran = dir.resolve("ran").toFile();
		// The script creates the "ran" file; it is made executable so the button can run it.
		Path script = Files.writeString(dir.resolve("prog.sh"), "#!/bin/sh\ntouch " + ran + "\n");
		script.toFile().setExecutable(true);
		drive(() -> strip.addShortcutButton(), w -> {
			AddShortcutDialog dlg = (AddShortcutDialog) w;
			ShortcutPropertyPanel p = dlg.getShortcutPropertyPanel();
			p.getNameTextField().setText("Prog");
			p.getLinkTextField().setText(script.toString());
			dlg.onSaveButtonClicked();
			p.getNameTextField().setText("Site");
			p.setType("2");
			p.getLinkTextField().setText("localhost/index.html");
			dlg.onSaveButtonClicked();
			dlg.onCloseButtonClicked();
		});
		List<ExeAppButton> buttons = findAll(strip, ExeAppButton.class);
		assertEquals(2, buttons.size());
		CustomMenuButtonVO mine = new CustomMenuButtonVO();
		mine.setUserId(USER);
		CustomMenuButtonVO[] stored = SFServiceFacility.getCustomMenuQueryService().queryButtonsByVO(mine, Boolean.TRUE);
		assertEquals("Site", stored[1].getItemname());
		assertEquals("http://localhost/index.html", stored[1].getLinkurl());
		drive(() -> buttons.get(0).doClick(), null);
		// Running is asynchronous; waits up to five seconds for the file.
		for (int i = 0; i < 50 && !ran.exists(); i++)
			Thread.sleep(100);
		assertTrue("the program ran", ran.exists());

		// The buttons sit in a row whose x position is how the strip scrolls.
		Container row = buttons.get(0).getParent();
		drive(() -> {
			// Shrinking the strip to 60×25 makes the buttons overflow; component 1 moves the row
			// from x 0 to -30, and component 0 moves it back to 0.
			strip.setSize(60, 25);
			strip.validate();
			leftClick(strip.getComponent(1));
		}, null);
		assertEquals(-30, row.getX());
		drive(() -> leftClick(strip.getComponent(0)), null);
		assertEquals(0, row.getX());

		// The handler answers both the manage dialog and the yes/no confirmation it raises.
		drive(() -> strip.manageButtonPanel(), w -> {
			if (w instanceof ManageShortcutDialog) {
				((JList) named(w, "ShortcutList")).setSelectionInterval(0, 1);
				((AbstractButton) named(w, "DeleteButton")).doClick();
				((AbstractButton) named(w, "CloseButton")).doClick();
			} else
				findAll(w, JOptionPane.class).get(0).setValue(Integer.valueOf(JOptionPane.YES_OPTION));
		});
		assertEquals(0, findAll(strip, ExeAppButton.class).size());
		// With no buttons left, the query returns null rather than an empty array.
		assertNull(SFServiceFacility.getCustomMenuQueryService().queryButtonsByVO(mine, Boolean.TRUE));
	}

	@Test
	public void shortcutPropertiesAreCheckedBeforeSaving() throws Exception {
		// An existing empty file, so prog is a valid program path and prog + "x" is a missing one.
		String prog = Files.writeString(dir.resolve("prog2.sh"), "").toString();
		CustomMenuButtonVO vo = new CustomMenuButtonVO();
		vo.setItemname("Dup");
		ExeAppButton dup = new ExeAppButton(vo);
		// Registers a button named "Dup" so that the name check finds a duplicate; it is removed
		// in finally.
		AllCCustomMenuItem.addButton(dup);
		try {
			// A blank name is refused, and " Dup " is trimmed and found as a duplicate; with
			// checkName false the same name passes.
			assertEquals("false " + text("UPP1005-000202"), check(" ", prog, "1", true, JOptionPane.OK_OPTION));
			assertEquals("false " + text("UPP1005-000203"), check(" Dup ", prog, "1", true, JOptionPane.OK_OPTION));
			assertEquals("true ", check("Dup", prog, "1", false, JOptionPane.OK_OPTION));
			// Next come a blank link, a missing file and an unknown scheme for type "2". For the
			// last link the panel asks yes or no and shows the message either way: No gives false
			// and Yes gives true.
			assertEquals("false " + text("UPP1005-000204"), check("New", " ", "1", true, JOptionPane.OK_OPTION));
			assertEquals("false " + text("UPP1005-000205"), check("New", prog + "x", "1", true, JOptionPane.OK_OPTION));
			assertEquals("false " + text("UPP1005-000206"), check("New", "nosuch://x", "2", true, JOptionPane.OK_OPTION));
			assertEquals("false " + text("UPP1005-000207"), check("New", "nohost.invalid", "2", true, JOptionPane.NO_OPTION));
			assertEquals("true " + text("UPP1005-000207"), check("New", "nohost.invalid", "2", true, JOptionPane.YES_OPTION));
			assertEquals("true ", check("New", "localhost/a", "2", true, JOptionPane.OK_OPTION));
		} finally {
			AllCCustomMenuItem.deleteButton(dup);
		}
	}

	@Test
	public void iconFilesAreCheckedBeforeUploading() throws Exception {
		// The files are padded to 2048 and 2049 bytes, so the size limit can be checked on both
		// sides.
		String exact = image("exact.png", 2048).toString(), big = image("big.png", 2049).toString();
		String notes = Files.writeString(dir.resolve("notes.txt"), "x").toString(), none = dir.resolve("none.png").toString();
		// The cases are a blank path, a missing file among others, a non-image and an oversized
		// file; both ";" and "," separate paths.
		assertEquals(text("UPP1005-000116"), upload(" "));
		assertEquals(text("UPP1005-000117", none), upload(exact + ";" + none));
		assertEquals(text("UPP1005-000118", notes), upload(notes));
		assertEquals(text("UPP1005-000119", big), upload(exact + "," + big));
		// A refused batch stores nothing, not even the valid exact.png.
		assertNull(SFServiceFacility.getCustomMenuQueryService().getIconVO("exact.png"));
		// An empty result means no messages; all 2048 bytes are stored, so the limit is inclusive.
		assertEquals("", upload(exact));
		assertEquals(2048, SFServiceFacility.getCustomMenuQueryService().getIconVO("exact.png").getIcon().length);
		SFServiceFacility.getCustomMenuService().deleteIcons("exact.png");
	}

	/** isInputValid of a property panel so filled: "result messages", a yes/no answered as given. */
	private static String check(String name, String link, String type, boolean checkName, int answer) throws Exception {
		// Fills a fresh panel and returns its validity, a space, then the joined messages, so a
		// valid panel with no messages gives "true ".
		ShortcutPropertyPanel p = new ShortcutPropertyPanel();
		p.getNameTextField().setText(name);
		p.setType(type);
		p.getLinkTextField().setText(link);
		boolean[] valid = new boolean[1];
		String messages = drive(() -> valid[0] = p.isInputValid(checkName),
				w -> findAll(w, JOptionPane.class).get(0).setValue(Integer.valueOf(answer)));
		return valid[0] + " " + messages;
	}

	/** OK in the upload dialog of the icon panel with that path text: the messages it shows. */
	private static String upload(String paths) throws Exception {
		// A new dialog per call; every message box it raises is confirmed with OK.
		AddIconDialog dlg = new AddIconDialog(iconPanel());
		((JTextField) named(dlg, "FilePathField")).setText(paths);
		return drive(() -> dlg.onOKButtonClicked(), w -> findAll(w, JOptionPane.class).get(0).setValue(
				Integer.valueOf(JOptionPane.OK_OPTION)));
	}

	private static String text(String id, String param) {
		return NCLangRes.getInstance().getStrByID("smcomm", id, null, new String[] { param });
	}

	/** A PNG image of that name, padded to at least that many bytes. */
	private static Path image(String name, int bytes) throws Exception {
		// Writes a black 24×24 RGB PNG, then appends zero bytes up to the requested size; max(0,
		// ...) appends nothing when the file is already larger.
		File f = dir.resolve(name).toFile();
		ImageIO.write(new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB), "png", f);
		Files.write(f.toPath(), new byte[(int) Math.max(0, bytes - f.length())], java.nio.file.StandardOpenOption.APPEND);
		return f.toPath();
	}

	/**
	 * Runs the action on the event thread; each dialog it shows on the way is handed to the handler (on the event
	 * thread, so a modal dialog of the action stays open meanwhile). Returns the messages of the option panes shown.
	 */
	private static String drive(Runnable action, Consumer<Window> handler) throws Exception {
		// done is set in finally so that polling stops even if the action throws; the failure is
		// kept and rethrown afterwards.
		AtomicBoolean done = new AtomicBoolean();
		Throwable[] failed = new Throwable[1];
		SwingUtilities.invokeLater(() -> {
			try {
				action.run();
			} catch (Throwable t) {
				failed[0] = t;
			} finally {
				done.set(true);
			}
		});
		List<Window> handled = new ArrayList<Window>();
		StringBuilder messages = new StringBuilder();
		// Polls every 100 ms, up to 300 times. Each showing dialog is handled once, and its
		// option-pane messages are recorded before the handler sees it.
		for (int i = 0; i < 300 && !done.get(); i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof java.awt.Dialog && w.isShowing() && !handled.contains(w)) {
					handled.add(w);
					for (JOptionPane pane : findAll(w, JOptionPane.class))
						messages.append(pane.getMessage());
					// The handler runs on the event thread; a modal dialog keeps events flowing,
					// so it runs while the action is blocked.
					SwingUtilities.invokeLater(() -> {
						try {
							// A null handler throws here, so the dialog is disposed and the test
							// fails; passing null means no dialog is expected.
							handler.accept(w);
						} catch (Throwable t) {
							failed[0] = t;
							w.dispose();
						}
					});
				}
		}
		// The action must end within the polling; any failure from the action or a handler
		// surfaces here.
		assertTrue("the action ends", done.get());
		if (failed[0] != null)
			throw new AssertionError(failed[0]);
		return messages.toString();
	}

	/**
	 * Sends a single button-3 MOUSE_CLICKED with the popup flag false, so the target must react to
	 * click events.
	 */
	private static void rightClick(Component c, int x, int y) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, InputEvent.BUTTON3_DOWN_MASK, x, y, 1, false,
				MouseEvent.BUTTON3));
	}

	/**
	 * A left click at (1, 1) with no modifier mask.
	 */
	private static void leftClick(Component c) {
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
	}

	/** Clicks the showing menu item or button with that text. */
	private static void click(String text) {
		// Menu items are AbstractButtons too, so the first showing button in any window with equal
		// text is clicked.
		for (Window w : Window.getWindows())
			for (AbstractButton b : findAll(w, AbstractButton.class))
				if (b.isShowing() && text.equals(b.getText())) {
					b.doClick();
					return;
				}
		throw new AssertionError("no " + text);
	}

	/**
	 * Unlike a null result, this fails at once when no component has the name.
	 */
	private static Component named(Container c, String name) {
		for (Component k : findAll(c, Component.class))
			if (name.equals(k.getName()))
				return k;
		throw new AssertionError("no " + name);
	}

	/**
	 * Collects matches depth-first in component order, nested ones included.
	 */
	private static <T> List<T> findAll(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(findAll((Container) k, type));
		}
		return found;
	}
}
