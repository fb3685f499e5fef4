package nc.bs.framework.cluster.impl;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;

import nc.bs.framework.cluster.itf.AbstractClusterListener;
import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.comn.TestWebApp;

import org.junit.Test;

/**
 * Two servers of a cluster on this machine, each with its own copy of home/: the master in this
 * JVM, the peer in a JVM of its own (the business server and its configuration are singletons).
 * A message put on the master's topic while the peer is down waits on the master's offline board
 * and reaches the peer's listener when the peer comes back; one meant for the master does not;
 * a later one reaches both, once.
 */
public class ClusterMessagingTest {

	/** The listener of the test module: writes the ids it gets to received.txt in NC home. */
	public static class Listener extends AbstractClusterListener {
		/**
		 * CREATE and APPEND keep the ids in order of arrival, each followed by a space, as the
		 * test compares them ("m1 m2 ").
		 */
		public void onMessage(ClusterMessage message) {
			try {
				Files.write(Paths.get(RuntimeEnv.getInstance().getNCHome(), "received.txt"),
						(message.getMessageId() + " ").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE,
						StandardOpenOption.APPEND);
			} catch (IOException e) {
				// Unchecked, as onMessage declares no checked exception.
				throw new IllegalStateException(e);
			}
		}
	}

	/** A message with an id and a header (a library caller's own). */
	public static class Message implements ClusterMessage {
		private static final long serialVersionUID = 1L;

		private final String id;

		/**
		 * The header given at construction picks how the message is routed, e.g. targetServer or
		 * critical.
		 */
		private final HashMap<String, String> headers = new HashMap<String, String>();

		public Message(String id, String header, String value) {
			this.id = id;
			headers.put(header, value);
		}

		public String getMessageId() {
			return id;
		}

		public Object getHeader(String name) {
			return headers.get(name);
		}

		public String getHeaderValue(String name) {
			return headers.get(name);
		}
	}

	/** The peer: its home and port; it ends itself after two minutes. */
	public static void main(String[] args) throws Exception {
		// Set before start, so the peer's configuration reads its own server name.
		System.setProperty("nc.server.name", "peer1");
		TestWebApp.start(Paths.get(args[0]), Integer.parseInt(args[1]));
		// Keeps the peer alive while the test runs; the test ends it sooner in its finally.
		Thread.sleep(120000);
		System.exit(0);
	}

	@Test
	public void messagesReachThePeerOnceAndAfterItReturns() throws Exception {
		// Both homes get the same two ports, so each server knows the other.
		int masterPort = freePort(), peerPort = freePort();
		Path master = home("cluster-master", masterPort, peerPort);
		Path peer = home("cluster-peer", masterPort, peerPort);
		// Set before start, as the master's configuration is read then.
		System.setProperty("nc.server.name", "master");
		TestWebApp webapp = TestWebApp.start(master, masterPort);
		Process peerProcess = null;
		try {
			ClusterMessageTopic topic = (ClusterMessageTopic) NCLocator.getInstance().lookup("ClusterMessageTopic");
			topic.publish(new Message("m1", "text", "to all"));
			topic.publish(new Message("m2", "targetServer", "master"));
			// Both reach the master while the peer is still down.
			waitFor(master.resolve("received.txt"), "m1 m2 ");
			// The board file, with any content, shows m1 is kept for the peer before the peer
			// starts.
			waitFor(master.resolve("cluster/master/offline/board.xml"), null);
			// Same class path, with main of this class; output goes to a file so the child never
			// blocks on a full pipe.
			peerProcess = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"), getClass().getName(),
					peer.toString(), String.valueOf(peerPort)).redirectErrorStream(true)
					.redirectOutput(new File("target/cluster-peer.log")).start();
			// Only m1: m2 was meant for the master and is not replayed to the peer.
			waitFor(peer.resolve("received.txt"), "m1 ");
			topic.publish(new Message("m3", "critical", "true"));
			waitFor(master.resolve("received.txt"), "m1 m2 m3 ");
			waitFor(peer.resolve("received.txt"), "m1 m3 ");
			// Gives a second delivery of m3 time to arrive before the check that it came once.
			Thread.sleep(2000);
			assertEquals("m1 m3 ", read(peer.resolve("received.txt")));
		} finally {
			// Null when the test failed before the peer started.
			if (peerProcess != null)
				peerProcess.destroyForcibly();
			webapp.stop();
		}
	}

	/** A copy of home/ in the cluster of the two ports, with the listener's module. */
	private static Path home(String name, int masterPort, int peerPort) throws IOException {
		Path home = TestWebApp.home(name, TestWebApp.memoryDatabase(name));
		Path prop = home.resolve("ierp/bin/prop.xml");
		// Swaps the shipped cluster ports, 8080 for the master and 8081 for the peer, for the free
		// ones.
		String xml = read(prop).replace("port=\"8080\"", "port=\"" + masterPort + "\"").replace("port=\"8081\"",
				"port=\"" + peerPort + "\"");
		Files.write(prop, xml.getBytes(StandardCharsets.UTF_8));
		Path module = Files.createDirectories(home.resolve("modules/clustertest/META-INF"));
		// Registers Listener as a public component of a module in this home.
		Files.write(module.resolve("module.xml"), ("<module name=\"clustertest\"><public><component name=\"Listener\">"
				+ "<implementation>" + Listener.class.getName() + "</implementation></component></public></module>")
				.getBytes(StandardCharsets.UTF_8));
		return home;
	}

	/** Waits (a minute at most) for the file, with that text when one is given. */
	private static void waitFor(Path file, String text) throws Exception {
		// 600 tries of 100 ms: one minute at most.
		for (int i = 0; i < 600; i++) {
			if (Files.exists(file) && (text == null || read(file).equals(text)))
				return;
			Thread.sleep(100);
		}
		// Fails showing the file's content against the expected text, or "no <path>" when the file
		// never appeared.
		assertEquals(text, Files.exists(file) ? read(file) : "no " + file);
	}

	private static String read(Path file) throws IOException {
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	private static int freePort() throws IOException {
		// Port 0 lets the system pick a free port; the socket closes on return so the server can
		// bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}
