/*
 * JInternalFrame subclass whose constructors pass the title and window-control flags straight to
 * JInternalFrame, adding no behaviour of their own.
 */
package nc.ui.pub.beans;

import javax.swing.JInternalFrame;

public class UIInternalFrame extends JInternalFrame {

	/**
	 * As with JInternalFrame, omitted flags default to false, so this frame has no title and
	 * cannot be resized, closed, maximized or iconified.
	 */
	public UIInternalFrame(){
    	super();
    }
    
    public UIInternalFrame(String aTitle){
    	super(aTitle);
    }
    
    public UIInternalFrame(String title, boolean resizable){
        super(title, resizable);
    }

    public UIInternalFrame(String title, boolean resizable, boolean closable){
        super(title, resizable, closable);
    }

    public UIInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable){
        super(title, resizable, closable, maximizable);
    }

    public UIInternalFrame(String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable){
        super(title, resizable, closable, maximizable, iconifiable);
    }


}
