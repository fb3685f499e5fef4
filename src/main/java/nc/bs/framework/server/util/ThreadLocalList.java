/*
 * Gives each thread its own list: each thread's ArrayList is created on first access, and every
 * method acts only on the calling thread's list.
 */
package nc.bs.framework.server.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：内部使用类。
 */    
public class ThreadLocalList {
	
	
	ThreadLocal<List<Object>> v = new ThreadLocal<List<Object>>(){
		protected List<Object> initialValue(){
			return new ArrayList<Object>();
		}
	};
	
    public List<Object> getList(){
    	// Returns the live list, so edits made through it show up in the other methods for that
    	// thread.
    	return v.get();
    }
	
	public void clear(){
		getList().clear();
	}
	
	public int size(){
		return getList().size();
	}
	
	public Object get(int i){
		return getList().get(i);
	}
	
	public void add(Object obj){
		getList().add(obj);
	}
	
	public void remove(Object obj){
		getList().remove(obj);
	}
		
}
