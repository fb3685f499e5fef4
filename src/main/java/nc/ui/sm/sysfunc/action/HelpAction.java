/*
 * Opens context help in a new browser window, starting the URL from the system URL context and
 * then branching on the user type. Ordinary users and account administrators get helpmain.jsp with
 * the data source and language. When a function node can be found, its module code and registered
 * help file name are added too. System administrators get syshelpmain.jsp with the language, and
 * any other user type gets bare helpmain.jsp. A malformed URL is printed and reported in an error
 * dialog.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.FramePanel;
import nc.ui.pub.FuncNodePanel;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.ClientAssistant;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * "帮助"动作
 */
public class HelpAction extends SysfuncAction {

    public HelpAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "sysframev5", "UPPsysframev5-000081");
        Icon icon = loadImage("images/maindesktop/help.png");
        Icon rolloverIcon = loadImage("images/maindesktop/help_across.png");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue("rolloverIcon", rolloverIcon);
    }

    /**
     * 
     * 根据当前上下文调用帮助
     * 
     */
    public void actionPerformed(ActionEvent e) {
        ClientEnvironment ce = ClientEnvironment.getInstance();
        StringBuffer sb = new StringBuffer(ClientAssistant
                .getSysURLContextString());
        // USER and ACCOUNT_ADM get the help page for the current data source, language and function
        // node.
        if (ce.getUserType() == ClientEnvironment.USER
                || ce.getUserType() == ClientEnvironment.ACCOUNT_ADM) {
            sb.append("helpmain.jsp?datasource=");
            // The property is appended as it stands. If UserDataSource is unset, StringBuffer
            // writes the text null.
            sb.append(System.getProperty("UserDataSource"));

            sb.append("&langcode=");
            sb.append(ClientEnvironment.getInstance().getLanguage());

            // The frame panel around the clicked component is tried first. Only when there is none
            // is the selected desktop tab used, and only if it is a FuncNodePanel.
            FramePanel fp = getFP((Component) e.getSource());
            if (fp == null) {
                Component com = Desktop.getApplet().getDesktopTabbedPane()
                        .getSelectedComponent();
                if (com instanceof FuncNodePanel) {
                    fp = ((FuncNodePanel) com).getFuncPanel();
                }
            }

            if (fp != null) {
                sb.append("&flag=");
                sb.append(fp.getModuleCode());

                // The filename parameter is written whenever a node is found. It stays empty when
                // the query fails, returns nothing, or the first record has no help name. For
                // example, module code 1001 with help name " a.htm " ends the URL with
                // &flag=1001&filename=a.htm.
                sb.append("&filename=");
                /**
                 * 查询功能注册信息，若登记了帮助文件名则附加到地址中
                 */
                FuncRegisterVO[] funcs = null;
                // A failed registration query is only printed. funcs then stays null, and the URL
                // goes out without a file name.
                try {
                    funcs = SFServiceFacility.getFuncRegisterQueryService()
                            .queryByFunCode(fp.getModuleCode());
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                // Only the first registration record is consulted, and its help name is trimmed
                // before it is appended.
                if (funcs != null && funcs.length > 0
                        && funcs[0].getHelpName() != null)
                    sb.append(funcs[0].getHelpName().trim());
            }
        } else if (ce.getUserType() == ClientEnvironment.SYSTEM_ADM) {
            sb.append("syshelpmain.jsp?langcode=");
            sb.append(ClientEnvironment.getInstance().getLanguage());
        } else {
            sb.append("helpmain.jsp");
        }
        try {
            URL url = new URL(sb.toString());
            ClientAssistant.showDocument(url, "_blank");
        } catch (MalformedURLException ee) {
            ee.printStackTrace();
            MessageDialog.showErrorDlg(ClientAssistant.getApplet(),
                    NCLangRes
                            .getInstance().getStrByID("smcomm",
                                    "UPP1005-000019"),
                    NCLangRes
                            .getInstance().getStrByID("smcomm",
                                    "UPP1005-000062"));
        }
    }

}
