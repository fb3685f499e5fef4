/*
 * Serializable holder of two strings, a version and an object key, with a no-argument constructor
 * and setters for bean-style use.
 */
package nc.vo.dbcache.version;

import java.io.Serializable;

/**
 * 数据库缓存到本地缓存的版本控制类
 */
public class Version implements Serializable{

	private String version;
	private String objKey;
	
	/**
	 * Fixed so that serialized instances stay readable as long as the fields remain compatible.
	 */
	static final long serialVersionUID = 42123124123L;

	public Version(){ }
	public Version(String version,String objKey){
		this.version = version;
		this.objKey = objKey;
	}
	public String getVersion(){
		return version;
	}
	public void setVersion(String version){
		this.version = version;
	}
	public String getObjKey(){
		return objKey;
	}
	public void setObjKey(String objKey){
		this.objKey = objKey;
	}
	
}
