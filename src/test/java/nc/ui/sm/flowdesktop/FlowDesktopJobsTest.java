/*
 * Runs the flow desktop jobs against a server started once in startServer, which also fills the
 * ClientEnvironment singleton and the applet stub's USER_ID read by the client code. chart builds
 * flow XML from step ids, flowVO wraps it in a BusiFlowVO, and insert stores a flow through the
 * desktop service. tree, root and select reach into a FlowTreeScrollPanel's tree. The database is
 * not cleared between tests, so tests that add directories read the newest ones from the end of
 * the root's children, and the drag test deletes its own rows afterwards.
 */
package nc.ui.sm.flowdesktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import nc.bs.framework.comn.TestWebApp;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.UIList;
import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.cmenu.DesktopCenterPanelV30;
import nc.ui.sm.flowcharticon.FlowcharIconPanel;
import nc.ui.sm.login.NCAppletStub;
import nc.vo.bd.CorpVO;
import nc.vo.pub.bizflow.FuncStep;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;
import nc.vo.sm.flowcharticon.FlowchartIconVO;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The flow jobs as the client runs them, on the server in the same JVM (the web application in
 * Jetty on a fresh in-memory database): the maintenance node, browsing with drill-down, the user's
 * own flows on the desktop, flow-chart icons and the export. Swing: run under xvfb-run.
 */
public class FlowDesktopJobsTest {

	/**
	 * Shared by all tests; stopServer checks it for null because start may have thrown.
	 */
	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		Path home = TestWebApp.home("flowjobs-test-home", TestWebApp.memoryDatabase("flowjobstest"));
		// Set before the server starts; it points at the client folder under the test home.
		System.setProperty("client.code.dir", home.resolve("client").toString());
		webapp = TestWebApp.start(home, 0);
		// The user key matches the stub's USER_ID, which the desktop test expects as the owner of
		// a custom flow.
		ClientEnvironment ce = ClientEnvironment.getInstance();
		ce.setUserType(ClientEnvironment.USER);
		UserVO user = new UserVO();
		user.setPrimaryKey("10010000000000000001");
		ce.setUser(user);
		CorpVO corp = new CorpVO();
		corp.setPrimaryKey("1001");
		ce.setCorporation(corp);
		ce.setBusinessDate(new UFDate("2024-03-15"));
		ce.setDate(new UFDate("2024-03-15"));
		NCAppletStub.getInstance().setParameter("USER_ID", "10010000000000000001");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	/** A chart whose steps are the given function ids ("f...") and subflow references (others). */
	private static String chart(String name, String... steps) {
		// Step i gets id "s" + i. Ids starting with "f" become function ids, and any other id
		// becomes a subflow reference. Each box is 91 by 31 at y 10 and x = 10 + 150 * i, so step
		// 0 sits at x 10 and step 1 at x 160. The empty Icon attribute is what the icon test
		// replaces.
		StringBuilder sb = new StringBuilder("<BizFlow Id=\"" + name + "\" Name=\"" + name + "\"><FlowHeader/><FuncSteps>");
		for (int i = 0; i < steps.length; i++)
			sb.append("<FuncStep Id=\"s" + i + "\" Name=\"" + steps[i] + "\" Icon=\"\">")
					.append(steps[i].startsWith("f") ? "<FunId>" + steps[i] + "</FunId>" : "<Subflow RefId=\"" + steps[i] + "\"/>")
					.append("<ExtendedAttributes><ExtendedAttribute Name=\"Dimension\" Value=\"" + (10 + 150 * i)
							+ ",10,91,31\"/></ExtendedAttributes></FuncStep>");
		return sb.append("</FuncSteps></BizFlow>").toString();
	}

	private static BusiFlowVO flowVO(String name, String... steps) {
		BusiFlowVO vo = new BusiFlowVO();
		vo.setName(name);
		vo.setWfchart(chart(name, steps).getBytes());
		return vo;
	}

