/*
 * Contract for login wizard panels: validate data, set up UI, link previous panel and host applet.
 */
package nc.ui.sm.loginui;

import javax.swing.JApplet;
import javax.swing.JPanel;

public interface ILoginGuidePanel {
	public void validateData() throws Exception;
	public void setUIData();	
	public void setPreStepPanel(JPanel jlgPanel);	
	public void setParenApplet(JApplet parentApplet);
}
