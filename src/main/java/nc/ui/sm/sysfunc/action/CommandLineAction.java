/*
 * Shows the command window next to the button that fired it. The window is looked up in the client
 * environment, or first put there, so later clicks reuse the same instance. It is then positioned
 * from the source component's screen location and parented to the enclosing frame panel, or to the
 * desktop panel when there is none.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.CommandWindow;
import nc.ui.pub.style.Style;
import nc.ui.sm.cmenu.Desktop;

/**
 * "命令行"动作
 */
public class CommandLineAction extends SysfuncAction {
    public CommandLineAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID(
                "sysframev5", "UPPsysframev5-000080");
        Icon icon = Style.getImage("主界面.命令");
        Icon rolloverIcon = Style.getImage("主界面.命令.彩");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue("rolloverIcon", rolloverIcon);

    }

    public void actionPerformed(ActionEvent e) {

        // One command window is shared per client environment; it is created on first use and
        // stored under the key the desktop strip and the node title bar use too.
        ClientEnvironment ce = Desktop.getCE();

        CommandWindow cw = (CommandWindow) ce.getValue("nc.ui.pub.FramePanel.COMMAND_WINDOW");
        if (cw == null) {
            cw = new CommandWindow();
            ce.putValue("nc.ui.pub.FramePanel.COMMAND_WINDOW", cw);
        }

        // The event source must be a Component that is showing on screen, since
        // getLocationOnScreen throws for one that is not.
        Component comp = (Component) e.getSource();
        JComponent parent = getFP(comp);
        if (parent == null) {
            parent = Desktop.getApplet().getDesktopPanel();
        }
        // The 200 by 100 window is placed so its right edge is 5 pixels right of the button's left
        // edge and its top is 5 pixels above the button's top. For example, a button at screen
        // (800, 40) gives x 605 and y 35.
        cw.setBounds(comp.getLocationOnScreen().x - 195, comp
                .getLocationOnScreen().y - 5, 200, 100);
        cw.setOpaque(false);
        cw.setParent(parent);

        cw.showModel();
    }

}
