/*
 * Keeps cluster messages for servers marked offline. Each message body is saved as a file under
 * storeDir through ClusterUtil, and an XML board file records which message ids each server still
 * has to receive. addOfflineMessage stores a message and links its id to the offline servers.
 * addNeedPush replays one server's queue to a broker, drops each handled reference and clears the
 * server's offline mark. gcMessage deletes messages that no server references any more. The board
 * is rewritten after these changes and at stop, and start reads it back; offlineLock guards both
 * maps, and a lock per server lets only one push to that server run at a time.
 */
package nc.bs.framework.cluster.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.XMLStreamWriter;

import nc.bs.framework.cluster.itf.ClusterBroker;
import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.framework.cluster.itf.ClusterServiceException;
import nc.bs.framework.component.AbstractServiceComponent;
import nc.bs.framework.exception.FrameworkSocketException;
import nc.bs.logging.Log;

public class OfflineBoard extends AbstractServiceComponent {
    /**
     * Server name to the queue of message ids still owed to that server.
     */
    private Map<String, OfflineServer> offlineServers;
    /**
     * Message id to its stored record: the file location, plus the loaded message once addNeedPush
     * has read it.
     */
    private Map<String, OfflineMessage> offlineMessages;
    /**
     * Filled lazily by getOffServerLock, one lock per server name.
     */
    private Map<String, ReentrantReadWriteLock> offServerLocks;
    /**
     * Servers currently treated as offline; addOfflineMessage queues messages only for names in
     * this set.
     */
    transient Set<String> offlineServerNames = Collections.synchronizedSet(new HashSet<String>());
    private String storeDir;
    private String boardFile;
    private static Log log = Log.getInstance(OfflineBoard.class);
    /**
     * Guards offlineServers and offlineMessages; the write lock covers changes together with the
     * board rewrite that follows them.
     */
    private ReentrantReadWriteLock offlineLock;

    public OfflineBoard() {
	this.offlineServers = new HashMap<String, OfflineServer>();
	this.offlineMessages = new HashMap<String, OfflineMessage>();
	this.offServerLocks = new HashMap<String, ReentrantReadWriteLock>();
	this.offlineLock = new ReentrantReadWriteLock();
    }

    public String getBoardFile() {
	return this.boardFile;
    }

    public void setBoardFile(String boardFile) {
	this.boardFile = boardFile;
    }

    public String getStoreDir() {
	return this.storeDir;
    }

    public void setStoreDir(String storeDir) {
	this.storeDir = storeDir;
    }

    /**
     * Builds a new list under the read lock, so the caller can walk it after the lock is released;
     * an unknown server gives an empty list.
     */
    private List<OfflineMessage> getOfflineMessages(String serverName) {
	List<OfflineMessage> list = new ArrayList<OfflineMessage>();
	if (this.offlineServers != null) {
	    this.offlineLock.readLock().lock();
	    try {
		OfflineServer server = this.offlineServers.get(serverName);
		if (server != null) {
		    Collection<String> messageIds = server.getAllMessageIds();
		    for (String messageId : messageIds) {
			list.add(this.offlineMessages.get(messageId));
		    }
		}
	    } finally {
		this.offlineLock.readLock().unlock();
	    }
	}
	return list;
    }

    /**
     * Removes only the server's reference; the message entry and its file stay until gcMessage
     * finds no server pointing at them.
     */
    private void removeOfflineMessage(String serverName, String messageId) {
	this.offlineLock.writeLock().lock();
	try {
	    OfflineServer server = getOfflineServer(serverName);
	    if (server != null)
		server.removeMessageId(messageId);
	} finally {
	    this.offlineLock.writeLock().unlock();
	}
    }

    private OfflineServer getOfflineServer(String serverName) {
	return this.offlineServers.get(serverName);
    }

