/*
 * Opens a modal password dialog parented to the enclosing FramePanel, falling back to the applet
 * when the source has none, and destroys the dialog after it closes.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.PasswordDialog;
import nc.ui.pub.style.Style;
import nc.ui.sm.login.ClientAssistant;

/**
 * 口令变更
 */
public class UserPWDAction extends SysfuncAction {

	public UserPWDAction() {
		String name = NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000089");//口令变更
		Icon icon = Style.getImage("主界面.口令");
		Icon rolloverIcon = Style.getImage("主界面.口令.彩");
		putValue(Action.NAME, name);
		putValue(Action.SMALL_ICON, icon);
		putValue(ROLLOVER_ICON, rolloverIcon);
	}

	public void actionPerformed(ActionEvent e) {
		Component source = (Component) e.getSource();
		// getFP returns a frame preset through setFP before it searches the source's ancestors.
		Container parent = getFP(source);
		if (parent == null) {
			parent = ClientAssistant.getApplet();
		}
		PasswordDialog dlg = new PasswordDialog(parent);
		dlg.showModal();
		dlg.destroy();
	}

}