	private static void select(FlowTreeScrollPanel sp, DefaultMutableTreeNode node) throws Exception {
		// insertFlow places a flow under the selected directory, as the maintenance test shows.
		SwingUtilities.invokeAndWait(() -> tree(sp).setSelectionPath(new TreePath(node.getPath())));
	}

	private static JTree tree(FlowTreeScrollPanel sp) {
		// The viewport holds a JTree once the tree has loaded; the desktop test waits for that.
		return (JTree) sp.getViewport().getView();
	}

	private static DefaultMutableTreeNode root(FlowTreeScrollPanel sp) {
		return (DefaultMutableTreeNode) tree(sp).getModel().getRoot();
	}

	@Test
	public void maintenanceNodeKeepsDirectoriesAndFlows() throws Exception {
		FlowPreservePanel node = new FlowPreservePanel();
		FlowTreeScrollPanel sp = find(node, FlowNaviPanel.class).getFlowTreeSP();
		sp.addFlowDir("Sales");
		sp.addFlowDir("Purchase");
		// Selecting Sales makes insertFlow put Order under it.
		select(sp, (DefaultMutableTreeNode) root(sp).getChildAt(0));
		sp.insertFlow(flowVO("Order", "f1", "f2"), new ArrayList<String>(Arrays.asList("f1", "f2")), new ArrayList<String>());

		// Reloading makes the assertions see the stored state rather than the in-memory nodes.
		sp.freshTree();
		DefaultMutableTreeNode root = root(sp);
		assertEquals("[Sales, Purchase]", Arrays.asList(root.getChildAt(0), root.getChildAt(1)).toString());
		BusiNavigationVO order = (BusiNavigationVO) ((DefaultMutableTreeNode) root.getChildAt(0).getChildAt(0)).getUserObject();
		assertEquals("Order", order.getName());
		// A flow from the maintenance node is not custom ("0"); one added on the desktop is ("1").
		assertEquals("0", order.getIscustom());
		assertEquals("Order", SFServiceFacility.getBusiFlowDesktopQueryService().findFlowVOByPK(order.getPk_busiworkflow()).getName());
	}

	@Test
	public void browsingDrillsIntoASubflowAndBack() throws Exception {
		// Ship is stored first so that its pk can serve as Sell's subflow reference.
		BusiNavigationVO sub = insert("Ship", "f1");
		BusiNavigationVO top = insert("Sell", sub.getPk_busiworkflow(), "f2");
		// The chart with the subflow step is set on the returned navigation VO, from which
		// browsing draws it.
		top.setWfchart(chart("Sell", sub.getPk_busiworkflow(), "f2"));
		FlowBrowsePanel panel = new FlowBrowsePanel(false);
		panel.setFlowList(new ArrayList<BusiNavigationVO>(Arrays.asList(sub, top)));
		panel.browseFlow(top);
		BizFlowGraph graph = find(panel, BizFlowGraph.class);
		FuncStep subStep = (FuncStep) graph.getBizFlow().getFuncSteps().get(0);

		// A double click with button 1 at (20, 20) falls inside step 0, whose box spans x 10 to
		// 101 and y 10 to 41.
		panel.doMouseAction(new MouseEvent(graph, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_MASK, 20, 20, 2, false), 1, subStep);
		// The label shows the drill-down path, and the graph now shows Ship's single step.
		assertEquals("Sell->Ship", find(panel, JLabel.class).getText());
		assertEquals("f1", ((FuncStep) graph.getBizFlow().getFuncSteps().get(0)).getFunId());

		// The button is found by its component name; going back restores Sell with its two steps.
		button(panel, "previous").doClick();
		assertEquals("Sell", find(panel, JLabel.class).getText());
		assertEquals(2, graph.getBizFlow().getFuncSteps().size());
	}

