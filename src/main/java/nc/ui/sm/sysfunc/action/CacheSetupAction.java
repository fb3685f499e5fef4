/*
 * Menu action that opens the server and browser cache configuration dialog. The dialog class is
 * loaded by name through reflection at click time, so this class refers to it only as a string.
 * Any failure to find, build or cast it is printed, and the click then does nothing else.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIDialog;
import nc.ui.sm.login.ClientAssistant;

/**
 * 菜单-服务器和浏览器端缓存设置action
 */
public class CacheSetupAction extends SysfuncAction {
    /**
     * Blank icon that reserves a 20 by 20 pixel slot but paints nothing.
     */
    private class NullIcon implements Icon {

        public int getIconHeight() {
            return 20;
        }

        public int getIconWidth() {
            return 20;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
        }
    }

    public CacheSetupAction() {
        // 创建标识
        String name = NCLangRes.getInstance().getStrByID("smcomm",
                "UPP1005-000245");
        Icon icon = new NullIcon();

        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
    }

    public void actionPerformed(ActionEvent e) {

        try {
            Class c = Class.forName("nc.ui.dbcache.gui.CacheConfigUI");
            // The loaded class must expose a public constructor taking one Container. The applet
            // is passed as that parent, and the result must be a UIDialog or the cast throws.
            Constructor con = c.getConstructor(new Class[] { Container.class });
            UIDialog ui = (UIDialog) con.newInstance(new Object[] { ClientAssistant
                    .getApplet() });
            ui.showModal();
        } catch (Exception ee) {
            ee.printStackTrace();
        }
    }

}
