/*
 * A JApplet subclass with no added behaviour, used as the NC applet type.
 */
package nc.ui.pub.beans;

import javax.swing.JApplet;

/**
 * NC Applet。
 */
public class UIApplet extends JApplet {

	public UIApplet() {
		super();
	}
}
