package nc.ui.sm.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import nc.bs.framework.common.RuntimeEnv;
import nc.ui.pub.ClientEnvironment;
import nc.ui.sm.cmenu.CMenuItem;
import nc.ui.sm.login.NCAppletStub;
import nc.vo.bd.CorpVO;
import nc.vo.pub.lang.UFDate;
import nc.vo.sm.UserVO;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The desktop's function menu as CmenuTreeSupport builds it for the login user, from the
 * function register and power services of the server (the web application in Jetty with a copy of
 * home/ on a fresh in-memory database filled by the shipped SQL).
 */
public class MenuTreeFromDatabaseTest {

	private static Server jetty;

	@BeforeClass
	public static void startServer() throws Exception {
		Path home = Paths.get("target", "desktop-test-home").toAbsolutePath();
		copy(Paths.get("home"), home);
		Path prop = home.resolve("ierp/bin/prop.xml");
		String xml = new String(Files.readAllBytes(prop), StandardCharsets.UTF_8);
		xml = xml.replaceAll("<databaseUrl>[^<]*</databaseUrl>",
				"<databaseUrl>jdbc:h2:mem:desktoptest;DB_CLOSE_DELAY=-1;MODE=MSSQLServer</databaseUrl>");
		Files.write(prop, xml.getBytes(StandardCharsets.UTF_8));
		System.setProperty("client.code.dir", home.resolve("client").toString());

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

		ClientEnvironment ce = ClientEnvironment.getInstance();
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
		if (jetty != null)
			jetty.stop();
	}

	@Test
	public void userMenuHoldsTheCorpNodesByDisplayCode() throws Exception {
		ClientEnvironment.getInstance().setUserType(ClientEnvironment.USER);
		CMenuItem root = CmenuTreeSupport.getTreeNode();
		assertEquals(2, root.getChildCount());
		CMenuItem tools = (CMenuItem) root.getChildAt(0);
		assertEquals("10", tools.getFuncRegisterVO().getDispCode());
		assertNull(tools.getFuncRegisterVO().getClassName());
		assertEquals(2, tools.getChildCount());
		CMenuItem mail = (CMenuItem) root.getChildAt(1).getChildAt(0);
		assertEquals("2001", mail.getFuncRegisterVO().getFunCode());
		assertEquals("nc.ui.pub.mail.QuickMailTest", mail.getFuncRegisterVO().getClassName());
	}

	@Test
	public void accountAdministratorGetsTheAccountLevelMenu() throws Exception {
		ClientEnvironment.getInstance().setUserType(ClientEnvironment.ACCOUNT_ADM);
		NCAppletStub.getInstance().setParameter("ACC_ADM_TYPE", "0");
		CMenuItem root = CmenuTreeSupport.getTreeNode();
		assertEquals(1, root.getChildCount());
		CMenuItem control = (CMenuItem) root.getChildAt(0).getChildAt(1);
		assertEquals("nc.ui.pub.ccp.ClientContrlParameterSetupUI", control.getFuncRegisterVO().getClassName());
	}

	@Test
	public void userOutsideTheCorpGetsNoNode() throws Exception {
		ClientEnvironment.getInstance().setUserType(ClientEnvironment.USER);
		NCAppletStub.getInstance().setParameter("USER_ID", "nobody");
		try {
			CMenuItem root = CmenuTreeSupport.getTreeNode();
			assertEquals(0, root.getChildCount());
		} finally {
			NCAppletStub.getInstance().setParameter("USER_ID", "10010000000000000001");
		}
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
