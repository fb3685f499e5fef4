/*
 * Opens the message sending dialog. One dialog is kept in the client environment under a fixed
 * key. The first click creates it with the current corporation and user keys and its title, and
 * later clicks reuse it.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.msg.MessageSendDlg;
import nc.ui.sm.login.ClientAssistant;

/**
 * "消息发送"动作
 */
public class MessageAction extends SysfuncAction {

    public MessageAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "sysframev5", "UPPsysframev5-000086");
        Icon icon = loadImage("images/maindesktop/sent_info.png");
        Icon rolloverIcon = loadImage("images/maindesktop/sent_info_across.png");

        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue("rolloverIcon", rolloverIcon);

    }

    public void actionPerformed(ActionEvent e) {
        ClientEnvironment ce = ClientEnvironment.getInstance();

        MessageSendDlg dlg = (MessageSendDlg) ce.getValue("nc.ui.pub.FramePanel.MESSAGE_SENDER");
        if (dlg == null) {
            dlg = new MessageSendDlg(ClientAssistant.getApplet());

            // Corporation and user keys are read only when the dialog is created, so later clicks
            // keep those of the first click.
            dlg.setPkCorp(ce.getCorporation().getPrimaryKey());
            dlg.setUserCode(ce.getUser().getPrimaryKey());

            ce.putValue("nc.ui.pub.FramePanel.MESSAGE_SENDER", dlg);

            dlg.setTitle(NCLangRes.getInstance().getStrByID(
                    "smcomm", "UPP1005-000074"));
        }
        // destroy is called after each showing, yet the instance stays stored, so the next click
        // shows the same object again.
        dlg.showDialog();
        dlg.destroy();
    }

}
