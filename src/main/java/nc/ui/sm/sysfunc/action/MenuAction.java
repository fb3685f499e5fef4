/*
 * Drop-down menu action: a click opens a popup menu just below the button, right-aligned to it.
 * The popup and its items are built lazily on the first click and then reused. Each item wraps a
 * sibling action (history, cache setup, password change, multilanguage setup, about). These five
 * are added only for users who are not system administrators. The special-effects submenu and the
 * empty-string translation check box are added for every user.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.Icon;

import nc.ui.dbcache.DBCacheEnv;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UICheckBoxMenuItem;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.login.speceffe.SpecialEffectOptionMenu;
import nc.vo.ml.LanguageTranslatorFactor;

/**
 * 菜单
 */
public class MenuAction extends SysfuncAction {

    /**
     * The name is empty, so the button shows only the arrow image, which also serves as the
     * rollover image.
     */
    public MenuAction() {
        // 创建标识
        String name = "";
        Icon icon = loadImage("images/maindesktop/down.gif");
        Icon rolloverIcon = loadImage("images/maindesktop/down.gif");
        putValue(Action.NAME, name);
        putValue(Action.SMALL_ICON, icon);
        putValue("rolloverIcon", rolloverIcon);
    }
    private UIPopupMenu m_menu = null;

    private UIMenuItem m_cacheSetup = null;

    private UICheckBoxMenuItem m_NullTranslator = null;

    private UIMenuItem m_History = null;

    private UIMenuItem m_About = null;

    private UIMenuItem m_ModifyUserPWD = null;

    private UIMenuItem m_MutiLanguage = null;

    private UIPopupMenu getMenu() {
        // Whether the user is a system administrator is read only here, on the first build. Later
        // clicks reuse the menu as it was built.
        if (m_menu == null) {
            m_menu = new UIPopupMenu();
            if (!Desktop.getApplet().isSystemAdm()) {// 系统管理员没有下面子菜单
                m_menu.add(getMIHistory());
                m_menu.add(getMICacheSetup());
                m_menu.add(getMIModifyUserPWD());
                m_menu.add(getCBMIMutiLanguage());
                m_menu.add(getMIAbout());
            }
            m_menu.add(new SpecialEffectOptionMenu().getSeMenu());
            m_menu.add(getCBMINullTranslator());
        }
        return m_menu;

    }

    /**
     * 菜单项 多语设置
     */
    public UIMenuItem getCBMIMutiLanguage() {
        if (m_MutiLanguage == null) {
            m_MutiLanguage = new UIMenuItem(NCLangRes.getInstance().getStrByID(
                    "sysframev5", "UPPsysframev5-000085"));
            // setAction replaces the label given in the constructor with the action's own name,
            // which here comes from the same resource id.
            m_MutiLanguage.setAction(new MultiLangSetupAction());
            // The icon set by the action is cleared so the entry shows text only. The other item
            // getters below do the same.
            m_MutiLanguage.setIcon(null);
        }
        return m_MutiLanguage;
    }

    /**
     * 菜单项 空串翻译
     */
    public UICheckBoxMenuItem getCBMINullTranslator() {
        if (m_NullTranslator == null) {
            m_NullTranslator = new UICheckBoxMenuItem(NCLangRes.getInstance()
                    .getStrByID("smcomm", "UPP1005-000273"));
            // The box starts from the translator factory's current flag, and each toggle writes
            // the new selection back to it.
            m_NullTranslator.setSelected(LanguageTranslatorFactor.getInstance()
                    .isNullTrans());
            m_NullTranslator.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // getCBMINullTranslator returns the field already built by this point, so this
                    // reads the box that fired the event.
                    LanguageTranslatorFactor.getInstance().setNullTrans(
                            getCBMINullTranslator().isSelected());
                }
            });
        }
        return m_NullTranslator;
    }

    private UIMenuItem getMICacheSetup() {
        if (m_cacheSetup == null) {
            m_cacheSetup = new UIMenuItem();
            m_cacheSetup.setAction(new CacheSetupAction());
            // Without a usable database cache, the item stays in the menu but is disabled.
            if (!DBCacheEnv.canUseDB())
                m_cacheSetup.setEnabled(false);
            m_cacheSetup.setIcon(null);
        }
        return m_cacheSetup;
    }

    /**
     * "最后错误历史"菜单项
     */
    private UIMenuItem getMIHistory() {
        if (m_History == null) {
            m_History = new UIMenuItem();
            m_History.setAction(new HistoryAction());
            m_History.setIcon(null);
        }
        return m_History;
    }

    /**
     * 关于
     */
    private UIMenuItem getMIAbout() {
        if (m_About == null) {
            m_About = new UIMenuItem();
            m_About.setAction(new AboutAction());
            m_About.setIcon(null);
        }
        return m_About;
    }

    /**
     * 修改口令
     */
    private UIMenuItem getMIModifyUserPWD() {
        if (m_ModifyUserPWD == null) {
            m_ModifyUserPWD = new UIMenuItem();
            m_ModifyUserPWD.setAction(new UserPWDAction());
            m_ModifyUserPWD.setIcon(null);
        }

        return m_ModifyUserPWD;
    }

    public void actionPerformed(ActionEvent e) {
        Component com = (Component) e.getSource();

        // The popup's x is the button width minus the menu width, and its y is the button height.
        // For example, a 20 pixel button and a 150 pixel menu give x -130, so the menu opens below
        // the button with their right edges lined up.
        getMenu().show(
                com,
                com.getWidth() - (int) getMenu().getPreferredSize().getWidth(),
                com.getHeight());
    }

}
