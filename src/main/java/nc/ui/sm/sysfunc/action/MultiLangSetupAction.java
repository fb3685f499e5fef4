/*
 * Opens the multilanguage resource setup dialog for the current function node. The node is found
 * as in HistoryAction: the panel around the clicked component, or else the selected desktop tab if
 * it is a FuncNodePanel. When no node is found, a hint dialog is shown instead.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.ml.FunNodeResSetUpDlg;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.FramePanel;
import nc.ui.pub.FuncNodePanel;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.ClientAssistant;

/**
 * "多语设置"动作
 */
public class MultiLangSetupAction extends SysfuncAction {

    public MultiLangSetupAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "sysframev5", "UPPsysframev5-000085");
        Icon icon = loadImage("images/maindesktop/multilanguage.png");
        Icon rolloverIcon = loadImage("images/maindesktop/multilanguage_across.png");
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
            String funCode = fp.getModuleCode();
            // The frame panel is the dialog's owner, and its module code selects the function node
            // whose resources are edited. A new dialog is built on every click.
            FunNodeResSetUpDlg dlg = new FunNodeResSetUpDlg(fp, "", funCode);
            dlg.showModal();
        } else {
            MessageDialog.showHintDlg(ClientAssistant.getApplet(),
                    NCLangRes.getInstance().getStrByID(
                            "sysframev5", "UPPsysframev5-000058"),
                    NCLangRes.getInstance().getStrByID(
                            "sysframev5", "UPPsysframev5-000083"));
        }

    }

}
