/*
 * setUp writes a temporary home with hot deploy on and module coretest, with Echo public and
 * Hidden private. It sets nc.server.location and clears the configuration before AloneTestCase's
 * setUp starts the server. Tests look components up through the locator, rewrite or delete the
 * module, and poll with waitFor until the change shows. tearDown stops the server before deleting
 * the home.
 */
package nc.bs.framework.server;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RegistService;
import nc.bs.framework.core.service.ClusterEchoImpl;
import nc.bs.framework.core.service.IClusterEcho;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.test.AloneTestCase;

/**
 * Starts the server in-process (AloneTestCase) on a home of its own with one module, as the
 * ModulesMonitor deploys it from its module.xml.
 */
public class ModuleDeployTest extends AloneTestCase {
	private File home;

	protected void setUp() throws Exception {
		home = Files.createTempDirectory("nchome").toFile();
		new File(home, "ierp/bin").mkdirs();
		// Hot deploy is on so rewriting or deleting the module during a test is picked up.
		write(new File(home, "ierp/bin/prop.xml"), "<root><enableHotDeploy>true</enableHotDeploy></root>");
		writeModule(component("Echo", true), component("Hidden", false));
		System.setProperty("nc.server.location", home.getPath());
		// Must come before super.setUp so the starting server reads the new location.
		ServerConfiguration.clear();
		super.setUp();
	}

	public void testModuleComponentsFoundByName() throws Exception {
		assertTrue(getServer().getModule("coretest") instanceof DeployedModule);
		IClusterEcho echo = (IClusterEcho) getLocator().lookup("Echo");
		// The echo answer starts with the input followed by a server tag.
		assertTrue(echo.echo("hi").startsWith("hi[server="));
		// A second lookup of Echo returns the same instance.
		assertSame(echo, getLocator().lookup("Echo"));
		try {
			getLocator().lookup("Hidden");
			fail("a private component is not seen outside its module");
		} catch (ComponentException e) {
		}
		Properties props = new Properties();
		props.setProperty(NCLocator.TARGET_MODULE, "coretest");
		// With TARGET_MODULE set to coretest, the private component is visible.
		assertTrue(NCLocator.getInstance(props).lookup("Hidden") instanceof IClusterEcho);
	}

	public void testClientLocatorInsideServer() throws Exception {
		Properties props = new Properties();
		// Nothing is expected on port 1; the lookup only builds a proxy, and no call is made.
		props.setProperty(NCLocator.SERVICEDISPATCH_URL, "http://127.0.0.1:1/ServiceDispatcherServlet");
		Object proxy = NCLocator.getInstance(props).lookup(IClusterEcho.class.getName());
		assertTrue(Proxy.isProxyClass(proxy.getClass()));
		// The server's own locator stays server-side after the client lookup.
		assertTrue(getLocator() instanceof ServerNCLocator);
	}

	public void testHotRedeployAndUndeploy() throws Exception {
		// Rewrites module.xml with Echo2 added and no private components.
		writeModule(component("Echo", true) + component("Echo2", true), "");
		assertNotNull(waitFor("Echo2", true));
		// Removing the module directory must undeploy Echo and the whole module.
		deleteAll(new File(home, "modules/coretest"));
		assertNull(waitFor("Echo", false));
		assertNull(getServer().getModule("coretest"));
	}

	public void testRegistComponent() throws Exception {
		RegistService regist = (RegistService) getLocator().lookup(RegistService.class.getName());
		// Adds the component Dyn to the deployed module coretest while the server runs.
		regist.registComponent("coretest", "Dyn", 0, new String[] { IClusterEcho.class.getName() },
				ClusterEchoImpl.class.getName(), true, false, false);
		assertTrue(getLocator().lookup("Dyn") instanceof IClusterEcho);
		try {
			regist.registComponent("nosuchmodule", "Dyn2", 0, null, ClusterEchoImpl.class.getName(), true,
					false, false);
			fail("a module that is not deployed can't take a component");
		} catch (ComponentException e) {
		}
	}

	public void testTwoAliasesOfOneInterfaceAreTwoComponents() throws Exception {
		String itf = IClusterEcho.class.getName(), impl = ClusterEchoImpl.class.getName();
		// Two components share one interface and implementation; only the aliases @a and @b tell
		// them apart.
		writeModule("<component supportAlias=\"true\"><interface>" + itf + "@a</interface><implementation>" + impl
				+ "</implementation></component><component supportAlias=\"true\"><interface>" + itf
				+ "@b</interface><implementation>" + impl + "</implementation></component>", "");
		assertNotNull(waitFor(itf + "@b", true));
		assertNotNull(waitFor(itf + "@a", true));
	}

	/**
	 * Tries 50 times every 200 ms, 10 s in all, and counts a ComponentException as absent; on
	 * timeout fail throws, so the null return is never reached.
	 */
	private Object waitFor(String name, boolean present) throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			Object found = null;
			try {
				found = getLocator().lookup(name);
			} catch (ComponentException e) {
			}
			if ((found != null) == present)
				return found;
			Thread.sleep(200);
		}
		fail(name + (present ? " not deployed" : " not undeployed"));
		return null;
	}

	private static String component(String name, boolean remote) {
		return "<component name=\"" + name + "\" remote=\"" + remote + "\" tx=\"NONE\"><interface>"
				+ IClusterEcho.class.getName() + "</interface><implementation>"
				+ ClusterEchoImpl.class.getName() + "</implementation></component>";
	}

	/**
	 * Rewriting module.xml replaces both component lists at once.
	 */
	private void writeModule(String publicComponents, String privateComponents) throws Exception {
		File meta = new File(home, "modules/coretest/META-INF");
		meta.mkdirs();
		write(new File(meta, "module.xml"), "<module name=\"coretest\"><public>" + publicComponents
				+ "</public><private>" + privateComponents + "</private></module>");
	}

	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Deletes depth first; listFiles returns null for a plain file, which ends the recursion.
	 */
	private static void deleteAll(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			deleteAll(children[i]);
		f.delete();
	}

	/**
	 * The server stops before the home it runs on is deleted.
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
		deleteAll(home);
	}
}
