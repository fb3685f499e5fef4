/*
 * Keeps one ClientSetup per account, corporation and user in a static map, and saves it as a
 * serialized file under the NC code base. getCurrentClientSetup needs a running Desktop and builds
 * its key from ClientEnvironment. On a cache miss it loads the setup from the matching file or
 * creates a new one, and caches it in both cases. storeCurrentClientSetup writes the cached object
 * back to the file path that object carries.
 */
package nc.ui.sm.clientsetup;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import nc.ui.pub.ClientEnvironment;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.ClientAssistant;

/**
 * 客户化设置，此类提供的方法都是静态的，调用后即可完成初始化，存储等操作，
 * 不需要实例化。
 */
public class ClientSetupCache {
	
	private static java.util.HashMap hmClientSetupCache = new HashMap();
	
	private ClientSetupCache(){};
	
	private static String getClientSetupKey(){
		ClientEnvironment ce = ClientEnvironment.getInstance();
		String accountCode = ce.getConfigAccount().getAccountCode();
		// When no corporation is set, "0000" is used for the corporation key in both the cache key
		// and the file name.
		String corpPK = ce.getCorporation() == null ? "0000": ce.getCorporation().getPk_corp();
		String userId = ce.getUser().getPrimaryKey();
		// The parts are joined without separators: account "01", no corporation and user "U1" give
		// "010000U1".
		return new StringBuffer(accountCode).append(corpPK).append(userId).toString();
	}
	
	private static String getClientSetupFilePath(){
		String root = ClientAssistant.getNCCodeBase();
		
		// Backslashes are converted first so the trailing-slash check works. For example, "C:\nc"
		// becomes "C:/nc/", and the example above then yields "C:/nc/clientsetup/01/cs0000U1.csf".
		root = root.replace('\\', '/');
		
		if( !root.endsWith("/"))
			root += "/";
		
		StringBuffer sb = new StringBuffer(root).append("clientsetup/");
		ClientEnvironment ce = ClientEnvironment.getInstance();
		String accountCode = ce.getConfigAccount().getAccountCode();
		String corpPK = ce.getCorporation() == null ? "0000": ce.getCorporation().getPk_corp();
		String userId = ce.getUser().getPrimaryKey();
		sb.append(accountCode)
			.append("/cs")
			.append(corpPK)
			.append(userId)
			.append(".csf");
		return sb.toString();
	}
	
	/**
	 * 获得当前环境的客户化设置
	 * 原理：内存中有Map，按照当前环境，获取客户化实体，没有，就进行系统初始化；
	 * 1、若已初始化，则用以前的初始化数据
	 * 2、若没有初始化，先从本地文件去查找；如果查找的到，则用该数据，否则用默认
	 * 
	 * 
	 * @return
	 */
	public static ClientSetup getCurrentClientSetup(){
		
		//判断是否已经登录Desktop
		 Desktop desktop = Desktop.getApplet();
		 
		// Calling this before the Desktop exists throws rather than returning a default.
		if( desktop != null && desktop instanceof Desktop ){
			String key = getClientSetupKey();
			ClientSetup cs = (ClientSetup)hmClientSetupCache.get(key);
			if( cs == null ){
				//没有初始化
				cs = initClientSetup();			
				hmClientSetupCache.put(key, cs);
			}
			return cs;
		}else{
			//没有登录不能调用该方法，因为这时获取不了客户化实体
			throw new RuntimeException("you can't invoke this method if client haven't login in NC Desktop ");
		}
	}
	/**
	 * 初始化客户化设置
	 * 
	 * @return
	 */
	private static ClientSetup initClientSetup(){
		ClientSetup cs = null;
		String filePath = getClientSetupFilePath();
        File f = new File(filePath);
        if( f.exists() ){
        	//从文件中读取
        	cs = loadFromFile(filePath);
        }
       
        // This covers both a missing file and a failed load, so the result is never null and
        // always has its file path set.
        if( cs == null){
        	cs = new ClientSetup();
        	cs.setFilePath(filePath);
        }		
        
        return cs;
	}
	
	private static ClientSetup loadFromFile(String filePath){
		ObjectInputStream ois = null;
		ClientSetup cs = null;
		try{
			ois = new ObjectInputStream(
					new FileInputStream(filePath));
			cs = (ClientSetup)ois.readObject();
			cs.setFilePath(filePath);//将Cache文件路径设置到客户化对象
		}catch(Exception e ){
			// Any read or cast failure returns null, which makes initClientSetup fall back to a
			// new setup; close errors are ignored.
			e.printStackTrace();
		}finally{
			if( ois != null ){
				try{ ois.close();}catch(IOException e){}
			}
		}
		return cs;	
	}
	
	/**
	 * 当然登录用户在该Applet运行期间对其客户化设置信息修改后，
	 * 此方法进行将该修改存储到配置文件中
	 * 
	 *
	 */
	public static void storeCurrentClientSetup(){
		// This can itself trigger loading or creation, and it throws if no Desktop is running.
		ClientSetup cs = ClientSetupCache.getCurrentClientSetup();
		writeClientSetuptoFile(cs);
	}
	
	static void writeClientSetuptoFile(ClientSetup cs){
		ObjectOutputStream oos = null;
		String filePath = cs.getFilePath();
		try{
			File file = new File(filePath);
			File parentFile = file.getParentFile();
			// Creates the per-account directory on the first save. Write errors are printed and
			// swallowed, so the caller gets no sign of failure.
			if( !parentFile.exists() ){
				parentFile.mkdirs();
			}
			
			oos = new ObjectOutputStream(
					new FileOutputStream(filePath));
			
			oos.writeObject(cs);
			
			oos.flush();
		}catch(Exception e ){
			e.printStackTrace();
		}finally{
			if( oos != null ){
				try{ oos.close();}catch(IOException e){}
			}
		}
	}
}
