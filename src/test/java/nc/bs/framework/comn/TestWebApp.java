package nc.bs.framework.comn;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.servlet.jsp.JspFactory;

import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RuntimeEnv;

import org.apache.jasper.runtime.JspFactoryImpl;
import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * The web application of the server tests: src/main/webapp/WEB-INF/web.xml in Jetty on a loopback
 * port, with a copy of home/ as NC home, and the client's view of it.
 */
public class TestWebApp {

	private final Server jetty;

	/** http://127.0.0.1:port */
	public final String baseURL;

	private TestWebApp(Server jetty, int port) {
		this.jetty = jetty;
		this.baseURL = "http://127.0.0.1:" + port;
	}

	/** A fresh in-memory database of that name (filled by the shipped SQL on first use). */
	public static String memoryDatabase(String name) {
		// DB_CLOSE_DELAY=-1 keeps the database while the JVM lives, not only while a connection is
		// open; MODE=MSSQLServer accepts SQL Server's dialect.
		return "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1;MODE=MSSQLServer";
	}

	/**
	 * Copies home/ anew to target/name; a databaseUrl other than null replaces that of prop.xml.
	 */
	public static Path home(String name, String databaseUrl) throws IOException {
		// Relative to the working directory.
		Path home = Paths.get("target", name).toAbsolutePath();
		// Deletes an earlier copy first, so each run starts from home/ as it is.
		copy(Paths.get("home"), home);
		if (databaseUrl != null) {
			Path prop = home.resolve("ierp/bin/prop.xml");
			String xml = new String(Files.readAllBytes(prop), StandardCharsets.UTF_8);
			// Every databaseUrl element gets the new url.
			xml = xml.replaceAll("<databaseUrl>[^<]*</databaseUrl>", "<databaseUrl>" + databaseUrl + "</databaseUrl>");
			Files.write(prop, xml.getBytes(StandardCharsets.UTF_8));
		}
		return home;
	}

	/** Starts the web application with that NC home on the port (0: a free one). */
	public static TestWebApp start(Path home, int port) throws Exception {
		Server jetty = new Server();
		ServerConnector connector = new ServerConnector(jetty);
		// Loopback only.
		connector.setHost("127.0.0.1");
		connector.setPort(port);
		jetty.addConnector(connector);
		WebAppContext webapp = new WebAppContext();
		webapp.setContextPath("/");
		webapp.setResourceBase("src/main/webapp");
		// Classes come from the test's class path first, so the web application and the test share
		// singletons such as NCLocator and RuntimeEnv.
		webapp.setParentLoaderPriority(true);
		webapp.setInitParameter(RuntimeEnv.SERVER_LOCATION, home.toString());
		// JSP (apache-jsp) without its initializer: the page factory and what creates the page servlets
		JspFactory.setDefaultFactory(new JspFactoryImpl());
		webapp.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
		jetty.setHandler(webapp);
		jetty.start();
		// The port actually bound, which differs from the one asked for when that was 0.
		return new TestWebApp(jetty, connector.getLocalPort());
	}

	public void stop() throws Exception {
		jetty.stop();
	}

	public void join() throws InterruptedException {
		jetty.join();
	}

	/**
	 * The lookup of a client (RuntimeEnv not in server): a proxy that calls the dispatcher.
	 */
	public Object clientLookup(String name) {
		RuntimeEnv env = RuntimeEnv.getInstance();
		boolean inServer = env.isRunningInServer();
		String url = env.getProperty(NCLocator.SERVICEDISPATCH_URL);
		// Switched only for the lookup and put back in finally, so server code in this JVM keeps
		// its own view.
		env.setRunningInServer(false);
		env.setProperty(NCLocator.SERVICEDISPATCH_URL, baseURL + "/ServiceDispatcherServlet");
		try {
			return NCLocator.getInstance().lookup(name);
		} finally {
			env.setProperty(NCLocator.SERVICEDISPATCH_URL, url);
			env.setRunningInServer(inServer);
		}
	}

	public String get(String path) throws IOException {
		try (InputStream in = new URL(baseURL + path).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private static void copy(Path from, Path to) throws IOException {
		if (Files.exists(to)) {
			try (Stream<Path> s = Files.walk(to)) {
				// Reverse order deletes a directory's contents before the directory.
				s.sorted((a, b) -> b.compareTo(a)).map(Path::toFile).forEach(File::delete);
			}
		}
		try (Stream<Path> s = Files.walk(from)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				// Resolved from the relative path's text, so each copy mirrors the layout of
				// home/.
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}
}
