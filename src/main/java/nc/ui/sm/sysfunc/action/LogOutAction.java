/*
 * Asks the user for confirmation and, on yes, hands logout to the desktop applet.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.sm.cmenu.Desktop;

/**
 * 注销当前用户
 */
public class LogOutAction extends SysfuncAction {

    public LogOutAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "sysframev5", "UPPsysframev5-000084");
        // Icons are loaded through the inherited loadImage from resource paths, not through style
        // keys as in AboutAction.
        Icon icon = loadImage("images/maindesktop/logout.png");
        Icon rolloverIcon = loadImage("images/maindesktop/logout_across.png");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue("rolloverIcon", rolloverIcon);

    }

    /**
     * Logs out only when the yes/no dialog returns ID_YES; any other answer leaves the session open.
     */
    public void actionPerformed(ActionEvent e) {
        int result = MessageDialog.showYesNoDlg(Desktop.getApplet(),
                NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000143"),
                NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000144"));
        if (result == MessageDialog.ID_YES) {
            // The whole logout is delegated to the applet, and this action keeps no session state
            // of its own.
            Desktop.getApplet().logout();
        }
    }

}
