/*
 * Builds an NC home whose module demo has a class file under client/classes and a jar under
 * client/lib. It starts the web application once for the whole class. The test then posts each
 * TYPE to CodeSynServlet through DownloadService.post and checks the decoded answers. A TYPE the
 * servlet does not handle is expected to come back as an HTTP 500.
 */
package nc.bs.framework.codesync;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import nc.bs.framework.VID;
import nc.bs.framework.codesync.client.ClassFileVO;
import nc.bs.framework.codesync.client.DownloadService;
import nc.bs.framework.comn.TestWebApp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Code sync on the server: the web application scans a module's class folder and jar at start and
 * answers each TYPE in the wire format the client reads (DownloadService.post).
 */
public class CodeSynServletTest {

	/**
	 * Content of both the class file and the jar entry; it is only compared byte for byte, never
	 * loaded.
	 */
	private static final byte[] HELLO = { 1, 2, 3 };

	private static TestWebApp webapp;

	@BeforeClass
	public static void startServer() throws Exception {
		Path home = TestWebApp.home("codesync-test-home", TestWebApp.memoryDatabase("codesynctest"));
		Path client = home.resolve("modules/demo/client");
		Files.createDirectories(client.resolve("classes/demo"));
		Files.write(client.resolve("classes/demo/Hello.class"), HELLO);
		Files.createDirectories(client.resolve("lib"));
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(client.resolve("lib/demo.jar").toFile()))) {
			jar.putNextEntry(new JarEntry("demo/lib/Res.class"));
			jar.write(HELLO);
		}
		// Port 0 lets Jetty pick a free port, which ends up in baseURL.
		webapp = TestWebApp.start(home, 0);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (webapp != null)
			webapp.stop();
	}

	@Test
	public void answersEachType() throws Exception {
		String url = webapp.baseURL + "/CodeSynServlet";
		// The answer maps each package name to its version entries: demo from the class folder and
		// demo.lib from the jar.
		Map<String, VID[]> all = (Map<String, VID[]>) DownloadService.post(url, "TYPE=downloadPVIDs");
		VID[] demo = all.get("demo");
		assertEquals(1, demo.length);
		assertTrue(demo[0].getLocation().startsWith("P:"));
		assertEquals("[NLdemo.jar:0]", Arrays.toString(all.get("demo.lib")));
		String digest = URLEncoder.encode(DownloadService.getDigest(all), "UTF-8");
		// Sending back the digest of the full answer must yield an empty map, since nothing
		// changed on the server since then.
		assertTrue(((Map) DownloadService.post(url, "TYPE=downloadPVIDs&digest=" + digest)).isEmpty());

		VID[] one = (VID[]) DownloadService.post(url, "TYPE=downloadSpecificPVID&packageName=demo");
		assertEquals(Arrays.toString(demo), Arrays.toString(one));

		List<ClassFileVO> files = (List<ClassFileVO>) DownloadService.post(url, "TYPE=downloadPackage&packageName=demo&locale="
				+ demo[0].getLocation() + "&class=demo.Hello&type=1");
		assertEquals("Hello.class", files.get(0).getClassFileName());
		assertArrayEquals(HELLO, files.get(0).getByteCodes());
		files = (List<ClassFileVO>) DownloadService.post(url,
				"TYPE=downloadPackage&packageName=demo.lib&locale=NLdemo.jar&class=demo.lib.Other&type=1");
		assertTrue("a jar without the class asked for is not sent", files.isEmpty());

		try {
			// downloadAll is expected to fail on the server; post reports the failure as an
			// IOException whose message holds the status 500.
			DownloadService.post(url, "TYPE=downloadAll");
			fail();
		} catch (IOException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("500"));
		}
	}
}
