/*
 * Gives each thread its own stack backed by an ArrayList whose last element is the top. push
 * appends, pop removes the last element and peak reads it without removing it.
 */
package nc.bs.framework.server.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：内部使用类。
 */    
public class ThreadLocalStack {

	ThreadLocal<List<Object>> struct = new ThreadLocal<List<Object>>(){
		@Override
		protected List<Object> initialValue(){
			return new ArrayList<Object>();
		}
	};
	
	/**
	 * 推入
	 * @param obj
	 */
	public void push(Object obj){
		getList().add(obj);
	}
	
	/**
	 * 弹出
	 */
	public Object pop() {
		// An empty stack returns null from pop and peak, which looks the same as a null that was
		// pushed.
		if(getList().size() == 0) {
			return null;
		}
		return getList().remove(getList().size()-1);
	}
	
	/**
	 * 查看栈顶元素
	 */
	public Object peak() {
		if(getList().size() == 0) {
			return null;
		}
		return getList().get(getList().size()-1);
	}
	
	private List<Object> getList(){
		return struct.get();
	}

}
