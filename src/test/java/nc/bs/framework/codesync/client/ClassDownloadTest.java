/*
 * Compiles demo.Hello (v1) into the module's client classes, starts the web application, and
 * points ServiceConfig's file base at an empty cache directory. The test runs the client start-up
 * through LocalPackageVIDCache. It then loads the class through the loader published in the
 * nc.classLoader system property. Next it checks that a second check with unchanged versions finds
 * nothing to fetch. Last, it recompiles to v2, has the server rescan, and expects the cached file
 * to hold the new bytes.
 */
package nc.bs.framework.codesync.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.tools.ToolProvider;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.codesync.scanner.ScanService;
import nc.bs.framework.comn.TestWebApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client's code download as MainApplet starts it (LocalPackageVIDCache.initPackageVIDCache),
 * against the web application in Jetty whose module holds a class the client lacks.
 */
public class ClassDownloadTest {

	private static TestWebApp webapp;

	private static Path home, classes, fileBase;

	@BeforeClass
	public static void startServer() throws Exception {
		home = TestWebApp.home("classdownload-test-home", TestWebApp.memoryDatabase("classdownloadtest"));
		classes = home.resolve("modules/demo/client/classes");
		compileHello("v1");
		webapp = TestWebApp.start(home, 0);
		fileBase = Files.createTempDirectory("codecache");
		// Downloaded class files land under this directory, for example demo/Hello.class.
		ServiceConfig.setFileBase(fileBase.toString());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	/** demo/Hello.class under the module's client classes, its toString the text given. */
	private static byte[] compileHello(String text) throws Exception {
		Path src = Files.createTempDirectory("src").resolve("Hello.java");
		Files.write(src, ("package demo; public class Hello { public String toString() { return \"" + text + "\"; } }").getBytes());
		// Needs the system Java compiler; exit code 0 means the class compiled.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), src.toString()));
		File cls = classes.resolve("demo/Hello.class").toFile();
		// Any version other than v1 gets a time 10 s later, so a recompile in the same second
		// still shows a newer modification time.
		cls.setLastModified(System.currentTimeMillis() + (text.equals("v1") ? 0 : 10000));
		return Files.readAllBytes(cls.toPath());
	}

	@Test
	public void downloadsLoadsAndDownloadsAnewOnlyWhenChanged() throws Exception {
		LocalPackageVIDCache.getInstance().initPackageVIDCache(webapp.baseURL + "/CodeSynServlet");
		ClassLoader loader = (ClassLoader) System.getProperties().get("nc.classLoader");
		Class<?> hello = Class.forName("demo.Hello", true, loader);
		// assertSame shows the class was defined by the downloading loader, not found on the
		// test's own class path.
		assertSame(loader, hello.getClassLoader());
		assertEquals("v1", hello.getDeclaredConstructor().newInstance().toString());
		File cached = fileBase.resolve("demo/Hello.class").toFile();
		assertTrue(cached.isFile());

		// the next start, versions unchanged: nothing to download, once VIDManager's worker has saved what was downloaded
		for (int i = 0; i < 1200 && !VIDManager.getInstance().getClientJarVid().equals(Util.readFromFile(Consts.VIDJARPATH)); i++)
			Thread.sleep(100);
		DownloadService.downloadServerVID();
		try {
			// VersionSameException with an empty list means there is nothing to download for
			// demo.Hello.
			NCClassLoader.getNCClassLoader().beforeFind("demo", "demo.Hello", NCClassLoader.CLASS_TYPE);
			fail();
		} catch (VersionSameException e) {
			assertTrue(e.getVList().isEmpty());
		}

		// a changed class, scanned again by the server, is downloaded anew
		byte[] v2 = compileHello("v2");
		// The server scans again, so its version information includes the v2 class before the
		// client asks.
		new ScanService(home.toString()).rescan();
		DownloadService.downloadServerVID();
		NCClassLoader.getNCClassLoader().beforeFind("demo", "demo.Hello", NCClassLoader.CLASS_TYPE);
		// The cached file now holds exactly the v2 bytes.
		assertArrayEquals(v2, Files.readAllBytes(cached.toPath()));
	}
}
