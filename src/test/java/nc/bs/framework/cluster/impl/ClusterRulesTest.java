/*
 * Checks the cluster messaging rules without a running server, with this JVM named peer1 through a
 * temporary, empty prop.xml. Each test builds its own topic, offline board or message engine on
 * fresh temporary directories. It then publishes or adds messages and checks the files left on
 * disk, the ids delivered, or the list of offline servers. The board helper returns a started
 * board, so calling it twice on one directory stands for a restart of the same board.
 */
package nc.bs.framework.cluster.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Proxy;
import java.net.SocketException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import nc.bs.framework.cluster.impl.ClusterMessagingTest.Message;
import nc.bs.framework.cluster.itf.AbstractClusterListener;
import nc.bs.framework.cluster.itf.ClusterBroker;
import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.framework.cluster.itf.ClusterMessageFilter;
import nc.bs.framework.comn.cli.ClientProxyImpl;
import nc.bs.framework.exception.FrameworkSocketException;
import nc.bs.framework.execute.impl.NCExcecutorManager;
import nc.bs.framework.server.ServerConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules cluster messaging rests on, without a server; this JVM is the server "peer1" of no
 * cluster: the topic spills messages to files and takes each one once, also after a restart; the
 * offline board keeps a message for the offline servers it is meant for and replays it once the
 * server is back; one broker a server; a stopped listener with a filter is removed.
 */
public class ClusterRulesTest {

	/**
	 * Runs once before any test, so every topic, board and engine below sees peer1 as the local
	 * server name.
	 */
	@BeforeClass
	public static void serverName() throws Exception {
		File prop = File.createTempFile("prop", ".xml");
		Files.write(prop.toPath(), "<root/>".getBytes());
		System.setProperty("nc.server.prop", prop.getPath());
		System.setProperty("nc.server.name", "peer1");
		// Cleared only after both properties are set, so any configuration read later is built
		// from the empty prop.xml and the name peer1.
		ServerConfiguration.clear();
	}

	@Test
	public void topicSpillsToFilesAndGivesEachMessageOnce() throws Exception {
		File dir = Files.createTempDirectory("topic").toFile();
		// Capacity 4, so the four publishes below go past half of it.
		ClusterMessageTopic topic = new ClusterMessageTopic(dir.getPath(), 4);
		topic.start();
		topic.publish(new Message("c", "critical", "true"));
		topic.publish(new Message("a", "text", ""));
		topic.publish(new Message("b", "text", ""));
		topic.publish(new Message("d", "text", "")); // more than half the capacity queued
		// Of the four messages, two are expected as files and two in memory; the test does not
		// check which two went to disk.
		assertEquals(2, dir.list().length);
		topic.stop(); // the two in memory are saved too
		assertEquals(4, dir.list().length);

		// A second topic on the same directory stands for a restart: it must find all four
		// messages in the files.
		topic = new ClusterMessageTopic(dir.getPath(), 4);
		topic.start();
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < 4; i++)
			ids.add(topic.consume().getMessageId());
		// Compared as sets, so only the delivery of each id once is checked, not the order,
		// although "c" was published first and marked critical.
		assertEquals(new HashSet<String>(Arrays.asList("a", "b", "c", "d")), new HashSet<String>(ids));
		topic.stop();
		// Once consumed and the topic stopped, no message file is left behind.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void offlineBoardReplaysWhatIsMeantForTheReturningServer() throws Exception {
		File dir = Files.createTempDirectory("offline").toFile();
		OfflineBoard board = board(dir);
		// peer1 is this JVM's own name, so the board now counts this server as offline.
		board.addOfflineServerName("peer1");
		// Message "a" names no target server, so it is meant for every offline server.
		board.addOfflineMessage(new Message("a", "text", "to all"));
		// Message "b" targets master, not peer1, so it must not be replayed to peer1.
		board.addOfflineMessage(new Message("b", "targetServer", "master"));

