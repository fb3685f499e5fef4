/*
 * Starts portlet editing by calling the page's editPortlet JavaScript function, passing null as
 * the arguments.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.ml.NCLangRes;
import nc.ui.sm.login.ClientAssistant;

/**
 * "门户编辑"动作
 */
public class PortalEditAction extends SysfuncAction {

    public PortalEditAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "common", "UC001-0000004");
        // It loads the same image paths as LogOutAction, so this button shows the logout icons.
        Icon icon = loadImage("images/maindesktop/logout.png");
        Icon rolloverIcon = loadImage("images/maindesktop/logout_across.png");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue("rolloverIcon", rolloverIcon);
    }

    public void actionPerformed(ActionEvent e) {
        ClientAssistant.callJavaScript("editPortlet", null);
    }

}
