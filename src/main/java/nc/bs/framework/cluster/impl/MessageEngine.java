/*
 * Delivers cluster messages to the brokers of peer servers. A daemon built over the given topic
 * hands each message to processMessage. That method fans the message out through the executor to a
 * snapshot of the registered brokers and waits for the workers using a read-write lock. It then
 * unregisters brokers that failed or timed out and passes the message to the offline board.
 * Brokers join when the master connects its peers after server start, or when a delivery succeeds.
 */
package nc.bs.framework.cluster.impl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import nc.bs.framework.cluster.itf.ClusterBroker;
import nc.bs.framework.cluster.itf.ClusterBrokerRegistry;
import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.framework.cluster.itf.ClusterServiceException;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.comn.cli.ClientProxyImpl;
import nc.bs.framework.component.ContextAwareComponent;
import nc.bs.framework.component.ServiceComponent;
import nc.bs.framework.core.ComponentContext;
import nc.bs.framework.core.ServerListener;
import nc.bs.framework.exception.FrameworkSocketException;
import nc.bs.framework.execute.ExecutorManager;
import nc.bs.framework.server.ServerConfiguration;
import nc.bs.logging.Log;

public class MessageEngine implements ClusterBrokerRegistry,ServiceComponent,ContextAwareComponent,ServerListener{
	
	private static Log log = Log.getInstance(MessageEngine.class);
	
	private ComponentContext ctx;
	
	/**
	 * Although the list is synchronized, the compound check, remove and add steps in register and
	 * unregister also lock this engine. Readers take toArray snapshots.
	 */
	private List<ClusterBroker> brokerList = Collections.synchronizedList(new ArrayList<ClusterBroker>());
	
	private MessageEngineDaemon daemon;
	
	private OfflineBoard offlineManager;
	
	/**
	 * Number of delivery attempts per broker on FrameworkSocketException. With 2, a broker gets
	 * two tries, with a sleep of retryInterval after each failure, before it is dropped.
	 */
	private int retryCount = 2;

	private int retryInterval = 1000;
	
	private ExecutorManager executorManager;
	
	/**
	 * The topic and interval go only to the daemon, as its source and loop interval.
	 */
	public MessageEngine(ClusterMessageTopic topic,OfflineBoard offlineManager,ExecutorManager executorManager,int interval){
		
		this.offlineManager = offlineManager;
		
		this.executorManager = executorManager;
		
		daemon = new MessageEngineDaemon(topic,interval);
		
	}
	
	/**
	 * Registering again is ignored; a new broker of a server replaces its older one (the master
	 * connects each peer at its start, and a peer registers itself when it starts), so that a
	 * server gets each message once. If the offline board refuses the broker, it is rolled back
	 * from both lists.
	 */
	public void registClusterBroker(ClusterBroker r) {
		synchronized(this){
			if(!brokerList.contains(r)){
				String server = ClusterUtil.getBrokderServer(r);
				// Iterates over a copy so entries can be removed from the live list inside the
				// loop. Brokers that are not client proxies all report the configured local server
				// name, so they replace one another.
				for(ClusterBroker old:brokerList.toArray(new ClusterBroker[0])){
					if(Objects.equals(server, ClusterUtil.getBrokderServer(old)))
						brokerList.remove(old);
				}
				brokerList.add(r);
				
				try{
					offlineManager.addNeedPush(r);//if the cluster is offline...
				}catch(ServerOfflineException thr){
					// Undoes the add above and any need-push registration, so a refused broker is
					// left in neither list.
					brokerList.remove(r);
					offlineManager.removeNeedPush(r);
					log.error("When require push message error occurred: "+r,thr);
				}
			}
		}
	}

	public void unregistClusterBroker(ClusterBroker r) {
		synchronized(this){
			brokerList.remove(r);
			offlineManager.removeNeedPush(r);
		}
	}
	
	public boolean isStarted(){
		return daemon.isStarted();
	}