	@Test
	public void userAddsAndBrowsesOwnFlowOnTheDesktop() throws Exception {
		SwingUtilities.invokeAndWait(() -> new Desktop().init());
		Desktop desktop = Desktop.getApplet();
		DesktopCenterPanelV30 center = find(desktop.getDesktopPanel().getWorkPanel(), DesktopCenterPanelV30.class);
		assertNotNull("the work area holds the user's flows", center);
		FlowTreeScrollPanel sp = find(center, FlowNaviPanel.class).getFlowTreeSP();
		// The tree loads later, so the test waits up to about ten seconds for the view to become a
		// JTree.
		for (int i = 0; i < 100 && !(sp.getViewport().getView() instanceof JTree); i++)
			Thread.sleep(100);

		sp.addFlowDir("Mine");
		sp.insertFlow(flowVO("Daily", "f1"), new ArrayList<String>(Arrays.asList("f1")), new ArrayList<String>());
		// The new directory is the last child of the root, and the flow inserted right after it
		// lands there as its first child.
		DefaultMutableTreeNode mine = (DefaultMutableTreeNode) root(sp).getChildAt(root(sp).getChildCount() - 1);
		BusiNavigationVO daily = (BusiNavigationVO) ((DefaultMutableTreeNode) mine.getChildAt(0)).getUserObject();
		assertEquals("1", daily.getIscustom());
		assertEquals("10010000000000000001", daily.getUserid());
		// Inserting on the desktop opens the flow's browse panel as the selected desktop tab.
		assertSame("the flow opens in a desktop tab", sp.getFlowBrowsePan(), desktop.getDesktopTabbedPane().getSelectedComponent());
		assertEquals("Daily", find(sp.getFlowBrowsePan(), JLabel.class).getText());
	}

	@Test
	public void switchingToMessagesSelectsItsButtonOnly() throws Exception {
		DesktopCenterPanelV30 center = new DesktopCenterPanelV30();
		// The first button of the panel shows the flows, the second shows the messages.
		JButton flows = (JButton) center.getBtnsPanel().getComponent(0), messages = (JButton) center.getBtnsPanel().getComponent(1);
		SwingUtilities.invokeAndWait(() -> messages.doClick());
		assertTrue(messages.isSelected() && !flows.isSelected());
	}

	@Test
	public void uploadedIconIsListedAndShownOnItsStep() throws Exception {
		FlowchartIconVO icon = new FlowchartIconVO();
		icon.setName("start.gif");
		icon.setIconBytes(new byte[] { 'G', 'I', 'F', '8', '9', 'a' });
		FlowchartIconVO big = new FlowchartIconVO();
		big.setName("big.jpg");
		// An icon of 70000 bytes is refused, as the assertion below shows.
		big.setIconBytes(new byte[70000]);
		new FlowcharIconPanel().insertNewIcon(new FlowchartIconVO[] { big });
		new FlowcharIconPanel().insertNewIcon(new FlowchartIconVO[] { icon });

		FlowcharIconPanel panel = new FlowcharIconPanel();
		UIList list = find(panel, UIList.class);
		assertEquals("the file too large is not kept", 1, list.getModel().getSize());
		list.setSelectedIndex(0);
		assertEquals(6, panel.getSelectedIcon().getIconBytes().length);

		BizFlowGraph graph = new BizFlowGraph();
		// The Icon attribute is set to the pk that the icon carries after its insert, so the graph
		// loads the icon by that pk.
		graph.populateByXmlString(chart("Icons", "f1").replace("Icon=\"\"", "Icon=\"" + icon.getPk_flowchart_icon() + "\""));
		assertEquals(6, ((FuncStep) graph.getBizFlow().getFuncSteps().get(0)).getIconContent().length);
	}

