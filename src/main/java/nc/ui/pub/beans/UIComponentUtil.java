/*
 * Static helpers for Swing component trees: tearing one down depth-first while releasing
 * references held by known component types, removing every registered listener from an
 * EventListenerList, committing edits in enclosing tables, and detaching a previously focused
 * component.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.EventListener;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.EventListenerList;

import nc.ui.pub.beans.bill.IBillCardPanel;

/**
 * 限制对组件工作和控制的帮助类
 */
public class UIComponentUtil {
	/**
	 * 清除容器和组件的整体引用
	 * @param com 要清除引用的容器或组件
	 */
	public static void removeAllComponentRefrence(Component com){
		// Children are handled before their container, then the type-specific release calls run,
		// and the container is emptied last. An exception is printed and ends work on that
		// component only; a parent's loop still goes on to the next sibling.
		try{

			if(com instanceof Container) {
				Component[] ca = ((Container) com).getComponents();
				if(ca!=null && ca.length>0) {
					for(int iCa=0; iCa<ca.length; iCa++){
						removeAllComponentRefrence(ca[iCa]);
					}
				}
			}

			if(com instanceof IUIRefPane) {
				IUIRefPane uirp = (IUIRefPane)com;
				uirp.setRefManageNull();
			}

			if(com instanceof IUIRefPaneTextField) {
				IUIRefPaneTextField uirptf = (IUIRefPaneTextField)com;
				uirptf.setFl(null);
				uirptf.setUIRefPaneNull();
			}

			if(com instanceof IBillCardPanel) {
				((IBillCardPanel)com).removeFoucseListener();
			}

			if(com instanceof UIPanel) {
				((UIPanel)com).removeListener();
			}

			if(com instanceof UITabbedPane) {
				((UITabbedPane)com).removeListener();
			}

			if(com instanceof Container) {
				((Container)com).removeAll();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除窗口及其组件的整体引用
	 * @param win 要清除引用的窗口
	 */
	public static void removeAllComponentRefrence(Window win) {

		// Not wrapped in try, so a null window throws; each child goes through the Component
		// overload before the window is emptied.
		Component[] ca = win.getComponents();
		if(ca!=null && ca.length>0) {
			for(int iCa=0; iCa<ca.length; iCa++){
				removeAllComponentRefrence(ca[iCa]);
			}
		}
		win.removeAll();
	}


    /**
     * 清除监听器
     * @param listenerList 监听器列表
     */
    public static void removeListener(EventListenerList listenerList) {
        // The array holds class and listener in alternating slots, hence the step of 2; it is the
        // list's own array, so a copy is iterated while remove changes the list.
        Object[] oa = listenerList.getListenerList();
        Object[] oaNew = new Object[oa.length];
        System.arraycopy(oa,0,oaNew,0,oa.length);

        for(int i = 0;i<oaNew.length;i+=2) {
            Class c = (Class)oaNew[i];
            EventListener el=(EventListener)oaNew[i+1];

            listenerList.remove(c,el);
        }
    }

    public static void stopTableEditing(JTextField jtf) {
        Component com1=jtf;
        // Walks every ancestor up to the root and stops editing in each JTable found, committing
        // the pending value, so nested tables are all stopped.
        do {
            // Stops once getParent returns null at the top of the hierarchy; instanceof is false
            // for that null, so the last pass does nothing.
            com1 = com1.getParent();
            try {
                if(com1 instanceof JTable) {
                    JTable jt=(JTable)com1;
                    if(jt.getCellEditor()!=null) {
                        jt.getCellEditor().stopCellEditing();
                    }
                }
            }catch(Exception e) {
                e.printStackTrace();
            }
        }while(com1 != null);
    }

    /**
     * 组件可见时，将上次获得焦点的组件从其父容器中移除
     */
    public static void changFoucsToMenuButton(Component com,Component lastFoucseComponent) {
        boolean bFoucsChanged=false;
        // Hidden com means nothing happens; com itself is never changed, and a null
        // lastFoucseComponent or one without a parent is left as is.
        if(!com.isVisible()) {
            return;
        }
        if(lastFoucseComponent!=null) {
            Container comParent = lastFoucseComponent.getParent();
            if(comParent!=null) {
                comParent.remove(lastFoucseComponent);
            }
        }
    }

}