	/**
	 * This does not run the daemon; afterStarted submits it once the server listener fires.
	 */
	public void start() throws Exception {
		if(!isStarted()){
			daemon.requireStop = false;
			//register listener
			ctx.getContainer().getServer().addServerListener(this);
		}
	}
	
	public void stop() throws Exception {
		
		daemon.requireStop = true;
		
		//unregister listener
		ctx.getContainer().getServer().removeServerListener(this);
	}
	
	class MessageEngineDaemon extends MessageProcessDaemon{

		public MessageEngineDaemon(ClusterMessageTopic topic,int loopInterval) {
			super(topic,loopInterval);
		}

		protected void processMessage(final ClusterMessage message) {
			
			final List<ClusterBroker> needRemoveList = Collections.synchronizedList(new ArrayList<ClusterBroker>());
			
			final List<ClusterBroker> normalList = Collections.synchronizedList(new ArrayList<ClusterBroker>());//record normal broker
			
			// Each worker holds the read lock while it delivers. The write lock below is therefore
			// granted only after every worker that took the read lock has finished or given up.
			final ReentrantReadWriteLock syncLock = new ReentrantReadWriteLock();//sync lock
			
			final ClusterBroker[] brokers = brokerList.toArray(new ClusterBroker[0]);//snapshot of the current brokers
			
			for(final ClusterBroker r:brokers){
				
				// A message with no targetServer header goes to every broker; otherwise it goes
				// only to brokers whose server name equals that header.
				if((message.getHeaderValue("targetServer") == null ||
						message.getHeaderValue("targetServer").equals(ClusterUtil.getBrokderServer(r)))){
					try{
						
						executorManager.startExecute(new Runnable(){

							public void run() {
								
								syncLock.readLock().lock();
								Throwable thr = null;
								// Trace with retryCount 2: the first socket failure sets nowTry to
								// 1, sleeps and retries. The second sets it to 2, sleeps and falls
								// to the break, leaving thr set with nowTry equal to retryCount.
								int nowTry = 0;
								try{
									while(true){
										thr = null;
										try{
											r.receive(message);
											break;
										}catch(FrameworkSocketException e){
											
											thr = e;
											
											nowTry++;
											
											//sleep some time..
											try{
												Thread.sleep(retryInterval);
											}catch (InterruptedException e1) {
											}
											
											if(nowTry < retryCount){
												continue;
											}
										}catch(Throwable e){
											// Any other error ends the loop at once, with no
											// retry.
											thr = e;
										}
										break;
									}
									
									if(thr != null){
										// Only brokers that used up their socket retries are
										// queued for unregistering. Other failures drop the
										// message for that broker alone and keep it registered.
										if(nowTry == retryCount){
											needRemoveList.add(r);
											log.error("Connect to Rceivier error, message will offline: "+r,thr);
										}else{
											log.error("Receivier process message error, message will be thrown off",thr);
										}
										// Returning here leaves the broker out of normalList and
										// skips re-registration.
										return;
									}
									
									
									/*
									 * add to normal server list
									 */
									normalList.add(r);
									
									/*
									 * the broker has actived, register to pool
									 */
									registClusterBroker(r);
									
								}finally{
									syncLock.readLock().unlock();
								}
							}
							
						});
						
					}catch(Throwable thr){
						log.error("Start receiver worker error",thr);
					}
				}
			}
			
			try{
				// Gives the workers time to take the read lock before tryLock, since a worker that
				// has not locked yet would not hold up the write lock.
				Thread.sleep(30);
			}catch (Throwable e1) {
				
			}
			
			// The finally block passes the message to the offline board on every path out of this
			// block, including interruption.
			try{
				
				// Example: retryCount 2, three brokers and retryInterval 1000 give (2+3)*1000 =
				// 5000 ms. With no brokers the result is 2000, which is raised to the 2048 floor.
				int lockTimeOut = ((retryCount>0?retryCount:0)+brokers.length)*retryInterval;
				
				if(lockTimeOut < 2048){
					lockTimeOut = 2048;
				}
				
				boolean locked = syncLock.writeLock().tryLock(lockTimeOut,TimeUnit.MILLISECONDS);
				if(locked){
					try{
						// Holding the write lock here means no worker is still delivering or
						// re-registering while brokers are removed.
						for(ClusterBroker r:needRemoveList){
							unregistClusterBroker(r);
						}
					}finally{
						syncLock.writeLock().unlock();
					}
				}else{
					// On timeout, every current broker the message is meant for that hasn't
					// confirmed delivery is unregistered so it can get the message again later.
					for(ClusterBroker r:needRemoveList.toArray(new ClusterBroker[0])){
						unregistClusterBroker(r);
					}
					
					ClusterBroker[] nowBrokers = brokerList.toArray(new ClusterBroker[0]);
					for(ClusterBroker r:nowBrokers){
						if(!normalList.contains(r) && (message.getHeaderValue("targetServer") == null ||
								message.getHeaderValue("targetServer").equals(ClusterUtil.getBrokderServer(r)))){
							log.warn("receivier process time out: "+r+" the message will redeliver to it when it is available");
							unregistClusterBroker(r);
						}
					}
				}
				
			}catch(InterruptedException e){
				//thread has been interrupted, give up waiting
				return;
			}finally{
				//submit to offline base!
				offlineManager.addOfflineMessage(message);
			}
		}};
	
