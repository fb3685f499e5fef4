/*
 * Opens function nodes through FuncNodeStarter on the Swing event thread and checks the frame or
 * dialog, the button bar, the status bar and the toolbar dialog that result. ButtonNode serves as
 * a node that records every button click it receives. ClientEnvironment is set up once with an
 * administrator user and a company. open() relies on exactly one module being open after each
 * start, and closeAll keeps that true by force-closing every module after each test. Component
 * work runs through invokeAndWait, and flushEvents drains any events a click or update posts
 * before the assertions run.
 */
package nc.ui.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import nc.ui.pub.developtool.EmptyUI;
import nc.vo.bd.CorpVO;
import nc.vo.sm.UserVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A function node opened by FuncNodeStarter from its FuncRegisterVO, and a click on its button
 * bar reaching the node (run under Xvfb).
 */
public class FuncNodeStarterTest {

	/** A node with one button and an exclusive check group of two. */
	public static class ButtonNode extends ToftPanel {
		/**
		 * save and view are the two top-level buttons on the bar. list and card are children of
		 * view, forming its exclusive check group, with list selected at the start.
		 */
		final ButtonObject save = new ButtonObject("Save", "Save", 0, "save");
		final ButtonObject view = new ButtonObject("View", "View", 0, "view");
		final ButtonObject list = new ButtonObject("List", "List", 0, "list");
		final ButtonObject card = new ButtonObject("Card", "Card", 0, "card");
		/**
		 * Every ButtonObject handed to onButtonClicked, kept in order, so tests can check which
		 * button reached the node and how often.
		 */
		final List<ButtonObject> clicked = new ArrayList<ButtonObject>();

		public ButtonNode() {
			// A check group in exclusive mode means that selecting one child clears its siblings,
			// as checkingAnItemOfAnExclusiveGroupClearsTheOthers verifies for list and card.
			view.setCheckboxGroup(true);
			view.setExclusiveMode(true);
			view.addChildButton(list);
			view.addChildButton(card);
			list.setSelected(true);
			setButtons(new ButtonObject[] { save, view });
		}

		public String getTitle() {
			return "button node";
		}

		public void onButtonClicked(ButtonObject bo) {
			clicked.add(bo);
		}
	}

	@BeforeClass
	public static void environment() {
		// This is static client state shared by all tests. It is set once and nothing in the class
		// clears it.
		ClientEnvironment ce = ClientEnvironment.getInstance();
		ce.setUserType(ClientEnvironment.SYSTEM_ADM);
		UserVO user = new UserVO();
		user.setPrimaryKey("10010000000000000001");
		ce.setUser(user);
		CorpVO corp = new CorpVO();
		corp.setPrimaryKey("1001");
		ce.setCorporation(corp);
	}

