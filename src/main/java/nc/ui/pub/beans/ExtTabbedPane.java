package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventListener;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

import nc.ui.plaf.basic.BasicExtTabbedPaneUI;
import nc.ui.pub.beans.event.CloseTabEvent;
import nc.ui.pub.beans.event.CloseTabListener;
import nc.ui.pub.beans.event.ITabAreaMouseListener;

/**
 * Tabbed pane with per-tab closable flags, a component shown beside the tabs, and listeners for
 * tab-area double clicks and tab closing.
 */
public class ExtTabbedPane extends JTabbedPane {

	/**
	 * This field shadows the JTabbedPane policy; the override below never calls super, so the
	 * superclass keeps its own value.
	 */
	private int tabLayoutPolicy;
    
    /**
     * Extra layout policy value accepted alongside WRAP_TAB_LAYOUT (0) and SCROLL_TAB_LAYOUT (1).
     */
    public static final int LIST_SCROLL_TAB_LAYOUT = 2;
    
    private Component tabAreaComponent = null;
    
	public ExtTabbedPane() {
        super(TOP);
    }

    /**
     * Creates an empty <code>TabbedPane</code> with the specified tab
     * placement of either: <code>JTabbedPane.TOP</code>,
     * <code>JTabbedPane.BOTTOM</code>, <code>JTabbedPane.LEFT</code>,
     * or <code>JTabbedPane.RIGHT</code>.
     *
     * @param tabPlacement the placement for the tabs relative to the content
     * @exception IllegalArgumentException if tabPlacement is not one of the
     *                          above supported values
     */
    public ExtTabbedPane(int tabPlacement) {
    	super(tabPlacement);
    }

    /**
     * Creates an empty <code>TabbedPane</code> with the specified tab
     * placement and tab layout policy.  Tab placement may be either:
     * <code>JTabbedPane.TOP</code>, <code>JTabbedPane.BOTTOM</code>,
     * <code>JTabbedPane.LEFT</code>, or <code>JTabbedPane.RIGHT</code>.
     * Tab layout policy may be either: <code>JTabbedPane.WRAP_TAB_LAYOUT</code>
     * or <code>JTabbedPane.SCROLL_TAB_LAYOUT</code>.
     *
     * @param tabPlacement the placement for the tabs relative to the content
     * @param tabLayoutPolicy the policy used to layout the tabs
     * @exception IllegalArgumentException if tabPlacement or tabLayoutPolicy
     * 					are not one of the above supported values
     */
    public ExtTabbedPane(int tabPlacement, int tabLayoutPolicy) {
        super(tabPlacement,tabLayoutPolicy);
    }
 
    /**
     * Resets the UI property to a value from the current look and feel.
     *
     * @see JComponent#updateUI
     */
    public void updateUI() {
    	// Always installs BasicExtTabbedPaneUI, whatever the current look and feel.
    	setUI(new BasicExtTabbedPaneUI());
    }
    
    /**
     * Sets the <code>tabLayoutPolicy</code> property, which determines how
     * the <code>TabbedPane</code> lays out the tabs when all tabs will 
     * not fit on one run.
     * This routine fires a <code>PropertyChange</code> event of type
     * <code>TabLayoutPolicy</code> when the <code>tabLayoutPolicy</code>
     * property is changed.
     * Valid values are:
     * <OL>
     * <LI><code>WRAP_TAB_LAYOUT</code> (the default)
     * 	<BR>Wraps tabs so all tabs will fit within the width of the
     * 			<code>TabbedPane</code> bounds. 
     * <LI><code>SCROLL_TAB_LAYOUT</code>
     * 	<BR>Provides arrow buttons that allows the user to scroll
     * 	    tabs that don't fit within the <code>TabbedPane</code> bounds.
     * <LI><code>LIST_SCROLL_TAB_LAYOUT</code>
     * </OL>
     *
     * @param tabLayoutPolicy the policy to be used for laying out the tabs
    */
    public void setTabLayoutPolicy(int tabLayoutPolicy) {
    	if ((tabLayoutPolicy == WRAP_TAB_LAYOUT) ||
    	    (tabLayoutPolicy == SCROLL_TAB_LAYOUT) ||
    	    (tabLayoutPolicy == LIST_SCROLL_TAB_LAYOUT)) {
	        // Setting the same value again fires no event and causes no relayout.
	        if (this.tabLayoutPolicy != tabLayoutPolicy) {
		    int oldValue = this.tabLayoutPolicy;
	            this.tabLayoutPolicy = tabLayoutPolicy;
	            firePropertyChange("tabLayoutPolicy", oldValue, tabLayoutPolicy);
	            revalidate();
	            repaint();
	        }
	    } else
	        throw new IllegalArgumentException("illegal tab layout policy: must be WRAP_TAB_LAYOUT or SCROLL_TAB_LAYOUT or LIST_SCROLL_TAB_LAYOUT");
    }
    public int getTabLayoutPolicy() {
    	return tabLayoutPolicy;
    }
    
