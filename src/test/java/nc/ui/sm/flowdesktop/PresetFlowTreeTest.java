/*
 * Checks that FlowPreservePanel builds its flow tree from the preset rows only. startServer starts
 * Jetty on a fresh in-memory database and inserts three sm_businavigation rows over plain JDBC;
 * the test then constructs the panel and reads the tree inside its FlowNaviPanel.
 */
package nc.ui.sm.flowdesktop;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import nc.bs.framework.comn.TestWebApp;
import nc.jdbc.framework.PersistenceManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The flow maintenance node (FlowPreservePanel) opens with the preset flow tree from the database,
 * through the business-flow desktop query service of the server (web application in Jetty, fresh
 * in-memory database).
 */
public class PresetFlowTreeTest {

	/**
	 * JDBC URL of the in-memory database, shared by the server home and the direct inserts.
	 */
	private static final String DB = TestWebApp.memoryDatabase("flowdesktest");

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		webapp = TestWebApp.start(TestWebApp.home("flowdesk-test-home", DB), 0);

		PersistenceManager.getConnection(null).close();
		// Rows: d1 a preset directory of type 1, n1 a preset flow of type 2 under d1 pointing to
		// workflow f1, and d2 a custom directory owned by u1.
		try (Connection con = DriverManager.getConnection(DB, "sa", "sa"); Statement stmt = con.createStatement()) {
			// a preset directory with one flow, and a user's own directory that the node does not show
			stmt.execute("insert into sm_businavigation (pk_businavigation, iscustom, name, type, ordercode) values ('d1', '0', 'Sales', 1, 1)");
			stmt.execute("insert into sm_businavigation (pk_businavigation, iscustom, parentpk, name, type, pk_busiworkflow, ordercode)"
					+ " values ('n1', '0', 'd1', 'Order to cash', 2, 'f1', 2)");
			stmt.execute("insert into sm_businavigation (pk_businavigation, iscustom, userid, name, type, ordercode) values ('d2', '1', 'u1', 'Mine', 1, 3)");
		}
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@Test
	public void nodeShowsThePresetFlows() throws Exception {
		FlowPreservePanel node = new FlowPreservePanel();
		JTree tree = (JTree) find(node, FlowNaviPanel.class).getFlowTreeSP().getViewport().getView();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		// One child only: d2 is custom and left out, and n1 sits under d1.
		assertEquals(1, root.getChildCount());
		assertEquals("Sales", root.getChildAt(0).toString());
		assertEquals("Order to cash", root.getChildAt(0).getChildAt(0).toString());
	}

	/**
	 * Depth first, each child tested before its own subtree; c itself is never tested, and null
	 * comes back when nothing matches.
	 */
	static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