	@After
	public void closeAll() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The open-module list is copied before the loop because closing a window removes
				// it from that list, as nodeOpensInAFrameAndClosesOnRequest shows. Walking the
				// live list would change it underneath the loop.
				for (Object w : new ArrayList<Object>(ClientEnvironment.getInstance().getOpenModules()))
					((IFuncWindow) w).forceCloseWindow();
			}
		});
	}

	private static FuncRegisterVO frVO(String code, String className) {
		FuncRegisterVO vo = new FuncRegisterVO();
		// The function code is appended to a fixed key prefix, so each code gets its own primary
		// key. Tests can reuse codes 1001 and 9001 because closeAll removes the previous window.
		vo.setPrimaryKey("0000SM1000000000" + code);
		vo.setFunCode(code);
		vo.setFunName("node " + code);
		vo.setClassName(className);
		vo.setDispCode(code);
		return vo;
	}

	/**
	 * The dialog flag chooses openDialog over openFrame, and the call runs on the event thread.
	 * The size assertion fails if an earlier window was left open or if the node failed to
	 * register itself.
	 */
	private static IFuncWindow open(final FuncRegisterVO vo, final boolean dialog) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				if (dialog)
					FuncNodeStarter.openDialog(vo, -1, null, null, true, false);
				else
					FuncNodeStarter.openFrame(vo, -1, null, null, true);
			}
		});
		List modules = ClientEnvironment.getInstance().getOpenModules();
		assertEquals(1, modules.size());
		return (IFuncWindow) modules.get(0);
	}

	@Test
	public void nodeOpensInAFrameAndClosesOnRequest() throws Exception {
		final IFuncWindow win = open(frVO("1001", "nc.ui.pub.developtool.EmptyUI"), false);
		assertTrue(win instanceof Frame);
		assertTrue(((Frame) win).isShowing());
		assertEquals("1001", win.getModuleCode());
		assertTrue(win.getFuncPanel().getToftPanel() instanceof EmptyUI);
		assertSame(win, win.getFuncPanel().getParentFuncWindow());
		// The result of closeWindow is a request that may be refused, so it is captured on the
		// event thread through a one-element array. For EmptyUI the request succeeds, the frame is
		// hidden and the module list becomes empty.
		final boolean[] closed = new boolean[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				closed[0] = win.closeWindow();
			}
		});
		assertTrue(closed[0]);
		assertFalse(((Frame) win).isShowing());
		assertTrue(ClientEnvironment.getInstance().getOpenModules().isEmpty());
	}

	@Test
	public void nodeOpensInADialog() throws Exception {
		IFuncWindow win = open(frVO("1001", "nc.ui.pub.developtool.EmptyUI"), true);
		assertTrue(win instanceof java.awt.Dialog);
		assertTrue(((java.awt.Dialog) win).isShowing());
	}

	@Test
	public void buttonClickReachesTheNode() throws Exception {
		IFuncWindow win = open(frVO("9001", ButtonNode.class.getName()), false);
		ButtonNode node = (ButtonNode) win.getFuncPanel().getToftPanel();
		// This is the MenuButton on the bar showing the text Save, not the node's ButtonObject of
		// the same name.
		final MenuButton save = findButton(win.getFuncPanel(), "Save");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				save.doClick();
			}
		});
		// Handling the click may post further events, so the queue is drained before the clicks
		// are counted.
		flushEvents();
		assertEquals(1, node.clicked.size());
		assertSame(node.save, node.clicked.get(0));
	}

	@Test
	public void checkingAnItemOfAnExclusiveGroupClearsTheOthers() throws Exception {
		IFuncWindow win = open(frVO("9001", ButtonNode.class.getName()), false);
		final ButtonNode node = (ButtonNode) win.getFuncPanel().getToftPanel();
		// Card is not on the bar itself but in the popup menu of the View button, so the search
		// starts from that menu.
		final MenuCheckboxItem card = (MenuCheckboxItem) findButton(
				((MenuButton) findButton(win.getFuncPanel(), "View")).getPopupMenu(), "Card");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				card.doClick();
			}
		});
		flushEvents();
		assertTrue(node.card.isSelected());
		assertFalse(node.list.isSelected());
		assertEquals(1, node.clicked.size());
		assertSame(node.card, node.clicked.get(0));
	}

	@Test
	public void nodeMessagesReachTheFrame() throws Exception {
		final IFuncWindow win = open(frVO("9001", ButtonNode.class.getName()), false);
		final ButtonNode node = (ButtonNode) win.getFuncPanel().getToftPanel();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The hint text and the disabled Save button are set on the node only. After
				// updateButtons they must appear in the frame's status bar and in the bar button.
				node.showHintMessage("saved");
				node.save.setEnabled(false);
				node.updateButtons();
			}
		});
		flushEvents();
		assertEquals("saved", win.getFuncPanel().getStatusBar().getHintLabel().getText());
		assertFalse(findButton(win.getFuncPanel(), "Save").isEnabled());
	}

	@Test
	public void nodeWithoutMenuPanelHidesTheButtonBar() throws Exception {
		// The panel is built without any window. A node that returns false from isshowMenuPanel
		// must leave the button bar out of the panel's component tree.
		FramePanel fp = new FramePanel();
		fp.addClientPanel(new ButtonNode() {
			public boolean isshowMenuPanel() {
				return false;
			}
		});
		assertFalse(SwingUtilities.isDescendingFrom(fp.getButtonBar(), fp));
	}

	@Test
	public void popupOfAParentOnABarNotShowingIsNotOpened() throws Exception {
		FramePanel fp = new FramePanel();
		ButtonNode node = new ButtonNode();
		fp.addClientPanel(node);
		// The bar is not showing on screen, so asking it to open the View popup must leave the
		// popup hidden rather than open it.
		fp.getButtonBar().showPopupChildMenu(node.view);
		assertFalse(((MenuButton) findButton(fp, "View")).getPopupMenu().isVisible());
	}

	@Test
	public void heldScrollArrowMovesTheBarOnTheEventThread() throws Exception {
		final IFuncWindow win = open(frVO("9001", ButtonNode.class.getName()), false);
		final FramePanel fp = win.getFuncPanel();
		// Becomes true if any component inside the frame panel requests a repaint from a thread
		// other than the event thread.
		final boolean[] offEdt = new boolean[1];
		// The replacement repaint manager is installed for the whole toolkit, so the finally block
		// puts the default back whatever the outcome.
		RepaintManager.setCurrentManager(new RepaintManager() {
			public void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
				offEdt[0] |= !SwingUtilities.isEventDispatchThread() && SwingUtilities.isDescendingFrom(c, fp);
				super.addDirtyRegion(c, x, y, w, h);
			}
		});
		try {
			// A 60-pixel-wide frame is narrower than the button bar, so the bar needs scrolling
			// and the > arrow can be found.
			SwingUtilities.invokeAndWait(() -> ((Frame) win).setSize(60, 300));
			flushEvents();
			JButton right = findButton(fp, ">");
			// Press and release go straight to the panel's mouse listener with the arrow as the
			// event source. Holding for 800 ms lets the repeated scrolling move the bar to a
			// negative x.
			SwingUtilities.invokeAndWait(() -> fp.mousePressed(new MouseEvent(right, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false)));
			Thread.sleep(800);
			SwingUtilities.invokeAndWait(() -> fp.mouseReleased(new MouseEvent(right, MouseEvent.MOUSE_RELEASED, 0, 0, 1, 1, 1, false)));
			assertTrue(fp.getButtonBar().getX() < 0);
			assertFalse(offEdt[0]);
		} finally {
			RepaintManager.setCurrentManager(null);
		}
	}

	@Test
	public void toolbarListRowShowsItsLoadedIcon() throws Exception {
		// A 4 by 4 image is written as toolbar/icon/tb.png under the test classes' location, so
		// the dialog's lookup of the icon named tb.png finds it.
		File png = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()), "toolbar/icon/tb.png");
		png.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png", png);
		final ButtonObject bo = new ButtonObject("Tb", "Tb", 0, "tb.png");
		// Component 1 of the content pane, and component 1 inside that, are the panel and the
		// scroll pane holding the toolbar list. These indexes follow the dialog's layout and break
		// if it changes.
		Container main = (Container) new CustomToolBarDlg(null, null, new ButtonObject[] { bo }).getContentPane().getComponent(1);
		final JList list = (JList) ((JScrollPane) main.getComponent(1)).getViewport().getView();
		final int[] width = new int[1];
		// The renderer is asked twice, 300 ms apart, because the first call may come before the
		// icon has loaded. The second call must see the 4-pixel-wide image.
		for (int i = 0; i < 2; i++) {
			SwingUtilities.invokeAndWait(() -> width[0] = ((JLabel) list.getCellRenderer().getListCellRendererComponent(list, bo, 0, false, false)).getIcon().getIconWidth());
			Thread.sleep(300);
		}
		assertEquals("the row is drawn again with the loaded icon", 4, width[0]);
	}

	/**
	 * Each empty invokeAndWait returns only after every event queued before it has run. Three
	 * rounds therefore also cover events posted by those events, up to two levels deep.
	 */
	private static void flushEvents() throws Exception {
		for (int i = 0; i < 3; i++)
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
				}
			});
	}

	/**
	 * Depth-first search by button text that returns null when nothing matches. The unchecked cast
	 * relies on the caller expecting the right button type.
	 */
	private static <T extends javax.swing.AbstractButton> T findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) child).getText()))
				return (T) child;
			if (child instanceof Container) {
				T found = findButton((Container) child, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