    private void checkIndex(int index) {
        if ( index < 0 || index >= getTabCount() ) {
            throw new IndexOutOfBoundsException("Index: "+index+", Tab count: "+getTabCount());
        }
    }

    /**
     * The closable flag is stored as a client property keyed by the tab's component. Tabs with no
     * stored flag count as closable.
     */
    public boolean isClosableTab(int index) {
    	 checkIndex(index);
         Component component = getComponentAt(index);
         Boolean result = (Boolean)getClientProperty(component);
    	 boolean isClosable = true;
         if(result != null) isClosable = result.booleanValue(); 
         return isClosable;
    }
        
    public void insertTab(String title, Icon icon, Component component, String tip, int index) {
        insertTab(title,icon,component,tip,index,true);
    }
    
    
    /**
     * A null component is ignored silently instead of being inserted.
     */
    public synchronized void insertTab(String title, Icon icon, Component component, String tip, int index,boolean isClosable) {
        if (component == null)
            return;

        super.insertTab(title,icon,component,tip,index);
        // Inserting the same component twice overwrites its closable flag, since the key is the
        // component itself.
        putClientProperty(component, new Boolean(isClosable));
        firePropertyChange("insertTab", null, null);
    }
    
    public void removeTabAt(int index) {
        // The component is read before removal, because afterwards the index no longer refers to
        // it.
        checkIndex(index);
        Component component = getComponentAt(index);
    	super.removeTabAt(index);
    	// Clears the closable flag so the removed component is not kept as a client property key.
    	putClientProperty(component, null);
    }
    
	/**
	 * 加入一个自定义组件到页面标签的右边
	 * @param comp
	 */
	public void addTabAreaComponent(Component comp){
		Component oldComp = getTabAreaComponent();
		// Unchanged values, including null replaced by null, fire no property change.
		if ((oldComp != null && oldComp.equals(comp)) || (oldComp == null && comp == null))
			return;
		tabAreaComponent = comp;
		firePropertyChange("tabAreaComponent", oldComp, tabAreaComponent);
	}
	
	/**
	 * 获得标签右边的组件
	 * @return
	 */
	public Component getTabAreaComponent(){
		return tabAreaComponent;
	}
	/**
	 * 添加一个标签右边的鼠标事件监听
	 * @param listener
	 */
	public void addTabAreaMouseListener(ITabAreaMouseListener listener){
		listenerList.add(ITabAreaMouseListener.class, listener);	
	}
	/**
	 * 删除一个标签右边的鼠标事件监听
	 * @param listener
	 */
	public void removeTabAreaMouseListener(ITabAreaMouseListener listener){
		listenerList.remove(ITabAreaMouseListener.class, listener);
	}
	
	/**
	 * 添加关闭Tab监听
	 * @param listener
	 */
	public void addCloseTabListener(CloseTabListener listener){
		listenerList.add(CloseTabListener.class, listener);
	}
	/**
	 * 移除CloseTab监听
	 * @param listener
	 */
	public void removeCloseTabListener(CloseTabListener listener){
		listenerList.remove(CloseTabListener.class, listener);
	}
	
	public void fireTabAreaMouseListener(MouseEvent envent){
		if(envent == null) return;
		final EventListener listener[] = getListeners(ITabAreaMouseListener.class);
		int count = listener == null ? 0 : listener.length;
		for(int i = 0;i < count;i++){
			// Only double clicks reach listeners; single clicks are dropped.
			if(envent.getClickCount() == 2)
				((ITabAreaMouseListener) listener[i]).tabAreaDoubleClicked(envent);
		}
	}
	/**
	 * 触发CloseTab事件
	 * @param envent
	 */
	public void fireCloseTabEvent(CloseTabEvent envent){
		if(envent == null) return;
		final EventListener listener[] = getListeners(CloseTabListener.class);
		int count = listener == null ? 0 : listener.length;
		for(int i = 0;i < count;i++){
			((CloseTabListener) listener[i]).closeTab(envent);
		}
	}
	
}
