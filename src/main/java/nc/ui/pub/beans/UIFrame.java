/*
 * JFrame subclass whose constructors and getTitle only delegate to JFrame.
 */
package nc.ui.pub.beans;

import javax.swing.JFrame;

public class UIFrame extends JFrame {

	public UIFrame(){
    	super();
    }
    
    public UIFrame(String aTitle){
    	super(aTitle);
    }
    
    public String getTitle(){
        return super.getTitle();
    }

}
