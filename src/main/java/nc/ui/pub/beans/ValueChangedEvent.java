/*
 * Event carrying its source and an arbitrary new value; UIRefPane passes its current pk, possibly
 * null.
 */
package nc.ui.pub.beans;

import java.util.EventObject;

/**
 * 值改变事件。
 */
public class ValueChangedEvent extends EventObject {

	private Object value;

	public ValueChangedEvent(Object source, Object value) {
		super(source);
		this.value = value;
	}

	public Object getValue() {
		return value;
	}
}
