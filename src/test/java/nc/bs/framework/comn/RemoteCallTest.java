package nc.bs.framework.comn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.comn.cli.ClientProxyImpl;
import nc.bs.framework.core.service.IClusterEcho;
import nc.vo.pub.BusinessException;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts the web application (src/main/webapp/WEB-INF/web.xml) in Jetty on a free loopback port
 * with a copy of home/ plus one test module, and calls it as a client. The JVM is server and
 * client at once: RuntimeEnv says "client" only while a test makes its client lookups.
 */
public class RemoteCallTest {

	/** A component of the test module whose method throws. */
	public interface IFailingService {
		String check(String value) throws BusinessException;
	}

	public static class FailingServiceImpl implements IFailingService {
		public String check(String value) throws BusinessException {
			throw new BusinessException("refused: " + value);
		}
	}

	private static Server jetty;

	private static String baseURL;

	@BeforeClass
	public static void startServer() throws Exception {
		Path home = Paths.get("target", "transport-test-home").toAbsolutePath();
		copy(Paths.get("home"), home);
		Path module = Files.createDirectories(home.resolve("modules/transporttest/META-INF"));
		Files.write(module.resolve("module.xml"), ("<module name=\"transporttest\"><public>"
				+ "<component remote=\"true\" tx=\"NONE\"><interface>" + IFailingService.class.getName() + "</interface>"
				+ "<implementation>" + FailingServiceImpl.class.getName() + "</implementation></component>"
				+ "</public></module>").getBytes(StandardCharsets.UTF_8));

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
		baseURL = "http://127.0.0.1:" + connector.getLocalPort();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (jetty != null)
			jetty.stop();
	}

	@Test
	public void startupServletAnswers() throws Exception {
		assertEquals("NC Framework now is running", get("/StartupServlet"));
	}

	@Test
	public void serviceServletHandsRequestToAdaptor() throws Exception {
		assertTrue(get("/service/ClusterTestAction?echo=hi").startsWith("hi[server="));
	}

	@Test
	public void remoteCallRoundTrip() throws Exception {
		IClusterEcho echo = (IClusterEcho) clientLookup(IClusterEcho.class.getName());
		assertTrue(echo.echo("ping").startsWith("ping[server="));
	}

	@Test
	public void exceptionRoundTrip() throws Exception {
		IFailingService service = (IFailingService) clientLookup(IFailingService.class.getName());
		NetStreamConstants.STREAM_NEED_COMPRESS = true;
		NetStreamConstants.STREAM_NEED_ENCRYPTED = true;
		try {
			service.check("x");
			fail("the component's exception did not come back");
		} catch (BusinessException e) {
			assertEquals("refused: x", e.getMessage());
		} finally {
			NetStreamConstants.STREAM_NEED_COMPRESS = false;
			NetStreamConstants.STREAM_NEED_ENCRYPTED = false;
		}
	}

	/**
	 * The lookup of a client (RuntimeEnv not in server): a proxy that calls the dispatcher.
	 */
	private static Object clientLookup(String name) {
		RuntimeEnv env = RuntimeEnv.getInstance();
		boolean inServer = env.isRunningInServer();
		env.setRunningInServer(false);
		env.setProperty("SERVICEDISPATCH_URL", baseURL + "/ServiceDispatcherServlet");
		try {
			Object proxy = NCLocator.getInstance().lookup(name);
			assertTrue(Proxy.getInvocationHandler(proxy) instanceof ClientProxyImpl);
			return proxy;
		} finally {
			env.setProperty("SERVICEDISPATCH_URL", null);
			env.setRunningInServer(inServer);
		}
	}

	private static String get(String path) throws IOException {
		InputStream in = new URL(baseURL + path).openStream();
		try {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			in.close();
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