    /**
     * Collects every id that any server still references, then drops each stored message outside
     * that set and deletes its file. Example: servers A{m1} and B{m2} with stored m1, m2 and m3
     * remove m3 only. Ids are gathered first and removed afterwards, because removing from the map
     * while iterating its key set would fail.
     */
    private void gcMessage() {
	Collection<String> validMessageIds = new ArrayList<String>();

	Collection<OfflineServer> offs = this.offlineServers.values();
	for (OfflineServer offServer : offs) {
	    validMessageIds.addAll(offServer.getAllMessageIds());
	}

	Collection<String> messageIds = this.offlineMessages.keySet();
	List<String> needgcList = new ArrayList<String>();
	for (String msgId : messageIds) {
	    if (!validMessageIds.contains(msgId)) {
		needgcList.add(msgId);
	    }
	}
	for (String msgId : needgcList) {
		OfflineMessage nowMsg = this.offlineMessages.remove(msgId);
		if(nowMsg != null)
			ClusterUtil.deleteClusterMessage(ClusterUtil.resolveToFile(this.storeDir), nowMsg.getLocation());
	}
    }

    /**
     * Same check for a single id; it does nothing when the id is not stored or some server still
     * references it.
     */
    void gcMessage(String messageId) {
	if (this.offlineMessages.containsKey(messageId)) {
	    Collection<String> validMessageIds = new ArrayList<String>();
	    Collection<OfflineServer> offs = this.offlineServers.values();
	    for (OfflineServer offServer : offs) {
		validMessageIds.addAll(offServer.getAllMessageIds());
	    }

	    if (!validMessageIds.contains(messageId)) {
		OfflineMessage nowMsg = this.offlineMessages
			.remove(messageId);
		if (nowMsg != null)
		    ClusterUtil
			    .deleteClusterMessage(ClusterUtil.resolveToFile(this.storeDir), nowMsg.getLocation());
	    }
	}
    }

    /**
     * Queues the message for each offline server, or only for the one named by the targetServer
     * header (the one MessageEngine delivers by) when that header is set. Nothing is stored when no server is offline.
     */
    public void addOfflineMessage(ClusterMessage message) {
	// Held across the file write, the index update, gc and the board save, so readers of the maps
	// never see a half-applied change.
	this.offlineLock.writeLock().lock();
	try {
	    String[] offsns = getOfflineServerNameArray();
	    // Returns before any file is written.
	    if (offsns.length == 0) {
		return;
	    }
	    String location = null;
	    try {
		OfflineMessage nowMsg = this.offlineMessages.get(message.getMessageId());
		// A message re-sent under an id already stored has its old file deleted and its entry
		// reused with the new location, so each id maps to one file.
		if (nowMsg != null) {
			ClusterUtil.deleteClusterMessage(ClusterUtil.resolveToFile(this.storeDir), nowMsg.getLocation());
		}
		location = ClusterUtil.saveClusterMessage(ClusterUtil.resolveToFile(this.storeDir), message);
		if (nowMsg == null) {
		    nowMsg = new OfflineMessage(message.getMessageId(), location);
		    this.offlineMessages.put(message.getMessageId(), nowMsg);
		} else {
		    nowMsg.setLocation(location);
		}
		for(String serverName:offsns){
		    // Example: with offline servers s1 and s2 and targetServer set to s2, only s2's queue
		    // gets the id. If the header names a server that is not offline, no queue gets it and
		    // the gcMessage below deletes the file just saved.
		    if(message.getHeaderValue("targetServer") !=null && !message.getHeaderValue("targetServer").equals(serverName)){
			continue;
		    }
		    OfflineServer target = getOfflineServer(serverName);
		    // A server's queue is created with its first message.
		    if (target == null) {
		        target = new OfflineServer();
		        target.setName(serverName);
		        this.offlineServers.put(serverName, target);
		    }
		    target.addMessageId(message.getMessageId());
		}
	    } catch (Exception exp) {
		// The failure is only logged; the gc and board save below still run.
		log.error("Write Offline Message Error: " + message.getMessageId(),
			exp);
	    }
	    try {
		// Collecting first means the saved board lists only messages some server still references.
		gcMessage();
		saveOfflineBoard();
	    } catch (Exception e) {
		log.error("Write Offline board error", e);
	    }
	} finally {
	    this.offlineLock.writeLock().unlock();
	}
    }

