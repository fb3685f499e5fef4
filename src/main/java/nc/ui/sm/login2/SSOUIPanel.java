/*
 * Builds a single-sign-on login panel from a map of accounts to users, so that choosing an account
 * fills in that user's code and password and limits the corporation reference to the corporations
 * the login service returns for them. Events from LoginUISupport go through one listener to
 * layoutUI, loginStart or loginEnd. All of these share the SpringLayout sl and the lazily built
 * compPanel. That panel sits at absolute bounds inside the center panel and holds the label and
 * control rows, the buttons, and the option, flash and result components.
 */
package nc.ui.sm.login2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.HashMap;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.style.Style;
import nc.ui.sm.login.ClientAssistant;
import nc.ui.sm.login.LoginUISupport;
import nc.vo.bd.CorpVO;
import nc.vo.pub.BusinessException;
import nc.vo.sm.UserVO;
import nc.vo.sm.config.Account;

public class SSOUIPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Keys are the selectable accounts; the value is the user whose code and password are filled
     * in when that key is selected in the account combo.
     */
    HashMap<Account, UserVO> hm = null;

    // 支持类。
    private LoginUISupport uiSupport = null;

    // 用户可以登录的账套
    private Account[] validateAccounts = null;

    // 放登录组件的面板
    private JPanel compPanel = null;

    // 布局
    private SpringLayout sl = null;

    /**
     * Labels laid out top to bottom in the left column; index i sits on the same row as comps[i]
     * only when their preferred heights match, since each column is stacked separately.
     */
    private JComponent[] lbls = null;

    private JComponent[] comps = null;

    /**
     * SSOUIPanel 构造子注解。
     */
    public SSOUIPanel(HashMap<Account, UserVO> hm) {
        this.hm = hm;
        Set<Account> keySet = hm.keySet();
        // HashMap key order is unspecified, so the account combo's order is unspecified too.
        this.validateAccounts = keySet.toArray(new Account[0]);
        initialize();
    }

    /*
     * 初始化。
     */
    private void initialize() {
        setName("SSOUIPanel");

        // 更新界面风格。
        try {
            // A style refresh failure is printed and otherwise ignored, so the panel is still
            // built.
            Style.refreshStyle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        sl = new SpringLayout();

        ClientEnvironment.newInstance().setDesktopApplet(ClientAssistant.getApplet());
        uiSupport = new LoginUISupport();
        uiSupport.addUIUpdateListener(new LoginUISupport.IUIUpdateListener() {
            public void uiUpdate(LoginUISupport.LoginUIEvent e) {
                Object sour = e.getSource();
                // Items in the account combo come from hm's keys, so the lookup finds the user
                // whose credentials are copied into the user and password fields.
                if (sour.equals(uiSupport.getCbbAccount())) {
                    Account selAccount = (Account) uiSupport.getCbbAccount().getSelectedItem();
                    String dsName = selAccount.getDataSourceName();
                    UserVO user = SSOUIPanel.this.hm.get(selAccount);
                    String userCode = user.getUserCode();
                    String pwd = user.getUserPassword();

                    uiSupport.getTfUser().setText(userCode);
                    uiSupport.getPfUserPWD().setText(pwd);
                    try {
                        // An empty data source name disables the corporation reference. Otherwise
                        // the reference is enabled but not editable, and it is filtered to the
                        // corporations that getValidateCorp returns. A null result gives count 0:
                        // an empty filter and no preselection. With results, the first one is
                        // preselected.
                        if (!dsName.equals("")) {
                            // 控制登陆公司只能是有效用户所在的公司
                            uiSupport.getRpCorp().setEnabled(true);
                            uiSupport.getRpCorp().setEditable(false);
                            CorpVO[] corps = SFServiceFacility.getLogin3Service().getValidateCorp(dsName, userCode, pwd);
                            int count = corps == null ? 0 : corps.length;
                            String[] pk_corps = new String[count];
                            for (int i = 0; i < count; i++) {
                                pk_corps[i] = corps[i].getPk_corp();
                            }
                            uiSupport.getRpCorp().getRefModel().setFilterPks(pk_corps);
                            if (count > 0)
                                uiSupport.getRpCorp().setPK(pk_corps[0]);
                        } else {
                            uiSupport.getRpCorp().setEnabled(false);
                        }
                    } catch (BusinessException e1) {
                        // A service failure is only printed; the user and password fields were
                        // already set above.
                        e1.printStackTrace();
                    }
                } else if (sour.equals(uiSupport.getCbbLanguage()) || sour.equals(uiSupport.getOptionBtn())) {
                    // Language and option button events both relayout, because layoutUI adds or
                    // removes the option panel based on isShowOptionPanel.
                    layoutUI();
                } else if (sour.equals(uiSupport.getLoginBtn())) {
                    // 0：开始登录，1：登录结束
                    if (e.getID() == 0) {
                        loginStart();
                    } else if (e.getID() == 1) {
                        loginEnd();
                    }
                }

            }
        });

        // The account combo must be filled after the listener is registered, so that its events
        // can reach the handler above.
        uiSupport.getCbbAccount().removeAllItems();
        uiSupport.getCbbAccount().addItems(validateAccounts);

        setLayout(new BorderLayout());
        add(uiSupport.getTopPanel(), BorderLayout.NORTH);
        add(uiSupport.getBottomPanel(), BorderLayout.SOUTH);

        lbls = new JComponent[3];
        lbls[0] = uiSupport.getLblAccount();
        lbls[1] = uiSupport.getLblCorp();
        lbls[2] = uiSupport.getLblDate();

        comps = new JComponent[3];
        comps[0] = uiSupport.getCbbAccount();
        comps[1] = uiSupport.getRpCorp();
        comps[2] = uiSupport.getRpDate();

        JPanel centerPane = uiSupport.getCenterPanel();
        // A null layout makes the setBounds call on compPanel below decide its position.
        centerPane.setLayout(null);

        Dimension d = ClientAssistant.getApplet().getSize();
        int w = d.width;
        int h = d.height;
        // The left offset is 15% of the applet width but at least 130. For example, width 800
        // gives 120, raised to 130; width 1200 gives 180. The top offset is fixed at 25.
        int x = Math.max(130, w * 15 / 100);
        int y = 25;

        // The first getCompPanel call builds and lays out the panel, so sl, lbls and comps must
        // already be set by this point.
        getCompPanel().setBounds(x, y, w, h);
        centerPane.add(getCompPanel());
        add(centerPane, BorderLayout.CENTER);

        setSize(d);
        setPreferredSize(d);

    }

    /*
     * getter。
     */
    private JPanel getCompPanel() {
        // compPanel is assigned before layoutUI runs, so the getCompPanel calls inside layoutUI
        // return this instance instead of recursing.
        if (compPanel == null) {
            compPanel = new JPanel();
            compPanel.setOpaque(false);
            compPanel.setLayout(sl);
            for (int i = 0; i < lbls.length; i++) {
                compPanel.add(lbls[i]);
            }
            for (int i = 0; i < comps.length; i++) {
                compPanel.add(comps[i]);
            }
            compPanel.add(uiSupport.getLoginBtn());
            compPanel.add(uiSupport.getOptionBtn());

            layoutUI();
        }
        return compPanel;
    }

    /*
     * 重新布局。
     */
    private void layoutUI() {
        // 标签。
        int dy = 45;
        // maxX collects the widest label so every control starts 2 pixels right of the label
        // column.
        int maxX = 0;
        for (int i = 0; i < lbls.length; i++) {
            sl.putConstraint(SpringLayout.WEST, lbls[i], 0, SpringLayout.WEST, getCompPanel());
            if (i > 0) {
                // Rows start 45 below the top and step by the previous item's height plus 6. For
                // example, heights of 22 give rows at 45, 73 and 101.
                dy += lbls[i - 1].getPreferredSize().height + 6;
            }
            sl.putConstraint(SpringLayout.NORTH, lbls[i], dy, SpringLayout.NORTH, getCompPanel());
            maxX = Math.max(maxX, lbls[i].getPreferredSize().width);
        }

        // 控件。
        dy = 45;
        for (int i = 0; i < comps.length; i++) {
            sl.putConstraint(SpringLayout.WEST, comps[i], maxX + 2, SpringLayout.WEST, getCompPanel());
            if (i > 0) {
                dy += comps[i - 1].getPreferredSize().height + 6;
            }
            sl.putConstraint(SpringLayout.NORTH, comps[i], dy, SpringLayout.NORTH, getCompPanel());
        }

        // 登录按钮。
        sl.putConstraint(SpringLayout.NORTH, uiSupport.getLoginBtn(), 6, SpringLayout.SOUTH, comps[comps.length - 1]);
        // Both buttons sit 6 below the last control. The login button is aligned with that control
        // and the option button is 8 to its right.
        sl.putConstraint(SpringLayout.WEST, uiSupport.getLoginBtn(), 0, SpringLayout.WEST, comps[comps.length - 1]);

        // 选项按钮。
        sl.putConstraint(SpringLayout.NORTH, uiSupport.getOptionBtn(), 6, SpringLayout.SOUTH, comps[comps.length - 1]);
        sl.putConstraint(SpringLayout.WEST, uiSupport.getOptionBtn(), 8, SpringLayout.EAST, uiSupport.getLoginBtn());

        // 选项面板。
        JPanel optionPanel = uiSupport.getOptionPanel();
        if (uiSupport.isShowOptionPanel()) {
            getCompPanel().add(optionPanel);
            sl.putConstraint(SpringLayout.WEST, optionPanel, 0, SpringLayout.WEST, uiSupport.getLoginBtn());
            sl.putConstraint(SpringLayout.NORTH, optionPanel, 6, SpringLayout.SOUTH, uiSupport.getLoginBtn());
        } else {
            // Removing a component that is not a child of the container does nothing, so this
            // branch is harmless when the option panel was never added.
            getCompPanel().remove(optionPanel);
        }

        // validate makes SpringLayout apply the constraints changed above.
        getCompPanel().validate();
        getCompPanel().repaint();
    }

    /**
     * 功能描述: 登录完毕后的显示。
     */
    private void loginEnd() {
        // This enables the controls through LoginUISupport's own setUIEnable, not through this
        // class's method.
        uiSupport.setUIEnable(true);
        String text = uiSupport.getLblLoginResult().getText();
        // A result label is shown at the top-left corner of compPanel only when its text is not
        // blank. The flash label is removed in every case.
        if (text != null && text.trim().length() > 0) {
            getCompPanel().add(uiSupport.getLblLoginResult());
            sl.putConstraint(SpringLayout.WEST, uiSupport.getLblLoginResult(), 0, SpringLayout.WEST, getCompPanel());
            sl.putConstraint(SpringLayout.NORTH, uiSupport.getLblLoginResult(), 0, SpringLayout.NORTH, getCompPanel());
        }

        getCompPanel().remove(uiSupport.getLblLoginFlash());
        getCompPanel().validate();
        getCompPanel().repaint();
    }

    /**
     * 功能描述: 设置界面是否可用。
     * 
     * @param enable
     *            true 可用，false 不可用
     */
    public void setUIEnable(boolean enable) {
        // The corporation reference is not toggled here, because the account listener controls its
        // enabled state.
        uiSupport.getCbbLanguage().setEnabled(enable);
        uiSupport.getCbbAccount().setEnabled(enable);
        uiSupport.getRpDate().setEnabled(enable);
        uiSupport.getLoginBtn().setEnabled(enable);
        uiSupport.getOptionBtn().setEnabled(enable);
        uiSupport.getCkbZipRemoteStream().setEnabled(enable);
        uiSupport.getSetHomePageBtn().setEnabled(enable);
        uiSupport.getAboutBtn().setEnabled(enable);
    }

    /**
     * 功能描述: 开始登陆。
     */
    private void loginStart() {
        // Any previous result label is cleared before the controls are disabled. The flash label
        // goes 6 below the login button, or below the option panel when that panel is shown.
        getCompPanel().remove(uiSupport.getLblLoginResult());
        setUIEnable(false);
        getCompPanel().add(uiSupport.getLblLoginFlash());
        JComponent com = uiSupport.getLoginBtn();
        sl.putConstraint(SpringLayout.WEST, uiSupport.getLblLoginFlash(), 0, SpringLayout.WEST, com);

        if (uiSupport.isShowOptionPanel()) {
            com = uiSupport.getOptionPanel();
        }

        sl.putConstraint(SpringLayout.NORTH, uiSupport.getLblLoginFlash(), 6, SpringLayout.SOUTH, com);
        getCompPanel().validate();
        getCompPanel().repaint();
    }

}
