/*
 * Callback for ValueChangedEvent, registered in Swing listener lists under its class.
 */
package nc.ui.pub.beans;

import java.util.EventListener;

/**
 * 值改变监听器。
 */
public interface ValueChangedListener extends EventListener {

	void valueChanged(ValueChangedEvent event);
}