	public int getInterval() {
		return daemon.interval;
	}
	public void setInterval(int interval) {
		daemon.interval = interval;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	/**
	 * Builds a remote locator aimed at the named server's endpoint. When the result is a client
	 * proxy, it stores the server name in the handler so getBrokderServer reports that name
	 * instead of the local one.
	 */
	private ClusterBroker getReceiverAt(String server){
		ServerConfiguration sc = ServerConfiguration.getServerConfiguration();
		String targetURL = sc.getServerEndpointURL(server);
		
		Properties props = new Properties();
		props.put("SERVICEDISPATCH_URL", targetURL);
		props.put("nc.targetModule", "BizAppServer");
		NCLocator locator = NCLocator.getInstance(props);
		ClusterBroker broker = (ClusterBroker)locator.lookup(ClusterBroker.class.getName());
		if(Proxy.isProxyClass(broker.getClass())){
			InvocationHandler handler = Proxy.getInvocationHandler(broker);
			if(handler instanceof ClientProxyImpl){
				((ClientProxyImpl)handler).setServer(server);
			}
		}
		return broker;
	}
	
	private void connectActiveReceivier(){
		ServerConfiguration sc = ServerConfiguration.getServerConfiguration();
		// Only the master of a multi-server cluster connects out. Each peer is tried in its own
		// executor task, so a slow peer does not hold up the rest.
		if(!sc.isSingle() && sc.isMaster() ){
			for(final String s:sc.getPeerServers()){
				try {
					executorManager.startExecute(new Runnable(){
						public void run() {
							try{
								ClusterBroker broker = getReceiverAt(s);
								
								registClusterBroker(broker);//supress exception~~ that ok.
							}catch(Throwable thr){
								//connecting failed, record the server in the offline board
								offlineManager.addOfflineServerName(s);
							}
						}});
				} catch (Exception e) {
					
					// If a task cannot be submitted, the exception ends the loop and the remaining
					// peers are not tried.
					throw new ClusterServiceException("try to start check slave thread error",
							e);
				}
			}
		}
	}

	/**
	 * Runs once the server has started: the daemon begins consuming the topic first, then the
	 * peers are connected.
	 */
	public void afterStarted() {
		
		try {
			
			//starting message process worker
			executorManager.startExecute(daemon);
		
		} catch (Exception exp) {
			
			log.error("start MessageEngineDaemon error");
		}
		
		connectActiveReceivier();
	}

	public void setComponentContext(ComponentContext context) {
		ctx = context;
	}

}
