/*
 * Action that opens the quick mail dialog modally over the applet and destroys it once the dialog
 * closes.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.pub.mail.QuickMail;
import nc.ui.pub.style.Style;
import nc.ui.sm.login.ClientAssistant;

public class QuickMailAction extends SysfuncAction {

	public QuickMailAction() {
        //TODO 国际化要改
        String name = "快捷邮件";
        Icon icon = Style.getImage("主界面.邮件");
        Icon rolloverIcon = Style.getImage("主界面.邮件.彩");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue(ROLLOVER_ICON, rolloverIcon);
    }
	
	public void actionPerformed(ActionEvent e) {
		QuickMail mail = new QuickMail(ClientAssistant.getApplet());
		// showModal blocks until the user closes the dialog, so destroy runs only afterwards.
		mail.showModal();
		mail.destroy();
	}

}
