/*
 * Constructing it stops the current Desktop applet, if there is one, through removeUserAndStop.
 */
package nc.ui.sm.login;

import nc.ui.sm.cmenu.Desktop;

/*
 * 移除
 */
public class RmoveMe {
	public RmoveMe() {
		Desktop desk = Desktop.getApplet();
		if (desk != null) {
			desk.removeUserAndStop();
		}
	}
}
