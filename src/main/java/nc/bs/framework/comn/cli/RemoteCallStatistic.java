package nc.bs.framework.comn.cli;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the remote calls of this client that are under way.
 */
public class RemoteCallStatistic {

	/**
	 * Counts calls under way, not calls made. It is atomic because many threads call at once.
	 */
	private static final AtomicInteger remoteCount = new AtomicInteger();

	public static int getRemoteCount() {
		return remoteCount.get();
	}

	static void callStarted() {
		remoteCount.incrementAndGet();
	}

	static void callEnded() {
		remoteCount.decrementAndGet();
	}
}
