/*
 * Menu action that shows the about dialog. The constructor sets a localized name and normal and
 * rollover icons from the shared style. Each click builds a new dialog over the client applet and
 * centers it on the applet.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.style.Style;
import nc.ui.sm.login.AboutDialog2;
import nc.ui.sm.login.ClientAssistant;

/**
 * 菜单-关于action
 */
public class AboutAction extends SysfuncAction {
    public AboutAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "sysframev5", "UPPsysframev5-000066");
        Icon icon = Style.getImage("主界面.用友标志");
        Icon rolloverIcon = Style.getImage("主界面.用友标志.彩");

        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        // The rollover icon goes under the plain string key "rolloverIcon", which Action has no
        // constant for. The other actions in this package that set a rollover icon use the same
        // key.
        putValue("rolloverIcon", rolloverIcon);
    }

    public void actionPerformed(ActionEvent e) {
        // A fresh dialog is created on every click, so nothing carries over from one showing to
        // the next.
        AboutDialog2 dlg = new AboutDialog2(ClientAssistant.getApplet());
        dlg.setLocationRelativeTo(ClientAssistant.getApplet());
        dlg.show();
    }

}
