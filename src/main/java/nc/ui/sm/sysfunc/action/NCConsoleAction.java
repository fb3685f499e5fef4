/*
 * Opens the shared performance console frame after setting the shared output control data to
 * client side.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.servlet.call.NCPreformanceFrame;
import nc.servlet.call.OutputControlData;
import nc.ui.ml.NCLangRes;

/**
 * "NC控制台"动作
 */
public class NCConsoleAction extends SysfuncAction {
    public NCConsoleAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "sysframev5", "UPPsysframev5-000087");
        Icon icon = loadImage("images/maindesktop/log.png");
        Icon rolloverIcon = loadImage("images/maindesktop/log_across.png");

        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue("rolloverIcon", rolloverIcon);
    }

    public void actionPerformed(ActionEvent e) {
        // setOnServer(false) runs on every click before the frame is shown, so the console always
        // opens with that flag off.
        OutputControlData.getShareInstance().setOnServer(false);
        NCPreformanceFrame.getShareNCPreformanceFrame().show();
    }
}
