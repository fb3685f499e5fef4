/*
 * Shows a small fixed-size dialog whose only content is a scrolling list, which the onCommand
 * methods fill with text lines built from server-side queries. Every constructor calls initialize,
 * which installs the content pane; the getters build the pane, the scroll pane and the list lazily
 * on first use, each pulling in the next. All four commands write into the same DefaultListModel,
 * using localized strings from NCLangRes and plain separator lines. Each returns true when it
 * filled the list and false after showing an error or hint dialog. The list model is the only
 * state shared between calls, and each command clears it before writing its own lines.
 */
package nc.ui.pub;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIList;
import nc.ui.pub.beans.UIScrollPane;
import nc.vo.pub.lang.UFDate;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.pub.services.ServerEnvironment;
import nc.vo.sm.UserVO;
import nc.vo.sm.install.ProductVersionVO;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.sm.user.UserPowerVO;
import nc.vo.uap.rbac.UserVoMappingMeta;

public class CommandDialog extends UIDialog {
    /**
     * Panel with a null layout, so the scroll pane is placed only by its own setBounds; created on
     * the first getUIDialogContentPane call.
     */
    private JPanel ivjUIDialogContentPane = null;

    /**
     * Target of all command output; the onCommand methods cast its model to DefaultListModel.
     */
    private UIList ivjUIList1 = null;

    /**
     * Wraps the list and sits at fixed bounds inside the content pane.
     */
    private UIScrollPane ivjUIScrollPane1 = null;

    public CommandDialog() {
        super();

        initialize();
    }

    /**
     * @param parent java.awt.Container
     */
    public CommandDialog(java.awt.Container parent) {
        super(parent);

        initialize();
    }

    /**
     * @param parent java.awt.Container
     */
    public CommandDialog(java.awt.Container parent, String title) {
        super(parent, title);

        initialize();
        // Set again after initialize because initialize assigns a localized default title that
        // would otherwise replace the caller's title.
        setTitle(title);
    }

    public CommandDialog(Frame owner) {
        super(owner);
        initialize();
    }

    public CommandDialog(Frame owner, String title) {
        super(owner, title);
        initialize();
        // Same reason as in the Container constructor: initialize overwrites the title passed to
        // super.
        setTitle(title);
    }