    /**
     * tryLock means a push already running for this server makes this call return at once, without
     * pushing and without clearing the offline mark. Messages are read from their files on first
     * use and cached on the record. A message that fails to load is skipped and stays queued for a
     * later push. A socket failure marks the server offline again and throws, leaving that message
     * and the rest queued, with no gc or save. Any other send error is logged, and that message's
     * reference is dropped anyway.
     */
    public void addNeedPush(ClusterBroker broker)
	    throws ServerOfflineException {
	String server = ClusterUtil.getBrokderServer(broker);
	 ReentrantReadWriteLock lock = getOffServerLock(server);
	if (lock.writeLock().tryLock()) {
	    try {
		Collection<OfflineMessage> offServerMessages = getOfflineMessages(server);
		if (offServerMessages != null) {
		    for (OfflineMessage message : offServerMessages) {
			ClusterMessage msg = message.getMessage();
			if (msg == null) {
			    try {
				msg = ClusterUtil.loadClusterMessage(
					ClusterUtil.resolveToFile(this.storeDir),
					message.getLocation());
				message.setMessage(msg);
			    } catch (Exception e) {
				OfflineBoard.log.error(
					"Load offline message error, messateId="
						+ message.getMessageId()
						+ " location: "
						+ message.getLocation(), e);
				continue;
			    }
			}
			try {
			    broker.receive(msg);
			} catch (FrameworkSocketException exp) {
			    addOfflineServerName(server);
			    throw new ServerOfflineException(server
				    + " now is not available", exp);
			} catch (Throwable thr) {
			    OfflineBoard.log.error(
				    "Send message error, message will lost <"
					    + server + "> message: " + msg, thr);
			}
			removeOfflineMessage(server, message.getMessageId());
		    }
		    // offlineLock is not held during the delivery loop, so it is taken here for the shared
		    // gc and save.
		    this.offlineLock.writeLock().lock();
		    try {
		        gcMessage();
		        this.saveOfflineBoard();
		    } catch (Exception e) {
			OfflineBoard.log.error("Write Offline board error", e);
		    } finally {
			this.offlineLock.writeLock().unlock();
		    }
		}
		// Reached only when no send hit a socket failure; from here on, addOfflineMessage stops
		// queueing for this server.
		removeOfflineServerName(ClusterUtil.getBrokderServer(broker));
	    } finally {
		lock.writeLock().unlock();
	    }
	}
    }

    void addOfflineServerName(String serverName) {
	synchronized (this.offlineServerNames) {
	    this.offlineServerNames.add(serverName);
	}
    }

    public void removeOfflineServerName(String serverName) {
	synchronized (this.offlineServerNames) {
	    this.offlineServerNames.remove(serverName);
	}
    }

    /**
     * Returns a snapshot copy, which is empty when no server is offline.
     */
    public String[] getOfflineServerNameArray() {
	synchronized (this.offlineServerNames) {
	    return this.offlineServerNames
		    .toArray(new String[0]);
	}
    }

    /**
     * Marks the broker's server offline, so messages added later are queued for it until
     * addNeedPush delivers them.
     */
    public void removeNeedPush(ClusterBroker broker) {
	addOfflineServerName(ClusterUtil.getBrokderServer(broker));
    }

    /**
     * Replaces the whole file with a single offline root element. It holds one server element per
     * queue, each carrying name and message ref children, followed by top-level message elements
     * carrying id and location. loadOfflineBoard tells the two kinds of message element apart by
     * whether they sit inside a server element.
     */
    private void saveOfflineBoard() throws Exception {
	OutputStream out = new FileOutputStream(ClusterUtil.resolveToFile(this.boardFile));
	XMLOutputFactory factory = XMLOutputFactory.newInstance();
	XMLStreamWriter writer = factory
		.createXMLStreamWriter(out, "UTF-8");
	writer.writeStartDocument("UTF-8", "1.0");
	writer.writeStartElement("offline");

	Collection<OfflineServer> offServers = this.offlineServers.values();
	for (OfflineServer offServer : offServers) {
	    writer.writeStartElement("server");
	    writer.writeAttribute("name", offServer.getName());
	    Collection<String> msgIds = offServer.getAllMessageIds();
	    for (String msgId : msgIds) {
		writer.writeStartElement("message");
		writer.writeAttribute("ref", msgId);
		writer.writeEndElement();
	    }
	    writer.writeEndElement();
	}

	Collection<OfflineMessage> offMsgs = this.offlineMessages.values();
	for (OfflineMessage msg : offMsgs) {
	    writer.writeStartElement("message");
	    writer.writeAttribute("id", msg.getMessageId());
	    writer.writeAttribute("location", msg.getLocation());
	    writer.writeEndElement();
	}
	writer.writeEndElement();
	writer.writeEndDocument();
	writer.flush();
	writer.close();
	out.close();
    }

