package nc.bs.framework.cluster.impl;

import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.logging.Log;

/**
 * Takes the messages of a topic one by one and processes them until it is asked to stop; after
 * a failed message it pauses for the interval (ms).
 */
public abstract class MessageProcessDaemon implements Runnable {
	private static final Log log = Log.getInstance(MessageProcessDaemon.class);

	protected ClusterMessageTopic topic;

	volatile boolean requireStop;

	volatile int interval;

	private volatile boolean started;

	public MessageProcessDaemon(ClusterMessageTopic topic, int interval) {
		this.topic = topic;
		this.interval = interval;
	}

	public boolean isStarted() {
		return started;
	}

	public void run() {
		started = true;
		try {
			while (!requireStop) {
				ClusterMessage message = topic.consume();
				try {
					processMessage(message);
				} catch (Throwable thr) {
					log.error("process cluster message error: " + message, thr);
					if (interval > 0)
						Thread.sleep(interval);
				}
			}
		} catch (InterruptedException e) {
			log.warn("message process daemon interrupted");
		} finally {
			started = false;
		}
	}

	protected abstract void processMessage(ClusterMessage message);
}
