/*
 * An AWT event raised from a ToftPanel. The event ID is the operation ID, and the event carries a
 * caller-supplied object.
 */
package nc.ui.pub;

import java.awt.AWTEvent;

public class LinkEvent extends AWTEvent {
	
	private Object userObj = null;

	public LinkEvent(ToftPanel tp,int operateID,Object userObject) {
		super(tp, operateID);	
		userObj = userObject;
	}
	/**
	 * 获取发生此事件的ToftPanel操作ID
	 */
	public int getOperateID(){
		return super.getID();
	}

	/**
	 * 获取发生此事件的ToftPanel对象
	 */
	public ToftPanel getToftPanel(){
		ToftPanel tp = null;
		Object obj = this.getSource();
		// Returns null instead of throwing a cast exception when the source is not a ToftPanel.
		if(obj instanceof ToftPanel)
			tp = (ToftPanel)obj;
		return tp;
	}

	/**
	 * 获得事件用户自定义对象
	 */
	public Object getUserObject(){
		return userObj;
	}
}