    /**
     * A missing board file returns with the maps unchanged. Entries read from the file are put
     * into the current maps, replacing those with the same key.
     */
    private void loadOfflineBoard() throws Exception {
	File f = ClusterUtil.resolveToFile(this.boardFile);
	if (!f.exists())
	    return;
	InputStream in = new FileInputStream(
		ClusterUtil.resolveToFile(this.boardFile));
	XMLInputFactory factory = XMLInputFactory.newInstance();
	// the board file never needs a DTD or external entities
	factory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
	factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
	XMLStreamReader parser = factory.createXMLStreamReader(in);

	boolean beginServer = false;
	String elementName = null;
	int event;
	OfflineServer offServer = null;
	OfflineMessage offMessage = null;
	// A small state machine: beginServer is true between a server's start and end tags, so a
	// message element there adds a ref to that server, and elsewhere it starts a stored message
	// record.
	for (event = parser.next(); event != XMLStreamConstants.END_DOCUMENT; event = parser.next()) {
	    switch (event) {
	    case XMLStreamConstants.START_ELEMENT:
		elementName = parser.getLocalName();
		if (elementName.equals("server")) {
		    beginServer = true;
		    offServer = new OfflineServer();
		    offServer.setName(parser
			    .getAttributeValue(null, "name"));
		} else if (elementName.equals("message")) {
		    if(beginServer){
			offServer.addMessageId(parser
				.getAttributeValue(null, "ref"));
		    }else{
		        offMessage = new OfflineMessage();
		        offMessage.setMessageId(parser.getAttributeValue(
			    null, "id"));
		        offMessage.setLocation(parser.getAttributeValue(
			    null, "location"));
		    }
		}
		break;
	    case XMLStreamConstants.END_ELEMENT:
		elementName = parser.getLocalName();
		if (elementName.equals("server")) {
		    beginServer = false;
		    // A server is added to the map only at its end tag, after all its refs have been read.
		    this.offlineServers.put(offServer.getName(), offServer);
		} else if (elementName.equals("message")) {
		    // Stored message records are added at their end tag; ref elements inside a server were
		    // already handled at their start tag.
		    if(!beginServer)
			this.offlineMessages.put(offMessage.getMessageId(),
				offMessage);
		}

		break;
	    }

	}
    }

    /**
     * Creates storeDir when missing, and fails if that path exists but is not a directory. The
     * board is loaded before the component is marked started.
     */
    public void start() throws Exception {
	File storeDir = ClusterUtil.resolveToFile(this.getStoreDir());
	if (!storeDir.exists()) {
	    storeDir.mkdirs();
	} else if (!storeDir.isDirectory()) {
	    throw new ClusterServiceException(this.getStoreDir()
		    + " is not directory");
	}
	loadOfflineBoard();
	setStarted(true);
    }

    /**
     * Drops messages no server references before the final save, so the board file lists only live
     * messages.
     */
    public void stop() throws Exception {
	gcMessage();
	saveOfflineBoard();
    }
    
    /**
     * Creates a lock on the first request for a name and returns that same lock for the name
     * afterwards.
     */
    public ReentrantReadWriteLock getOffServerLock(String serverName){
	ReentrantReadWriteLock lock = offServerLocks.get(serverName);
	if(lock == null){
	    lock = new ReentrantReadWriteLock();
	    offServerLocks.put(serverName, lock);
	}
	return lock;
    }
}