		// The board is read back from board.xml in the same directory.
		board = board(dir); // after a restart
		try {
			// A push whose delivery fails with a socket error is expected to surface as
			// ServerOfflineException, and peer1 stays on the board.
			board.addNeedPush(message -> {
				throw new FrameworkSocketException("down", new SocketException());
			});
			fail("a server that is still down is refused");
		} catch (ServerOfflineException e) {
		}
		List<String> got = new ArrayList<String>();
		board.addNeedPush(message -> got.add(message.getMessageId()));
		// The second push must get nothing, because a replayed message is handed out once.
		board.addNeedPush(message -> got.add(message.getMessageId()));
		assertEquals(Arrays.asList("a"), got);
		// After the replay only board.xml is left in the directory, with no file for "a" or "b".
		assertEquals(Arrays.asList("board.xml"), Arrays.asList(dir.list()));
	}

	@Test
	public void aNewBrokerOfAServerReplacesItsOldOne() throws Exception {
		ClusterMessageTopic topic = new ClusterMessageTopic(Files.createTempDirectory("topic").toString(), 10);
		MessageEngine engine = new MessageEngine(topic, board(Files.createTempDirectory("offline").toFile()),
				new NCExcecutorManager(), 100);
		List<String> old = new ArrayList<String>();
		CountDownLatch received = new CountDownLatch(1);
		// Both brokers are registered for the same local server, so the second registration must
		// replace the first.
		engine.registClusterBroker(message -> old.add(message.getMessageId()));
		engine.registClusterBroker(message -> received.countDown());
		engine.afterStarted();
		topic.publish(new Message("x", "text", ""));
		assertTrue(received.await(10, TimeUnit.SECONDS));
		// Gives the replaced broker time to receive "x" if it were still registered, so the zero
		// below means something.
		Thread.sleep(200);
		assertEquals(0, old.size());
	}

	@Test
	public void aSlowDeliveryTakesOfflineOnlyTheServerTheMessageIsFor() throws Exception {
		OfflineBoard board = board(Files.createTempDirectory("offline").toFile());
		ClusterMessageTopic topic = new ClusterMessageTopic(Files.createTempDirectory("topic").toString(), 10);
		MessageEngine engine = new MessageEngine(topic, board, new NCExcecutorManager(), 100);
		engine.setRetryInterval(100); // the engine waits 2048 ms for the deliveries
		CountDownLatch release = new CountDownLatch(1);
		engine.registClusterBroker(message -> { // peer1: slower than the engine waits
			try {
				release.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		// A proxy broker for the server peer2, so the engine has a second, remote target.
		engine.registClusterBroker((ClusterBroker) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ClusterBroker.class }, new ClientProxyImpl("peer2", null, null, null, "broker")));
		engine.afterStarted();
		// The message targets only peer1, so the slow local broker is the one that misses the
		// engine's wait.
		topic.publish(new Message("y", "targetServer", "peer1"));
		// 3000 ms is longer than the 2048 ms the engine waits, so the timeout has happened before
		// the check.
		Thread.sleep(3000);
		// peer2 must not be listed, because the message was never meant for it.
		assertEquals(Arrays.asList("peer1"), Arrays.asList(board.getOfflineServerNameArray()));
		// Releases the blocked broker so its thread does not wait out the full 10 seconds.
		release.countDown();
	}

	/**
	 * A filter that accepts every message; it reaches the listener only by class name, through
	 * setFilterClass.
	 */
	public static class AcceptAll implements ClusterMessageFilter {
		public boolean accept(ClusterMessage message) {
			return true;
		}
	}

	@Test
	public void stoppedListenerWithFilterIsRemoved() throws Exception {
		// Only the receiver's listener list is used, so its other parts can be null and 0.
		TopicClusterReceiver receiver = new TopicClusterReceiver(null, null, null, 0);
		AbstractClusterListener listener = new AbstractClusterListener() {
			public void onMessage(ClusterMessage message) {
			}
		};
		listener.setFilterClass(AcceptAll.class.getName());
		listener.setClusterReceiver(receiver);
		listener.start();
		// Starting the listener with a filter adds one entry to the receiver.
		assertEquals(1, receiver.listenerEntries.size());
		listener.stop();
		assertEquals(0, receiver.listenerEntries.size());
	}

	/**
	 * Puts the message store and board.xml in one directory and starts the board before returning
	 * it.
	 */
	private static OfflineBoard board(File dir) throws Exception {
		OfflineBoard board = new OfflineBoard();
		board.setStoreDir(dir.getPath());
		board.setBoardFile(new File(dir, "board.xml").getPath());
		board.start();
		return board;
	}
}
