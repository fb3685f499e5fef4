/*
 * Creates, by reflection and on first request, one DesktopListener for each class name in
 * classNames, and caches the array in the static listeners field.
 */
package nc.ui.sm.cmenu;

import nc.ui.sm.desktop.DesktopListener;

public class DesktopListenerImplClass {

    public  static String[] classNames = new String[] { 
		"nc.ui.pub.msg.MessageReceiveThread",					
			
    };
	

	public static  DesktopListener[] listeners = null;
    public static DesktopListener[] getDesktopListener() {    	
		if (listeners == null){
			int count = classNames.length;
			listeners = new DesktopListener[count];
			for (int i = 0; i < count; i++) {
				try { 				
					// A class that fails to load or instantiate is only printed and leaves a null
					// slot in the array.
					listeners[i] = (DesktopListener) Class.forName(classNames[i]).newInstance();					
				} catch (Exception e) {
					e.printStackTrace();	
				}
			}
		}
		return listeners;
    }
    
  
}
