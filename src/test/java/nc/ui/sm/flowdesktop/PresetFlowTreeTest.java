package nc.ui.sm.flowdesktop;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.stream.Stream;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import nc.bs.framework.common.RuntimeEnv;
import nc.jdbc.framework.PersistenceManager;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The flow maintenance node (FlowPreservePanel) opens with the preset flow tree from the database,
 * through the business-flow desktop query service of the server (web application in Jetty, fresh
 * in-memory database).
 */
public class PresetFlowTreeTest {

	private static final String DB = "jdbc:h2:mem:flowdesktest;DB_CLOSE_DELAY=-1;MODE=MSSQLServer";

	private static Server jetty;

	@BeforeClass
	public static void startServer() throws Exception {
		Path home = Paths.get("target", "flowdesk-test-home").toAbsolutePath();
		copy(Paths.get("home"), home);
		Path prop = home.resolve("ierp/bin/prop.xml");
		String xml = new String(Files.readAllBytes(prop), StandardCharsets.UTF_8);
		xml = xml.replaceAll("<databaseUrl>[^<]*</databaseUrl>", "<databaseUrl>" + DB + "</databaseUrl>");
		Files.write(prop, xml.getBytes(StandardCharsets.UTF_8));

		jetty = new Server();
		ServerConnector connector = new ServerConnector(jetty);
		connector.setHost("127.0.0.1");
		connector.setPort(0);
		jetty.addConnector(connector);
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/");
		webapp.setResourceBase("src/main/webapp");
		webapp.setParentLoaderPriority(true);
		webapp.setInitParameter(RuntimeEnv.SERVER_LOCATION, home.toString());
		jetty.setHandler(webapp);
		jetty.start();

		PersistenceManager.getConnection(null).close();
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
		if (jetty != null)
			jetty.stop();
	}

	@Test
	public void nodeShowsThePresetFlows() throws Exception {
		FlowPreservePanel node = new FlowPreservePanel();
		JTree tree = (JTree) find(node, FlowNaviPanel.class).getFlowTreeSP().getViewport().getView();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree.getModel().getRoot();
		assertEquals(1, root.getChildCount());
		assertEquals("Sales", root.getChildAt(0).toString());
		assertEquals("Order to cash", root.getChildAt(0).getChildAt(0).toString());
	}

	private static <T> T find(Container c, Class<T> type) {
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

	private static void copy(Path from, Path to) throws IOException {
		if (Files.exists(to)) {
			try (Stream<Path> s = Files.walk(to)) {
				s.sorted((a, b) -> b.compareTo(a)).map(Path::toFile).forEach(File::delete);
			}
		}
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
