/*
 * Shows the error history dialog of the current function node. The node's frame panel comes from
 * the clicked component, or else from the selected desktop tab when that tab is a FuncNodePanel.
 * When neither yields a panel, a hint dialog is shown instead.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.FramePanel;
import nc.ui.pub.FuncNodePanel;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.ClientAssistant;

/**
 * "最后错误信息"动作
 */
public class HistoryAction extends SysfuncAction {
    public HistoryAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "sysframev5", "UPPsysframev5-000082");
        Icon icon = loadImage("images/maindesktop/history_info.png");
        Icon rolloverIcon = loadImage("images/maindesktop/history_info_across.png");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue("rolloverIcon", rolloverIcon);
    }

    public void actionPerformed(ActionEvent e) {

        // The event source must be a Component, or this cast throws.
        Component source = (Component) e.getSource();
        FramePanel fp = getFP(source);
        if (fp == null) {
            Component com = Desktop.getApplet().getDesktopTabbedPane()
                    .getSelectedComponent();
            if (com instanceof FuncNodePanel) {
                fp = ((FuncNodePanel) com).getFuncPanel();
            }
        }
        if (fp != null) {
            // The dialog is reached through the found frame panel's system button panel, so what
            // it shows depends on which panel the lookup returned.
            fp.getFPSysBtnPanel().getErrorHistroy().showDialog();
        } else {
            // MultiLangSetupAction shows the same hint, with the same resource ids, when it finds
            // no panel.
            MessageDialog.showHintDlg(ClientAssistant.getApplet(),
                    NCLangRes.getInstance().getStrByID(
                            "sysframev5", "UPPsysframev5-000058"),
                    NCLangRes.getInstance().getStrByID(
                            "sysframev5", "UPPsysframev5-000083"));
        }

    }

}