    /**
     * 返回 UIDialogContentPane 特性值。
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getUIDialogContentPane() {
        // Lazy creation: the field is assigned before getUIDialogContentPane is called again
        // inside, so that nested call returns this panel instead of building a second one.
        if (ivjUIDialogContentPane == null) {
            try {
                ivjUIDialogContentPane = new javax.swing.JPanel();
                ivjUIDialogContentPane.setName("UIDialogContentPane");
                // With no layout manager, the scroll pane's bounds of 11,12 and 178x175 decide
                // where it appears.
                ivjUIDialogContentPane.setLayout(null);
                getUIDialogContentPane().add(getUIScrollPane1(), getUIScrollPane1().getName());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjUIDialogContentPane;
    }

    /**
     * 返回 UIList1 特性值。
     * 
     * @return nc.ui.pub.beans.UIList
     */
    private UIList getUIList1() {
        if (ivjUIList1 == null) {
            try {
                ivjUIList1 = new nc.ui.pub.beans.UIList();
                ivjUIList1.setName("UIList1");
                ivjUIList1.setBounds(0, 0, 157, 112);
                // The onCommand methods cast the model to DefaultListModel, so replacing it with
                // another model type would make every command throw ClassCastException.
                ivjUIList1.setModel(new DefaultListModel());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjUIList1;
    }

    /**
     * 返回 UIScrollPane1 特性值。
     * 
     * @return nc.ui.pub.beans.UIScrollPane
     */
    private UIScrollPane getUIScrollPane1() {
        if (ivjUIScrollPane1 == null) {
            try {
                ivjUIScrollPane1 = new nc.ui.pub.beans.UIScrollPane();
                ivjUIScrollPane1.setName("UIScrollPane1");
                ivjUIScrollPane1.setBounds(11, 12, 178, 175);
                // The field is already set here, so this nested getter call returns the new scroll
                // pane and attaches the list as its view.
                getUIScrollPane1().setViewportView(getUIList1());
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjUIScrollPane1;
    }

    /**
     * 忽略界面初始化时的异常。
     * 
     * @param exception java.lang.Throwable
     */
    private void handleException(java.lang.Throwable exception) {
    }

    /**
     * 初始化类。
     */
    private void initialize() {
        try {
            setName("CommandDialog");
            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            setResizable(false);
            // 200x234 leaves room around the 178x175 scroll pane placed at 11,12; resizing is
            // turned off, so the absolute layout never has to adapt.
            setSize(200, 234);
            setTitle(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000012"));
            // Installing the content pane starts the lazy chain: the pane creates the scroll pane,
            // which creates the list with its model.
            setContentPane(getUIDialogContentPane());
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * 启动程序，该方法用于代码测试。
     * 
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        try {
            // Test harness: a modal dialog whose window-closing handler ends the JVM.
            CommandDialog aCommandDialog = new CommandDialog();
            aCommandDialog.setModal(true);
            aCommandDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                @Override
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            aCommandDialog.show();
            // Grows the dialog by its border insets; for example, insets of 30 top, 4 left, 4
            // bottom and 4 right turn 200x234 into 208x268.
            java.awt.Insets insets = aCommandDialog.getInsets();
            aCommandDialog.setSize(aCommandDialog.getWidth() + insets.left + insets.right,
                    aCommandDialog.getHeight() + insets.top + insets.bottom);
            aCommandDialog.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
            exception.printStackTrace(System.out);
        }
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String quoteSqlValue(String value) {
        // Doubles every single quote so the value can sit between quotes in a where clause, for
        // example a'b becomes a''b; null comes back as null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Rebuilds the list as a log summary: a header, then five counts from queryLogCount, each
     * placed into its own localized line: first with an empty condition, then for today, then for
     * the last 7, 30 and 180 days. If any query throws, it logs the error, shows an error dialog
     * and returns false, leaving the lines already added; the closing separator is added only on
     * success.
     */
    public boolean onCommandLog() {
        ((DefaultListModel) getUIList1().getModel()).clear();
        ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                "UPP1005-000013"));
        ((DefaultListModel) getUIList1().getModel()).addElement("================");
        int logCount = 0;
        try {
            logCount = SFServiceFacility.getOperateLogQueryService().queryLogCount("");
            ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000014", null, new String[] { logCount + "" }));

            // Today's date is the base for all the windows below; its text plus % forms a like
            // pattern that matches logintime values starting with today's date.
            UFDate today = new UFDate(new java.util.Date());
            logCount = SFServiceFacility.getOperateLogQueryService().queryLogCount(
                    " where logintime like '" + today + "%'");
            ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000015", null, new String[] { logCount + "" }));

            // Each window is counted back from today, not from the previous window, so the counts
            // cover 7, 30 and 180 days.
            UFDate date = today.getDateBefore(7);
            logCount = SFServiceFacility.getOperateLogQueryService().queryLogCount(
                    " where logintime > '" + date + "'");
            ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000016", null, new String[] { logCount + "" }));

            date = today.getDateBefore(30);
            logCount = SFServiceFacility.getOperateLogQueryService().queryLogCount(
                    " where logintime > '" + date + "'");
            ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000017", null, new String[] { logCount + "" }));

            date = today.getDateBefore(180);
            logCount = SFServiceFacility.getOperateLogQueryService().queryLogCount(
                    " where logintime > '" + date + "'");
            ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000018", null, new String[] { logCount + "" }));
        } catch (Exception e) {
            Logger.error("Error", e);
            MessageDialog.showErrorDlg(this.getParent(), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000020"));
            return false;
        }

        ((DefaultListModel) getUIList1().getModel()).addElement("================");
        return true;
    }

    /**
     * Reports logged-in users from the server environment's login map, whose values are cast to
     * LoginSessBean. Without a userCode it lists the session count and one user code per session.
     * With a userCode it shows that user's login time and open modules if a session matches, and
     * otherwise tells whether the user is unknown or only offline.
     */
    public boolean onCommandPeople(String userCode) {
        Map loginUsers = null;
        ServerEnvironment se = null;
        // SYSTEM_ADM merges the login maps of all server environments. Entries with the same key
        // overwrite each other through putAll. se stays null in this branch, so no open modules
        // are listed for the user.
        if (ClientEnvironment.getInstance().getUserType() == ClientEnvironment.SYSTEM_ADM) {
            loginUsers = new HashMap();
            ServerEnvironment[] ses = null;
            try {
                ses = SFServiceFacility.getServiceProviderService().getAllServerEnvs();
            } catch (Exception e) {
                Logger.error("Error", e);
            }
            if (ses != null) {
                // Merges the login maps of every environment returned; if getAllServerEnvs throws,
                // the error is only logged and the map stays empty.
                for (int i = 0; i < ses.length; i++)
                    loginUsers.putAll(ses[i].getLoginUsers());
            }
        } else {
            try {
                // Outside the administrator branch se is set here, and a failure returns false
                // before se is used.
                se = SFServiceFacility.getServiceProviderService().getServerEnv();
            } catch (Exception e) {
                Logger.error("Error", e);
                MessageDialog.showErrorDlg(this.getParent(), NCLangRes.getInstance().getStrByID("smcomm",
                        "UPP1005-000019"),
                        NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000021"));
                return false;
            }
            loginUsers = se.getLoginUsers();
        }

        Collection userInfos = loginUsers.values();
        ((DefaultListModel) getUIList1().getModel()).clear();
        // Single-user branch: a linear scan over the sessions; the first session whose user code
        // matches wins.
        if (userCode != null) {// 查询某个用户
            Iterator it = userInfos.iterator();
            LoginSessBean lsb = null;
            boolean isLogin = false;
            while (it.hasNext()) {
                lsb = (LoginSessBean) it.next();
                if (lsb.getUserCode().equals(userCode)) {
                    isLogin = true;
                    // The break keeps lsb pointing at the matched session, which the lines below
                    // read.
                    break;
                }
            }

            if (isLogin) {// 该用户在线
                ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                        "UPP1005-000023", null, new String[] { userCode }));
                ((DefaultListModel) getUIList1().getModel()).addElement("================");
                ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                        "UPP1005-000024"));
                ((DefaultListModel) getUIList1().getModel()).addElement("    "
                        + new UFDateTime(new java.util.Date(lsb.getLoginTime())));
                ((DefaultListModel) getUIList1().getModel()).addElement("----------------");
                ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                        "UPP1005-000025"));
                // Open modules are looked up by the session's user id; modules is null for the
                // administrator path, where se is null, or when the map has no entry, and then
                // only the heading is shown.
                LinkedList modules = se == null ? null : (LinkedList) se.getOpenModules().get(lsb.getUserId());
                if (modules != null) {
                    it = modules.iterator();
                    while (it.hasNext()) {
                        UserPowerVO userPower = (UserPowerVO) it.next();
                        ((DefaultListModel) getUIList1().getModel()).addElement("    " + userPower.getFunName());
                    }
                } 
                ((DefaultListModel) getUIList1().getModel()).addElement("================");
                return true;
            }

            // No session matched, so a database lookup decides which message to show.
            UserVO[] users = null;
            try {
                Collection collect = SFServiceFacility.getIUAPQueryBS().retrieveByClause(UserVO.class,
                        new UserVoMappingMeta(), "user_code = '" + quoteSqlValue(userCode) + "'");
                users = (UserVO[]) collect.toArray(new UserVO[collect.size()]);
            } catch (Exception e) {
                Logger.error("Error", e);
            }
            // users also stays null when the query throws, so a failed lookup is reported the same
            // way as an unknown code.
            if (users == null || users.length == 0) {
                MessageDialog.showErrorDlg(this.getParent(), NCLangRes.getInstance().getStrByID("smcomm",
                        "UPP1005-000026")
                                + userCode,
                        NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000027"));
                return false;
            }

            // The user exists but has no session: a hint is shown, false is returned and the list
            // is left empty.
            MessageDialog.showHintDlg(this.getParent(), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000026")
                    + userCode,
                    NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000028"));
            return false;
        }
        ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                "UPP1005-000022", null, new String[] { userInfos.size() + "" }));
        ((DefaultListModel) getUIList1().getModel()).addElement("----------------");
        // All-users branch: one line per session value, so the count line and the listed codes
        // always agree.
        Iterator it = userInfos.iterator();
        while (it.hasNext()) {
            LoginSessBean lsb = (LoginSessBean) it.next();
            ((DefaultListModel) getUIList1().getModel()).addElement(lsb.getUserCode());
        }
        ((DefaultListModel) getUIList1().getModel()).addElement("----------------");
        return true;
    }

    /**
     * Queries all product versions, with null as the argument. With a productCode it shows the
     * first matching product and its version, or a not-installed line; without one it lists every
     * product with its version.
     */
    public boolean onCommandVersion(String productCode) {
        ProductVersionVO[] versions = null;
        try {
            versions = SFServiceFacility.getProductVersionQueryService().queryAllProductVersionVOs(null);
        } catch (Exception e) {
            Logger.error("Error", e);
            MessageDialog.showErrorDlg(this.getParent(), NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000019"),
                    NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000029"));
            return false;
        }
        ((DefaultListModel) getUIList1().getModel()).clear();
        if (productCode != null) {// 查询有无某产品
            boolean installed = false;
            // Stops at the first match, so at most one product is shown even if several entries
            // share the code.
            for (int i = 0; i < versions.length; i++) {
                if (versions[i].getProductcode().equals(productCode)) {
                    installed = true;
                    ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID(
                            "smcomm", "UPP1005-000032"));
                    ((DefaultListModel) getUIList1().getModel()).addElement("----------------");
                    ((DefaultListModel) getUIList1().getModel()).addElement(versions[i].getProductcode() + " ("
                            + versions[i].getVersion()
                            + NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000031") + ")");
                    ((DefaultListModel) getUIList1().getModel()).addElement("----------------");
                    break;
                }
            }
            if (!installed) {
                ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                        "UPP1005-000033"));
            }
            // Returns true whether or not the product was found; only a failed query returns
            // false.
            return true;
        }
        ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                "UPP1005-000030", null, new String[] { versions.length + "" }));
        ((DefaultListModel) getUIList1().getModel()).addElement("----------------");
        // Each line has the form code (version plus a localized suffix), the same format as in the
        // single-product branch.
        for (int i = 0; i < versions.length; i++) {
            ((DefaultListModel) getUIList1().getModel()).addElement(versions[i].getProductcode() + " ("
                    + versions[i].getVersion() + NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000031") + ")");
        }
        ((DefaultListModel) getUIList1().getModel()).addElement("----------------");
        return true;
    }

    /**
     * Resolves userCode to a UserVO, then reads that user's entry from the server environment's
     * used-modules map. The entry is an array of two lists that are read in step. An unknown user
     * or a missing entry shows a dialog and returns false before the list is cleared, so the
     * previous output stays visible.
     */
    public boolean onCommandWork(String userCode) {
        UserVO[] users = null;
        try {
            Collection collect = SFServiceFacility.getIUAPQueryBS().retrieveByClause(UserVO.class,
                    new UserVoMappingMeta(), "user_code = '" + quoteSqlValue(userCode) + "'");
            users = (UserVO[]) collect.toArray(new UserVO[collect.size()]);
        } catch (Exception e) {
            Logger.error("Error", e);
        }
        // users stays null when the query throws, so a query failure also reaches this
        // unknown-user message.
        if (users == null || users.length == 0) {
            MessageDialog.showErrorDlg(this.getParent(), NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000034")
                    + userCode,
                    NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000027"));
            return false;
        }
        ServerEnvironment se = null;
        try {
            se = SFServiceFacility.getServiceProviderService().getServerEnv();
        } catch (Exception e) {
            Logger.error("Error", e);
            MessageDialog.showErrorDlg(this.getParent(), NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000019"),
                    NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000021"));
            return false;
        }

        Map map = se.getUsedModules();
        // Only the first matching user's primary key is used as the map key.
        ArrayList[] usedModules = (ArrayList[]) map.get(users[0].getPrimaryKey());
        if (usedModules == null) {
            MessageDialog.showHintDlg(this.getParent(), NCLangRes.getInstance().getStrByID("smcomm",
                    "UPP1005-000034")
                    + userCode,
                    NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000035"));
            return false;
        }
        ((DefaultListModel) getUIList1().getModel()).clear();
        ((DefaultListModel) getUIList1().getModel()).addElement(NCLangRes.getInstance().getStrByID("smcomm",
                "UPP1005-000036", null, new String[] { userCode }));
        ((DefaultListModel) getUIList1().getModel()).addElement("================");
        // Index i pairs usedModules[0] with usedModules[1]; the second list must be at least as
        // long as the first, or get throws IndexOutOfBoundsException. For example, lists [A, B]
        // and [x, y] produce the lines "A    x" and "B    y".
        for (int i = 0; i < usedModules[0].size(); i++) {
            ((DefaultListModel) getUIList1().getModel()).addElement(usedModules[0].get(i) + "    " + usedModules[1].get(i));
        }

        ((DefaultListModel) getUIList1().getModel()).addElement("================");
        return true;
    }
}
