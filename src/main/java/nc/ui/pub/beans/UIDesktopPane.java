/*
 * JDesktopPane subclass whose only constructor calls the superclass default constructor.
 */
package nc.ui.pub.beans;

import javax.swing.JDesktopPane;

public class UIDesktopPane extends JDesktopPane {
	
	/**
	 * Desktop 构造子的注解。
	 */
	public UIDesktopPane() {
		super();
	}
}
