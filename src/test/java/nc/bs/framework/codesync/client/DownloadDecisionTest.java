/*
 * Each test fills three maps that versions() installs in VIDManager: client versions, server
 * versions and the versions of fetched jars. It then calls beforeFind for one package. The loader
 * is created once over a temporary code cache. The server URL uses a port that was opened and
 * closed again, so any attempted download fails with ClassNotFoundException.
 */
package nc.bs.framework.codesync.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.VID;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * NCClassLoader.beforeFind: comparing the client's package versions (VIDs) with the server's and
 * deciding what to download. The server URL leads nowhere, so a download shows as
 * ClassNotFoundException; VersionSameException names what is left to fetch from the local files.
 */
public class DownloadDecisionTest {

	private static NCClassLoader loader;

	@BeforeClass
	public static void createLoader() throws Exception {
		ServiceConfig.setFileBase(Files.createTempDirectory("codecache").toString());
		// The socket is closed at the end of the try block, which leaves a port number with
		// nothing listening on it.
		try (ServerSocket closed = new ServerSocket(0)) {
			DownloadService.serverUrl = "http://localhost:" + closed.getLocalPort() + "/CodeSynServlet";
		}
		// The loader is built once for the whole class; each test's versions come from the maps
		// below.
		loader = NCClassLoader.getNCClassLoader(ServiceConfig.getFileBase(), DownloadDecisionTest.class.getClassLoader());
	}

	/**
	 * JUnit creates a new instance for each test, so these maps start empty for every test.
	 */
	private final Map<String, VID[]> client = new HashMap<String, VID[]>(), server = new HashMap<String, VID[]>();

	private final Map<String, String> downloaded = new HashMap<String, String>();

	@Before
	public void versions() {
		VIDManager.getInstance().setClientVID(client);
		VIDManager.getInstance().setServerCache(server);
		VIDManager.getInstance().setClientJarVid(downloaded);
	}

	private void assertDownloads(String pkg) throws Exception {
		try {
			// Reaching fail means beforeFind returned normally, that is, it decided that nothing
			// had to be downloaded.
			loader.beforeFind(pkg, pkg + ".A", NCClassLoader.CLASS_TYPE);
			fail("no download of " + pkg);
		} catch (ClassNotFoundException e) {
			// the download was tried
		}
	}

	@Test
	public void sameVersionsDownloadNothing() throws Exception {
		client.put("a", new VID[] { new VID("P:1", "0") });
		server.put("a", new VID[] { new VID("P:1", "0") });
		// A key of the downloaded map joins the package and the VID name, here "a" and "P:1".
		// Package b has no such entry, which is why only NLb.jar:3 is left in b's list.
		downloaded.put("aP:1", "0");
		client.put("b", new VID[] { new VID("NLb.jar", "3") });
		server.put("b", new VID[] { new VID("NLb.jar", "3") });
		for (String pkg : new String[] { "a", "b" }) {
			try {
				loader.beforeFind(pkg, pkg + ".A", NCClassLoader.CLASS_TYPE);
				fail();
			} catch (VersionSameException e) {
				// a jar not yet fetched is left to findClass, for a class not found locally
				assertEquals(pkg.equals("a") ? "[]" : "[NLb.jar:3]", e.getVList().toString());
			}
		}
	}

	@Test
	public void otherVersionsOrAMissingPackageDownload() throws Exception {
		client.put("b", new VID[] { new VID("NLb.jar", "3") });
		server.put("b", new VID[] { new VID("NLb.jar", "4") });
		// Client version 3 and server version 4 differ, so a download must be tried even though
		// version 3 is recorded as fetched.
		downloaded.put("b.jar", "3");
		assertDownloads("b");
		// Package c exists only on the server and has no client entry, which also must start a
		// download.
		server.put("c", new VID[] { new VID("P:2", "0") });
		assertDownloads("c");
	}

	@Test
	public void fetchedPackageIsRecordedWhenNoClientVersionsWereRead() throws Exception {
		// A null client map stands for versions that were never read. After the fetch, beforeFind
		// must record the server's VID for c, P:2 with version 0, which prints as P:2:0.
		VIDManager.getInstance().setClientVID(null);
		server.put("c", new VID[] { new VID("P:2", "0") });
		downloaded.put("cP:2", "0");
		loader.beforeFind("c", "c.A", NCClassLoader.CLASS_TYPE);
		assertEquals("P:2:0", VIDManager.getInstance().getClientVID("c")[0].toString());
	}
}
