package nc.bs.framework.cluster.impl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import nc.bs.framework.cluster.itf.ClusterBroker;
import nc.bs.framework.cluster.itf.ClusterMessage;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.comn.NetObjectInputStream;
import nc.bs.framework.comn.NetObjectOutputStream;
import nc.bs.framework.comn.cli.ClientProxyImpl;
import nc.bs.framework.server.BusinessAppServer;
import nc.bs.framework.server.ServerConfiguration;

public class ClusterUtil {
	
	private static AtomicInteger atomicFileSerial = new AtomicInteger(0);
	
	/**
	 * Uses the server set on a client proxy and falls back to this server's own name for local
	 * brokers.
	 */
	public static String getBrokderServer(ClusterBroker broker){
		String server = null;
		if(Proxy.isProxyClass(broker.getClass())){
			InvocationHandler handler = Proxy.getInvocationHandler(broker);
			if(handler instanceof ClientProxyImpl){
				server = ((ClientProxyImpl)handler).getServer();
			}
		}
		if( server == null ){
			server = ServerConfiguration.getServerConfiguration().getServerName();
		}
		return server;
	}
	
	/**
	 * save the message to disk
	 * @param storeDir absolute or variable path name
	 * @param message cluster message
	 * @return generated location identify
	 * @throws Exception
	 */
	public static String saveClusterMessage(String storeDir,ClusterMessage message)throws Exception{
		
		File f = resolveToFile(storeDir);
		return saveClusterMessage(f,message);
	}
	
	/**
	 * save the message to disk
	 * @param storeDir store directory 
	 * @param message cluster message
	 * @return generated location identify
	 * @throws Exception
	 */
	public static String saveClusterMessage(File storeDir,ClusterMessage message)throws Exception{
		//store message
		
		String location = System.currentTimeMillis()+"_"+atomicFileSerial.incrementAndGet();

		File f = new File(storeDir,toFileName(location));

		NetObjectOutputStream objOut = null;
		FileOutputStream fout = null;
		// The location is the save time plus a process-wide counter, so two saves in the same
		// millisecond still get different names.
		try{
			fout = new FileOutputStream(f);
			objOut = new NetObjectOutputStream(fout,true,true);
			objOut.writeObject(message);
			
			// finish is called before flush, so all data is written before the streams are closed.
			objOut.finish();
			objOut.flush();
		}finally{
			if(fout != null){
				fout.close();
			}
			
			if(objOut != null){
				objOut.close();
			}
		}
		
		return location;
	}
	
	/**
	 * load cluster message from storeDir, where location specified.
	 * @param storeDir the message saved directory
	 * @param location save point. it is produced by saveClusterMessage
	 * @throws Exception 
	 */
	public static ClusterMessage loadClusterMessage(String storeDir,String location) throws Exception{
		
		File sd = resolveToFile(storeDir);
		return loadClusterMessage(sd,location);
	}
	
	public static ClusterMessage loadClusterMessage(File f) throws Exception{
		
		NetObjectInputStream objIn = null;
		FileInputStream fin = null;
		ClusterMessage msg = null;
		try {
			fin = new FileInputStream(f);
			// the message classes may be those of any module: the server's loader sees them all
			objIn = new NetObjectInputStream(fin, BusinessAppServer.getInstance().getClassLoader());
			msg = (ClusterMessage)objIn.readObject();
		} finally{
			if(fin != null){
				fin.close();
			}
			if(objIn != null){
				objIn.close();
			}
		}
		return msg;
	}
	
	/**
	 * load cluster message from storeDir, where location specified.
	 * @param storeDir the message saved directory
	 * @param location save point. it is produced by saveClusterMessage
	 * @throws Exception 
	 */
	public static ClusterMessage loadClusterMessage(File storeDir,String location) throws Exception{
		File f = new File(storeDir,toFileName(location));
		return loadClusterMessage(f);
	}
	
	public static void deleteClusterMessage(File storeDir,String location){
		File f = new File(storeDir,toFileName(location));
		if(f.exists()){
			f.delete(); 
		}
	}
	
	public static String toFileName(String location){
		return "msg_"+location+".y";
	}
	
	public static File resolveToFile(String location){
		// Only paths that begin with the ${NC_HOME}/ prefix are taken relative to the NC home;
		// anything else is used as given.
		int index = location.indexOf("${NC_HOME}/");
		String subLocation = null;
		if(index == 0){
			
			subLocation = location.substring(("${NC_HOME}/".length()));
			String ncHome = RuntimeEnv.getInstance().getCanonicalNCHome();
			
			Map<String,String> varMap = new HashMap<String,String>();
			String server = System.getProperty("nc.server.name");
			// If the server name property is unset, ${server} is replaced with nothing.
			varMap.put("server", server==null?"":server);
			
			subLocation = replaceVar(subLocation,varMap);
			
			return new File(ncHome,subLocation);
		}else{
			return new File(location);
		}
	}

	private static String replaceVar(String path,	Map map) {
		Iterator itr = map.keySet().iterator();
		String newPath = path;
		// This greedy pattern runs from the first ${ to the last }, so unknown variables are
		// removed along with any text between them.
		String pattern = "\\$\\{.*\\}";
		while(itr.hasNext()){
			String key = (String)itr.next();
			String tp = "\\$\\{" + key + "\\}";
			// The key is put into the regex without quoting, and the value is a replacement string
			// in which $ and \ are special.
			newPath = newPath.replaceAll(tp,(String)map.get(key));
		}
		newPath = newPath.replaceAll(pattern,"");
		// Removes the double slash left where a variable became empty.
		newPath = newPath.replaceAll("//","/");
		return newPath;
	}
}
