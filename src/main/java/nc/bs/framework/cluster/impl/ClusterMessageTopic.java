package nc.bs.framework.cluster.impl;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.framework.cluster.itf.ClusterServiceException;
import nc.bs.framework.component.AbstractServiceComponent;
import nc.bs.logging.Log;

/**
 * ClusterMessageTopic implements topic.
 * It using standard blocking queue for receiving message.
 * when there is consumer, it will deliver the message to consumer thread,
 * otherwise the message will be cached into wait queue.
 * The message will be stored on the disk, if too many messages are active
 * or if the message is marked as critical.
 * @see nc.bs.framework.cluster.itf.ClusterBroker
 * @see OfflineBoard
 */
public class ClusterMessageTopic extends AbstractServiceComponent {
	
	private static Log log = Log.getInstance(ClusterMessageTopic.class);
	
	private BlockingQueue<ClusterMessage> onlineMessageStore;
	
	//timeout of putting into queue
	private int waitTime;
	
	private int capacity;
	
	//if the amount of messages in queue exceeded the maxActiveMessage, the message will be saved to disk
	private int maxActiveMessage;
	
	private String storeDir;
	
	/**
	 * new instance.
	 * @param storeDir message cache dir. it can be absoluted or related with NC_HOME 
	 * @param topicCapacity topic total capacity
	 */
	public ClusterMessageTopic(String storeDir,int topicCapacity){
		
		this.storeDir = storeDir;
		
		onlineMessageStore = new ArrayBlockingQueue<ClusterMessage>(topicCapacity);
		
		capacity = topicCapacity;
		
		// Messages spill to disk once the queue is half full; for example, capacity 10 spills
		// above 5 queued messages.
		maxActiveMessage = topicCapacity/2;
		// A capacity of 1 gives 0 here, so the whole capacity is used instead.
		if(maxActiveMessage == 0){
			maxActiveMessage = topicCapacity;
		}
		this.waitTime = 1000;
	}
	
	/**
	 * publish a message.
	 * @param message any message
	 */
	public void publish(ClusterMessage message){
		
		try {
			//if currently active message greater than maxActiveMessage, will save to disk
			if(onlineMessageStore.size() > maxActiveMessage || isCriticalMessage(message)){
				
				try {
					String location = ClusterUtil.saveClusterMessage(storeDir, message);
					File f = new File(ClusterUtil.resolveToFile(storeDir),ClusterUtil.toFileName(location));
					// Only a file-backed proxy is queued, so the in-memory message can be
					// released; if saving fails, the original message is queued instead.
					message = new ClusterMessageProxy(f);
				} catch (Exception e) {
				}
			}
			// Blocks for at most waitTime milliseconds; if the queue stays full, the message is
			// dropped and only logged.
			if(!onlineMessageStore.offer(message,waitTime,TimeUnit.MILLISECONDS)){
				log.error("The topic is full, current capacity is: "+capacity
						+" message lost:"+message);
			}
		} catch (InterruptedException e) {
			
			//write error log
			log.error("Thread interrupted, message lost:"+message);
		}
	}
	
	/**
	 * return a message from topic.It is invoked by the message process.
	 * @return a message 
	 * @throws InterruptedException if current thread has interrupted signal
	 */
	public ClusterMessage consume () throws InterruptedException{
		ClusterMessage message = onlineMessageStore.take();
		// a message taken from the topic is not reloaded at the next start
		if(message instanceof ClusterMessageProxy){
			((ClusterMessageProxy)message).unstore();
		}
		return message;
	}
	
	public int getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}

	public void start() throws Exception {
		//load all message from disk
		File sd = ClusterUtil.resolveToFile(this.storeDir);
		// A directory that did not exist has nothing to reload.
		if(!sd.exists()){
			sd.mkdirs();//create message store dir, if not exist
			return;
		}
		
		if(!sd.isDirectory()){
			throw new ClusterServiceException("not a directory: " + this.storeDir );
		}
		
		File[] fs = sd.listFiles(new FileFilter(){

			public boolean accept(File pathname) {
				
				return pathname.isFile()?pathname.getName().startsWith("msg_")&&
					pathname.getName().endsWith(".y"):false;
			}
			
		});
		
		// File names start with the save time in milliseconds, so name order is roughly save
		// order.
		Arrays.sort(fs,new Comparator<File>(){
			public int compare(File o1, File o2) {
				return o1.getName().compareTo(o2.getName());
			}});
		
		for(File f:fs){
			ClusterMessageProxy pm = new ClusterMessageProxy(f);
			// Plain offer returns false without waiting, so files beyond capacity are not queued
			// here.
			onlineMessageStore.offer(pm);
		}
	}

	public void stop() throws Exception {
		//save all message on disk
		for(ClusterMessage message:onlineMessageStore){
			// a message kept in a file already is reloaded from that file at the next start
			if(!(message instanceof ClusterMessageProxy)){
				ClusterUtil.saveClusterMessage(this.storeDir, message);
			}
		}
	}

	public String getStoreDir() {
		return storeDir;
	}

	public int getMaxActiveMessage() {
		return maxActiveMessage;
	}

	public void setMaxActiveMessage(int maxMessage) {
		this.maxActiveMessage = maxMessage;
	}
	
	private boolean isCriticalMessage(ClusterMessage msg){
		return "true".equals(msg.getHeaderValue("critical"));
	}
}
