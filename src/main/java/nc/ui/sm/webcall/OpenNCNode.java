/*
 * Opens a function node by its code when the desktop applet exists; otherwise shows a hint dialog
 * saying the user is not logged in.
 */
package nc.ui.sm.webcall;

import nc.ui.pub.beans.MessageDialog;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.ClientAssistant;
import nc.ui.uap.sf.SFClientUtil;

public class OpenNCNode {

	public void openNode(String funCode) {
		if (isDesktopShow()) {
			SFClientUtil.openFrame(funCode);
		} else {
			MessageDialog.showHintDlg(ClientAssistant.getApplet(), "提示", "没有登录NC，不能打开节点");
		}
	}

	private boolean isDesktopShow() {
		// The desktop applet exists only after login.
		return (Desktop.getApplet() != null);
	}

}
