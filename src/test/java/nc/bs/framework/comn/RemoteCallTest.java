/*
 * Starts one web application for the whole class with a module named transporttest that exposes
 * FailingServiceImpl as a remote component, and stops it at the end. The tests reach it through
 * plain HTTP gets and through client proxies handled by ClientProxyImpl. They cover a normal call,
 * a business exception carried back over a compressed and encrypted stream, and a refused call to
 * a method outside the component's interface.
 */
package nc.bs.framework.comn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import nc.bs.framework.comn.cli.ClientProxyImpl;
import nc.bs.framework.comn.cli.JavaURLCommunicator;
import nc.bs.framework.core.service.IClusterEcho;
import nc.vo.pub.BusinessException;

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
		/**
		 * Declares BusinessException so that the proxy can rethrow it as the interface method's
		 * own checked exception.
		 */
		String check(String value) throws BusinessException;
	}

	public static class FailingServiceImpl implements IFailingService {
		public String check(String value) throws BusinessException {
			throw new BusinessException("refused: " + value);
		}

		/**
		 * This method is public but is not declared by IFailingService, so a remote call to it
		 * must be refused.
		 */
		public String open(String value) {
			return value;
		}
	}

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		// null is passed where ExecutorsTest passes a memory database.
		Path home = TestWebApp.home("transport-test-home", null);
		Path module = Files.createDirectories(home.resolve("modules/transporttest/META-INF"));
		// The descriptor declares one public remote component without transactions and binds the
		// interface name to the implementation class. It is written before start so that the
		// module is there when the application starts.
		Files.write(module.resolve("module.xml"), ("<module name=\"transporttest\"><public>"
				+ "<component remote=\"true\" tx=\"NONE\"><interface>" + IFailingService.class.getName() + "</interface>"
				+ "<implementation>" + FailingServiceImpl.class.getName() + "</implementation></component>"
				+ "</public></module>").getBytes(StandardCharsets.UTF_8));
		// Port 0 leaves the choice of a free port to TestWebApp.
		webapp = TestWebApp.start(home, 0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@Test
	public void startupServletAnswers() throws Exception {
		assertEquals("NC Framework now is running", webapp.get("/StartupServlet"));
	}

	@Test
	public void serviceServletHandsRequestToAdaptor() throws Exception {
		// The echo text comes back with a server tag appended, for example hi[server=...].
		assertTrue(webapp.get("/service/ClusterTestAction?echo=hi").startsWith("hi[server="));
	}

	@Test
	public void remoteCallRoundTrip() throws Exception {
		IClusterEcho echo = (IClusterEcho) clientLookup(IClusterEcho.class.getName());
		assertTrue(echo.echo("ping").startsWith("ping[server="));
	}

	@Test
	public void exceptionRoundTrip() throws Exception {
		IFailingService service = (IFailingService) clientLookup(IFailingService.class.getName());
		// Both flags are static and are set after the lookup, so this call is sent compressed and
		// encrypted. The finally block resets them, so the other tests send plain streams.
		NetStreamConstants.STREAM_NEED_COMPRESS = true;
		NetStreamConstants.STREAM_NEED_ENCRYPTED = true;
		try {
			service.check("x");
			fail("the component's exception did not come back");
		} catch (BusinessException e) {
			// The exception is thrown by the component on the server, sent back in the result and
			// rethrown by the proxy with its message unchanged.
			assertEquals("refused: x", e.getMessage());
		} finally {
			NetStreamConstants.STREAM_NEED_COMPRESS = false;
			NetStreamConstants.STREAM_NEED_ENCRYPTED = false;
		}
	}

	@Test
	public void onlyInterfaceMethodsAreCalled() throws Throwable {
		// The proxy's URL is taken so that a hand-made RemoteInvocation can be sent directly,
		// without going through the proxy.
		String url = ((ClientProxyImpl) Proxy.getInvocationHandler(clientLookup(IFailingService.class.getName()))).getURL();
		try {
			// The declaring class here is the implementation. The dispatcher finds it is an
			// instance of the target but not an interface, and answers with NoSuchMethodException.
			new JavaURLCommunicator().call(url, new RemoteInvocation(null, IFailingService.class.getName(), FailingServiceImpl.class,
					"open", new Class[] { String.class }, new Object[] { "x" }));
			fail("a method outside the component's interfaces was called");
		} catch (NoSuchMethodException e) {
			// refused
		}
	}

	/**
	 * The lookup of a client: a proxy that calls the dispatcher.
	 */
	private static Object clientLookup(String name) {
		Object proxy = webapp.clientLookup(name);
		// Checks that the lookup returned a client proxy rather than the server's own object.
		assertTrue(Proxy.getInvocationHandler(proxy) instanceof ClientProxyImpl);
		return proxy;
	}
}
