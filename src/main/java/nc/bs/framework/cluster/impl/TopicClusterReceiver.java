/*
 * Receives cluster messages and hands each one to every registered listener whose filter accepts
 * it, running each listener as a task on the ExecutorManager. On a master or single server,
 * receive dispatches at once, and start registers this object as the cluster broker. On any other
 * server, receive publishes to the topic, and the daemon started in afterStarted handles messages
 * through its processMessage override. On those servers afterStarted also exports a remote proxy
 * of this component and registers that proxy once this server's endpoint answers pings. The
 * requireStop flag, set by stop and cleared by start, decides whether messages are accepted.
 */
package nc.bs.framework.cluster.impl;

import java.util.ArrayList;
import java.util.List;

import nc.bs.framework.cluster.itf.ClusterBroker;
import nc.bs.framework.cluster.itf.ClusterBrokerRegistry;
import nc.bs.framework.cluster.itf.ClusterListener;
import nc.bs.framework.cluster.itf.ClusterListenerEntry;
import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.framework.cluster.itf.ClusterMessageFilter;
import nc.bs.framework.cluster.itf.ClusterReceiver;
import nc.bs.framework.cluster.itf.ClusterServiceException;
import nc.bs.framework.cluster.itf.PingService;
import nc.bs.framework.component.ContextAwareComponent;
import nc.bs.framework.component.ServiceComponent;
import nc.bs.framework.core.ComponentContext;
import nc.bs.framework.core.ServerListener;
import nc.bs.framework.exception.FrameworkSocketException;
import nc.bs.framework.execute.ExecutorManager;
import nc.bs.framework.server.ServerConfiguration;
import nc.bs.logging.Log;