	@Test
	public void exportWritesIconsFlowsNodesAndTreeRows() throws Exception {
		insert("Exported", "f1");
		// exportAll writes this file into the working directory.
		File file = new File("flow.exp");
		try {
			assertTrue(new FlowImpExp().exportAll());
			ArrayList<?> all;
			try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
				all = (ArrayList<?>) in.readObject();
			}
			// The export is one list of four arrays; entries 1 to 3 are checked and entry 0 is
			// not.
			assertEquals(4, all.size());
			assertTrue(Arrays.asList((Object[]) all.get(1)).toString().contains("Exported"));
			assertTrue(((Object[]) all.get(2)).length > 0);
			assertTrue(Arrays.asList((Object[]) all.get(3)).toString().contains("Exported"));
		} finally {
			// The file is removed even when an assertion fails.
			Files.deleteIfExists(Paths.get(file.getPath()));
		}
	}

	@Test
	public void directoryDraggedUpKeepsTheOthersInOrder() throws Exception {
		FlowTreeScrollPanel sp = find(new FlowPreservePanel(), FlowNaviPanel.class).getFlowTreeSP();
		for (String name : new String[] { "A", "B", "C", "D" })
			sp.addFlowDir(name);
		DefaultMutableTreeNode root = root(sp);
		int n = root.getChildCount();
		// The four new directories are the last four children, with A first and D last.
		DefaultMutableTreeNode a = (DefaultMutableTreeNode) root.getChildAt(n - 4), d = (DefaultMutableTreeNode) root.getChildAt(n - 1);
		// The drop point lies 2 pixels inside A's row.
		java.awt.Rectangle r = tree(sp).getPathBounds(new TreePath(a.getPath()));
		// The drop event is built by hand: it accepts any flavor, carries D, and its acceptDrop
		// does nothing, so no real drag session is needed.
		java.awt.dnd.DropTargetDropEvent drop = new java.awt.dnd.DropTargetDropEvent(tree(sp).getDropTarget().getDropTargetContext(),
				new java.awt.Point(r.x + 2, r.y + 2), java.awt.dnd.DnDConstants.ACTION_MOVE, java.awt.dnd.DnDConstants.ACTION_MOVE) {
			public boolean isDataFlavorSupported(java.awt.datatransfer.DataFlavor f) {
				return true;
			}
			public java.awt.datatransfer.Transferable getTransferable() {
				return new TreeNodeTransferable(d);
			}
			public void acceptDrop(int action) {
			}
		};
		try {
			SwingUtilities.invokeAndWait(() -> sp.drop(drop));
			sp.freshTree();
			root = root(sp);
			StringBuilder names = new StringBuilder();
			for (int i = root.getChildCount() - 4; i < root.getChildCount(); i++)
				names.append(((BusiNavigationVO) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject()).getName());
			// Dropping D on A moves D above A, and the other three keep their order.
			assertEquals("DABC", names.toString());
		} finally {
			// The last four directories are deleted so that later tests do not see them.
			for (int i = root.getChildCount() - 4; i < root.getChildCount(); i++)
				SFServiceFacility.getBusiFlowDesktopService().deleteNavigationVO(
						(BusiNavigationVO) ((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject());
		}
	}

	/**
	 * Stored as a non-custom flow of type 2. The steps are split the way chart splits them, and
	 * the navigation VO returned by the service is passed back.
	 */
	private static BusiNavigationVO insert(String name, String... steps) throws Exception {
		BusiNavigationVO navi = new BusiNavigationVO();
		navi.setIscustom("0");
		navi.setName(name);
		navi.setType(Integer.valueOf(2));
		ArrayList<String> funs = new ArrayList<String>(), subs = new ArrayList<String>();
		for (String s : steps)
			(s.startsWith("f") ? funs : subs).add(s);
		return SFServiceFacility.getBusiFlowDesktopService().insertFlow(navi, flowVO(name, steps), funs, subs);
	}

	/**
	 * A depth-first search that returns the first JButton with the given component name, or null.
	 */
	private static JButton button(Container c, String name) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && name.equals(k.getName()))
				return (JButton) k;
			if (k instanceof Container && button((Container) k, name) != null)
				return button((Container) k, name);
		}
		return null;
	}

	private static <T> T find(Container c, Class<T> type) {
		return PresetFlowTreeTest.find(c, type);
	}
}
