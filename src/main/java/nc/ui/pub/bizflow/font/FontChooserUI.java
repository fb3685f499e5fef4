/*
 * Empty Swing look-and-feel delegate that keeps every ComponentUI default.
 */
package nc.ui.pub.bizflow.font;

import javax.swing.plaf.ComponentUI;

@SuppressWarnings("all")
public class FontChooserUI extends ComponentUI {

}