public class TopicClusterReceiver implements ClusterReceiver,
	ClusterBroker, ServiceComponent, ServerListener,
	ContextAwareComponent {
    private static Log log = Log.getInstance(TopicClusterReceiver.class);
    protected List<ClusterListenerEntry> listenerEntries = new ArrayList<ClusterListenerEntry>();
    private ComponentContext ctx;
    private transient TopicClusterReceiverDaemon daemon;
    private ClusterMessageTopic topic;
    private transient ClusterBroker exported;
    private transient ClusterBrokerRegistry registry;
    private ExecutorManager executorManager;

    /**
     * The daemon starts out flagged to stop, so receive refuses messages until start clears the
     * flag.
     */
    public TopicClusterReceiver(ClusterBrokerRegistry registry, ExecutorManager em,
	    ClusterMessageTopic topic, int interval) {
	this.executorManager = em;
	this.topic = topic;
	this.registry = registry;
	this.daemon = new TopicClusterReceiverDaemon(this.topic, interval);
	this.daemon.requireStop = true;
    }

    public void receive(ClusterMessage message) throws ClusterServiceException {
	if (!isStarted() || this.daemon.requireStop) {
	    throw new ClusterServiceException(
		    "Refuse message for the receive service is not started");
	}
	if (needDaemon()) {
	    this.topic.publish(message);
	} else {
	    for (ClusterListenerEntry entry : this.listenerEntries) {
		this.daemon.processMessage(message, entry.getListener(), entry
			.getFilter());
	    }
	}
    }

    /**
     * On daemon servers this follows the daemon's own state, which becomes true only after
     * afterStarted has run it; elsewhere only the flag counts.
     */
    public boolean isStarted() {
	if (needDaemon())
	    return this.daemon.isStarted();
	else
	    return !this.daemon.requireStop;
    }

    /**
     * Adds itself as a server listener so afterStarted runs once the server is up; master and
     * single servers register as broker right away.
     */
    public void start() throws Exception {
	if (!isStarted()) {
	    this.daemon.requireStop = false;
	    (this.ctx.getContainer().getServer()).addServerListener(this);
	    if (!needDaemon()) {
		exported = this;
		this.registry.registClusterBroker(exported);
	    }
	}
    }

    /**
     * Unregisters only if a broker was registered: this object on master and single servers, or
     * the proxy built in afterStarted elsewhere.
     */
    public void stop() throws Exception {
	this.daemon.requireStop = true;
	if (exported != null) {
	    (this.ctx.getContainer().getServer()).removeServerListener(this);
	    this.registry.unregistClusterBroker(exported);
	}
    }

    private class TopicClusterReceiverDaemon extends MessageProcessDaemon {
	public TopicClusterReceiverDaemon(ClusterMessageTopic topic, int interval) {
	    super(topic, interval);
	}

	@Override
	protected void processMessage(ClusterMessage message) {
	    for (ClusterListenerEntry entry : TopicClusterReceiver.this.listenerEntries) {
		processMessage(message, entry.getListener(), entry.getFilter());
	    }
	}

	/**
	 * Each listener gets its own executor task, so a slow listener does not hold up the others; a
	 * failure to submit the task is logged, not thrown.
	 */
	private void processMessage(final ClusterMessage message,
		final ClusterListener listener,
		final ClusterMessageFilter filter) {
	    try {
		TopicClusterReceiver.this.executorManager.startExecute(
			new Runnable() {
			    public void run() {
				normalProcessMessage(message, listener, filter);
			    }

			});
	    } catch (Throwable thr) {
		TopicClusterReceiver.log.error("ProcessMessage: " + message
			+ " error", thr);
	    }
	}

	private void normalProcessMessage(ClusterMessage message,
		ClusterListener listener, ClusterMessageFilter filter) {
	    // A null filter accepts every message.
	    if (filter == null || filter.accept(message))
		listener.onMessage(message);
	}
    }

    public void setInterval(int interval) {
	this.daemon.interval = interval;
    }

    public int getInterval() {
	return this.daemon.interval;
    }

    /**
     * True only when this server is neither the master nor a single server.
     */
    private boolean needDaemon() {
	ServerConfiguration sc = ServerConfiguration.getServerConfiguration();
	return !sc.isMaster() && !sc.isSingle();
    }

    public void setComponentContext(ComponentContext ctx) {
	this.ctx = ctx;
    }

    /**
     * Entries are appended without a duplicate check, so adding the same listener and filter twice
     * delivers each message twice.
     */
    public void addClusterListener(ClusterListener listener,
	    ClusterMessageFilter filter) throws ClusterServiceException {
	if (null == listener) {
	    throw new ClusterServiceException("listener can't be null!");
	}
	ClusterListenerEntry listenerEntry = new ClusterListenerEntry(listener,
		filter);
	this.listenerEntries.add(listenerEntry);

    }

    /**
     * List.remove drops the first entry equal to a new entry built from the same listener and
     * filter.
     */
    public void removeClusterListener(ClusterListener listener,
	    ClusterMessageFilter filter) throws ClusterServiceException {
	if (null == listener) {
	    throw new ClusterServiceException("listener can't be null!");
	}
	ClusterListenerEntry listenerEntry = new ClusterListenerEntry(listener,
		filter);
	this.listenerEntries.remove(listenerEntry);
    }

    /**
     * Does nothing on master and single servers. Errors are logged rather than thrown.
     */
    public void afterStarted() {
	try {
	    if (needDaemon()) {
		this.exported = (ClusterBroker) RemoteExporter.export(this.ctx);
		this.executorManager.startExecute(daemon);
		// The wait for the endpoint runs in its own task, so afterStarted returns without blocking
		// on it.
		this.executorManager.startExecute(new Runnable() {
		    public void run() {
			try {
			    registerWhenReachable();
			} catch (Throwable thr) {
			    log.error("TopicClusterReceivier synchonize with srever error",
				    thr);
			}
		    }
		});
	    }
	} catch (Throwable thr) {
	    log.error("TopicClusterReceivier synchonize with srever error",
		    thr);
	}
    }

    /**
     * The master answers the registration by pushing the messages kept for this server to its
     * endpoint, which the host (Jetty) opens only after the start: register once this server's own
     * PingService answers there (one try a second, for a minute at most).
     */
    private void registerWhenReachable() throws InterruptedException {
	ServerConfiguration sc = ServerConfiguration.getServerConfiguration();
	PingService ping = (PingService) RemoteExporter.export(sc.getServerEndpointURL(sc.getServerName()),
		sc.getServerName(), null, PingService.class.getName(), new Class[] { PingService.class });
	// Attempt i is made after i - 1 one-second sleeps, so the 60th failure is rethrown roughly 59
	// seconds in. Only socket failures are retried; any other error ends the wait at once, and the
	// registration is skipped.
	for (int i = 1;; i++) {
	    try {
		ping.ping("start");
		break;
	    } catch (FrameworkSocketException e) {
		if (i == 60)
		    throw e;
		Thread.sleep(1000);
	    }
	}
	// Registers the exported proxy rather than this object, so the master reaches this server
	// through its endpoint.
	this.registry.registClusterBroker(this.exported);
    }
}
