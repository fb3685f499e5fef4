/*
 * Forwards AWT mouse, key and focus events to the function-menu extensions of the ToftPanel that
 * encloses the event's source component. eventDispatched walks up the parent chain to find that
 * panel and reads its FuncMenuExtends list. For each extension, in list order, it calls the
 * handler that matches the event's type and ID. Events from non-component sources, from components
 * outside any ToftPanel, or with IDs not listed in the switches are dropped.
 */
package nc.ui.sf.menuext;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import nc.ui.pub.ToftPanel;

public class AwtEventHandler implements AWTEventListener {
	
	private ToftPanel getToftPanel(Component com) {
		// The loop tests the component itself first, so a ToftPanel source matches at once.
		// Running past the top of the hierarchy leaves com null, and the method then returns null.
		while(com != null && !(com instanceof ToftPanel)) //其父组件没有停止继续搜索
			com = com.getParent();
		return (ToftPanel)com;
	}

	public void eventDispatched(AWTEvent e) {
		Object source = e.getSource();
		if(source == null || !(source instanceof Component))
			return;
		Component com = (Component)source;
		ToftPanel tp = getToftPanel(com);
		if(tp == null)
			return;
		ArrayList<FuncMenuExtends> al = tp.getALFuncMenuExtends();
		// A null list is treated as empty, so no extension is called.
		int size = al == null ? 0 : al.size();
		for(int i = 0; i < size; i++){
			FuncMenuExtends fmExt = al.get(i);
			if(e instanceof MouseEvent)
				dispatchMouseEvent(fmExt, (MouseEvent)e);
			else if(e instanceof KeyEvent)
				dispatchKeyEvent(fmExt, (KeyEvent)e);
			else if(e instanceof FocusEvent)
				dispatchFocusEvent(fmExt, (FocusEvent)e);
		}
	}
	
	private void dispatchMouseEvent(FuncMenuExtends fmExt, MouseEvent e) {
		// Any other mouse ID, such as MOUSE_WHEEL, falls through without a call.
		switch (e.getID()) {
		case MouseEvent.MOUSE_CLICKED:
			fmExt.mouseClicked(e);
			break;
		case MouseEvent.MOUSE_PRESSED:
			fmExt.mousePressed(e);
			break;
		case MouseEvent.MOUSE_RELEASED:
			fmExt.mouseReleased(e);
			break;
		case MouseEvent.MOUSE_MOVED:
			fmExt.mouseMoved(e);
			break;
		case MouseEvent.MOUSE_ENTERED:
			fmExt.mouseEntered(e);
			break;
		case MouseEvent.MOUSE_EXITED:
			fmExt.mouseExited(e);
			break;
		case MouseEvent.MOUSE_DRAGGED:
			fmExt.mouseDragged(e);
			break;
		}
	}
	
	private void dispatchKeyEvent(FuncMenuExtends fmExt, KeyEvent e) {
		switch(e.getID()){
		case KeyEvent.KEY_TYPED:
			fmExt.keyTyped(e); break;
		case KeyEvent.KEY_PRESSED:
			fmExt.keyPressed(e); break;
		case KeyEvent.KEY_RELEASED:
			fmExt.keyReleased(e); break;
		}
	}
	
	private void dispatchFocusEvent(FuncMenuExtends fmExt, FocusEvent e){
		switch(e.getID()){
		case FocusEvent.FOCUS_GAINED:
			fmExt.focusGained(e); break;
		case FocusEvent.FOCUS_LOST:
			fmExt.focusLost(e); break;
		}
	}

}
