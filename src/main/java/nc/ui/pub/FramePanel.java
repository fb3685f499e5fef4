/*
 * Frames one client ToftPanel inside a Swing panel, with a top strip holding a scrollable button
 * bar, a central container with a gradient title row and system buttons, and a status bar at the
 * bottom. addClientPanel wires the client in: its MessageEvents go through MessageHandler to
 * handleClientMessage, which drives the status bar, dialogs and button bar, while ButtonBar clicks
 * go through ButtonHandler and dispatchButtonEvent back to the client's handleButtonEvent. The
 * button bar sits at an explicit x offset in a null-layout container. checkButtonBar shows "<" and
 * ">" arrows when the bar overflows, and holding an arrow starts a MyThread that keeps shifting it
 * through the event thread. Key bindings turn function keys into system actions, and Alt, Enter
 * and the arrow keys into button-bar navigation messages. Closing consults the client's onClosing,
 * removes the user's module on the server, then hides the frame.
 */
package nc.ui.pub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIApplet;
import nc.ui.pub.beans.UIComponentUtil;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.event.MessageHistoryEvent;
import nc.ui.sf.menuext.FuncMenuExtConfig;
import nc.ui.sf.menuext.FuncMenuExtends;
import nc.vo.ml.NCLangRes4VoTransl;
import nc.vo.uap.rbac.power.PowerResultVO;

/**
 * The frame is the mouse listener of both scroll arrows, so a press starts and a release or exit
 * stops the repeat-scroll thread; dispatchMessage is the IMessageHistory part.
 */
public class FramePanel extends nc.ui.pub.beans.UIPanel implements MouseListener, nc.ui.pub.beans.event.IMessageHistory {
    /**
     * Replays one fixed MessageEvent through handleClientMessage each time its key fires; the
     * event's source is the frame, so it reaches the switch without going through MessageHandler's
     * ToftPanel-source check.
     */
    private class BtnBarKeyAction extends AbstractAction {
        MessageEvent me = null;

        public BtnBarKeyAction(MessageEvent me) {
            this.me = me;
        }

        public void actionPerformed(java.awt.event.ActionEvent e) {
            FramePanel.this.handleClientMessage(me);
        }
    }

    /**
     * Two-slot layout for the title row: the EAST component is pinned to the right edge at its
     * preferred width, and the CENTER component is centered horizontally but pushed left when it
     * would run into EAST; both span the full inner height.
     */
    private class TitleLayout implements java.awt.LayoutManager {
        java.awt.Component center, east;

        /**
         * Pixels kept between center and east, and also added twice to the preferred width as
         * outer padding.
         */
        int hgap = 2;

        TitleLayout() {
            super();
            center = null;
            east = null;
        }

        /**
         * A null constraint counts as CENTER and matching ignores case; any other constraint
         * throws, and adding a second component to a slot only replaces the reference held here.
         */
        public void addLayoutComponent(String name, java.awt.Component comp) {
            synchronized (comp.getTreeLock()) {

                if (name == null)
                    name = java.awt.BorderLayout.CENTER;

                if (java.awt.BorderLayout.CENTER.equalsIgnoreCase(name))
                    center = comp;
                else if (java.awt.BorderLayout.EAST.equalsIgnoreCase(name)) {
                    east = comp;
                } else
                    throw new IllegalArgumentException("cannot add to layout: unknown constraint: " + name);
            }
        }

        public void layoutContainer(java.awt.Container target) {

            synchronized (target.getTreeLock()) {
                //Gets insets.
                java.awt.Insets insets = target.getInsets();
                int top = insets.top;
                int bottom = target.getHeight() - insets.bottom;
                int right = target.getWidth() - insets.right;

                //set east bound
                if (east != null) {
                    east.setSize(east.getWidth(), bottom - top);

                    Dimension d = east.getPreferredSize();
                    // East takes its preferred width measured back from the right inset; with
                    // width 600, no insets and a preferred width of 100 it gets x = 500.
                    east.setBounds(right - d.width, top, d.width, bottom - top);
                }

                if (center != null) {
                    Dimension d = center.getPreferredSize();
                    // Centering example: inner right edge 600, no insets, label 200 wide gives x =
                    // (600 - 0 - 200) / 2 = 200.
                    int x = (right - insets.left - d.width) / 2;
                    if (east != null) {
                        // Overlap example: label 400 wide gives x = 100, and 100 + 400 + 2 = 502
                        // exceeds east's x of 500, so x becomes 500 - 400 - 2 = 98.
                        if (x + d.width + hgap > east.getLocation().x) { //test if overlapping
                            x = east.getLocation().x - d.width - hgap;
                        }
                    }
                    center.setBounds(x, top, d.width, bottom - top);
                }
            } //end of sync
        } //end of layoutContainer

        /**
         * Slots are matched by reference; a cleared slot is skipped by layoutContainer.
         */
        public void removeLayoutComponent(java.awt.Component comp) {
            if (comp == center)
                center = null;
            if (comp == east)
                east = null;
        }

        public java.awt.Dimension minimumLayoutSize(java.awt.Container parent) {
            return null;
        }

        /**
         * Both slots must be filled before this runs, since each is asked isVisible. Example with
         * no insets, east 100 wide and center 200 wide, both visible: 100 + 2 + 200 + 2 * 2 = 306
         * wide, with height equal to the taller of the two.
         */
        public java.awt.Dimension preferredLayoutSize(java.awt.Container parent) {

            synchronized (parent.getTreeLock()) {
                java.awt.Dimension dim = new java.awt.Dimension(0, 0);
                boolean firstVisibleComponent = true;

                java.awt.Component comps[] = new java.awt.Component[] { east, center };

                for (int i = 0, nmembers = comps.length; i < nmembers; i++) {
                    java.awt.Component m = comps[i];
                    if (m.isVisible()) {
                        java.awt.Dimension d = m.getPreferredSize();
                        dim.height = Math.max(dim.height, d.height);
                        if (firstVisibleComponent) {
                            firstVisibleComponent = false;
                        } else {
                            dim.width += hgap;
                        }
                        dim.width += d.width;
                    }
                }

                java.awt.Insets insets = parent.getInsets();
                dim.width += insets.left + insets.right + hgap * 2;
                dim.height += insets.top + insets.bottom;

                return dim;
            }
        }

    } // end of class TitleLayout


    /**
     * Bound to F4 by initKeyMap; the parent function window is closed only when the user answers
     * Yes, and any other answer leaves the frame open.
     */
    private class CloseFrameAction extends AbstractAction {
        public void actionPerformed(ActionEvent e) {
            int isClose =
                nc.ui.pub.beans.MessageDialog.showYesNoDlg(
                    FramePanel.this,
                    NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000076"),
                    NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000077"));
            if (isClose == MessageDialog.ID_YES)
                getParentFuncWindow().closeWindow();
        }
    }

    // 模块
    private String m_strModuleCode = null;
    /**
     * When set, getModuleCode returns its function code and getModuleID its primary key instead of
     * the locally stored values.
     */
    private nc.vo.sm.funcreg.FuncRegisterVO frVO = null;

    // 消息处理.
    class MessageHandler implements MessageListener {
        public void messageReceived(MessageEvent me) {
            if (me.getSource() instanceof ToftPanel) {
                handleClientMessage(me);
            }
        }
    }
    //点击按钮事件处理
    class ButtonHandler implements IButtonListener {
        public void buttonClicked(ButtonEvent be) {
            dispatchButtonEvent(be);
        }
    }

    private MessageHandler m_MessageHandler = new MessageHandler();
    private ButtonHandler m_ButtonHandler = new ButtonHandler();

    // 容器.
    private UIApplet m_applet = null;
    /**
     * Filled lazily by getClientEnvironment and reused afterwards.
     */
    private nc.ui.pub.ClientEnvironment m_ceSingleton = null;
    private ButtonBar ivjButtonBar = null;
    private UIPanel ivjButtonPanel = null;
    private UIPanel ivjContainerPanel = null;
    private UILabel lblTitle = null;
    private StatusBar ivjStatusBar = null;
    private javax.swing.JPanel ivjTitlePanel = null;
    private UIPanel ivjTopPanel = null;
    private FPSysBtnPanel fpSysBtnPanel = null;
    private ToftPanel toftPanel = null;
    /**
     * Must be set before F4 is used, because CloseFrameAction closes this window.
     */
    private IFuncWindow parentFuncWindow = null;
    /**
     * Handed to the button bar when the bar is created and again on every setVoPowerButton call.
     */
    private nc.vo.uap.rbac.power.PowerResultVO voPowerButton = null;
    private int linkType = -1;
    /**
     * FramePanel 构造子注解。
     */
    public FramePanel() {
        super();
        initialize();
    }

    /**
     * 添加用户操作面板.增加消息监听.
     */

    public void addClientPanel(ToftPanel tp) {
        try {
            setToftPanel(tp);
            tp.setFrame(this);
            getContainerPanel().add(tp, BorderLayout.CENTER);
            tp.addMessageListener(this.m_MessageHandler);
            ArrayList<FuncMenuExtends> alExtends =
                FuncMenuExtConfig.getInstance().getFuncMenuExtends(tp, getModuleCode());
            tp.setALFuncMenuExtends(alExtends);
            tp.setButtons(tp.getSysButtons());

            // set the title.
            String title = tp.getTitle();
            // A null or whitespace-only title falls back to the registered function's translated
            // code and name, so a function registration must already be set in that case.
            if (title == null || title.trim().length() == 0)
                title =
                    nc.ui.sm.funcreg.FuncRegTree.getFunTransStr(
                        getFuncRegisterVO().getFunCode(),
                        getFuncRegisterVO().getFunName());
            setTitleText(title);

            // set the menu.
            setMenuAndTilte(tp);
            // The client receives whatever setHotKeyVOs stored earlier, or null if it was never
            // called.
            tp.setHotKeyVOs(getHotKeyVOs());
            tp.initHotkeys();
            tp.postInit();
            // Extensions get their post-UI step only after the client's own postInit has run.
            for (int i = 0; i < alExtends.size(); i++) {
                alExtends.get(i).postUIInit();
            }
            tp.setVisible(true);
        } catch (Throwable e) {
            handleException(e);
        }
    }
    //FramePanel的按钮栏快捷键响应
    public void regButtonBarKeyMap(JComponent com) {
        javax.swing.InputMap inputMap = null;
        javax.swing.ActionMap actionMap = null;
        inputMap = com.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        actionMap = com.getActionMap();
        // VK_ALT with ALT_MASK matches pressing the Alt key by itself.
        inputMap.put(
            javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ALT, InputEvent.ALT_MASK),
            "bb_alt");
        actionMap.put(
            "bb_alt",
            new BtnBarKeyAction(new MessageEvent(this, 13, null)));
        inputMap.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "bb_enter");
        actionMap.put(
            "bb_enter",
            new BtnBarKeyAction(new MessageEvent(this, 14, null)));
        inputMap.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_RIGHT, 0), "bb_right");
        actionMap.put(
            "bb_right",
            new BtnBarKeyAction(new MessageEvent(this, 16, null)));
        inputMap.put(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_LEFT, 0), "bb_left");
        actionMap.put(
            "bb_left",
            new BtnBarKeyAction(new MessageEvent(this, 15, null)));
    }

    /**
     * Time just after the previous button handler returned; clicks stamped at or before it are
     * discarded.
     */
    private long lastButnEventEndTime = 0;

    private void dispatchButtonEvent(ButtonEvent be) {
        if (getToftPanel() != null) {
            ToftPanel tp = getToftPanel();
            ButtonObject bo = be.getButtonObject();
            long when = be.getWhen();
            // Example: a handler that returns at 1000 ms sets the field to 1001, so a click queued
            // with when = 990 while it ran is dropped with a console line, and one stamped 1002 is
            // handled.
            if (when <= lastButnEventEndTime) {
                System.out.println(
                    "点击菜单按钮\"" + bo.getName() + "\"超时:when = " + when + "   lastEventEndTime = " + lastButnEventEndTime);
                return;
            }
            // The click is logged only when a desktop applet is present.
            if (nc.ui.sm.cmenu.Desktop.getApplet() != null)
                nc.ui.sm.cmenu.Desktop.getApplet().getLog().insertLog(nc.vo.sm.log.OperatelogVO.CLICK_BUTTON, getFuncRegisterVO(), bo.getName());
            tp.handleButtonEvent(be.getButtonObject());
            // The +1 means an event stamped up to one millisecond after the handler returned is
            // still treated as stale.
            lastButnEventEndTime = System.currentTimeMillis() + 1;
        }
    }

    /**
     * 获得Applet句柄.
     */
    public MainApplet getApplet() {
        if (m_applet == null) {
            Container parent;
            for (parent = this.getParent(); parent != null && !(parent instanceof UIApplet); parent = parent.getParent());
            if (parent != null)
                m_applet = (nc.ui.pub.beans.UIApplet) parent;
        }
        return (MainApplet) m_applet;
    }
    /**
     * FramePanel 访问方法按钮条属性
     */
    ButtonBar getButtonBar() {
        if (ivjButtonBar == null) {
            try {
                ivjButtonBar = new ButtonBar(this);
                ivjButtonBar.setName("ButtonBar");
                ivjButtonBar.setFont(new java.awt.Font("dialog", 0, 10));
                ivjButtonBar.setLayout(getButtonBarUIButtonLayout());

                ivjButtonBar.setOpaque(false);
                ivjButtonBar.setBackground(new Color(0xebeced));

                ivjButtonBar.setVoPowerButton(getVoPowerButton());

            } catch (java.lang.Throwable ivjExc) {

                handleException(ivjExc);
            }
        }
        return ivjButtonBar;
    }

    /**
     * FramePanel 访问方法按钮面板属性
     */
    UIPanel getButtonPanel() {
        if (ivjButtonPanel == null) {
            try {
                ivjButtonPanel = new nc.ui.pub.beans.UIPanel();
                ivjButtonPanel.setName("ButtonPanel");
                ivjButtonPanel.setPreferredSize(new java.awt.Dimension(0, 22));
                ivjButtonPanel.setLayout(new BorderLayout());

                // Calling the getter here returns the panel being built, because the field was
                // assigned above.
                getButtonPanel().add(
                    getBtnBarContainer(),
                    BorderLayout.CENTER);

                ivjButtonPanel.setOpaque(false);
                // The scroll arrows follow the panel's width once it is laid out or resized.
                ivjButtonPanel.addComponentListener(new java.awt.event.ComponentAdapter() {
                    public void componentResized(java.awt.event.ComponentEvent e) {
                        checkButtonBar();
                    }
                });
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonPanel;
    }

    /**
     * FramePanel 访问方法TopPanel属性。
     */
    public UIPanel getTopPanel() {
        if (ivjTopPanel == null) {
            try {
                ivjTopPanel = new nc.ui.pub.beans.UIPanel();
                ivjTopPanel.setName("TopPanel");
                ivjTopPanel.setPreferredSize(new java.awt.Dimension(0, 24));
                ivjTopPanel.setLayout(new BorderLayout());
                ivjTopPanel.setBackground(new Color(0xebeced));
                getTopPanel().add(getButtonPanel(), java.awt.BorderLayout.CENTER);

                getTopPanel().setBorder(new AbstractBorder() {
                    Color light = new Color(0xffffff);

                    Color shadow = new Color(0xdadada);
                    @Override
                    public Insets getBorderInsets(Component c) {
                        // Reserves exactly two pixel rows at the bottom for the two lines drawn
                        // below.
                        return new Insets(0, 0, 2, 0);
                    }

                    @Override
                    public void paintBorder(
                        Component c,
                        Graphics g,
                        int x,
                        int y,
                        int width,
                        int height) {

                        java.awt.Color c_old = g.getColor();
                        g.setColor(light);
                        // A white line on the second-to-last row over a gray line on the last row;
                        // the previous graphics color is restored afterwards.
                        g.drawLine(x, y + height - 2, x + width, y + height - 2);

                        g.setColor(shadow);
                        g.drawLine(x, y + height - 1, x + width, y + height - 1);

                        g.setColor(c_old);
                    }
                });

            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTopPanel;
    }

    /**
     * 返回创建的ClientEnviroment实例.
     */
    public nc.ui.pub.ClientEnvironment getClientEnvironment() {
        if (m_ceSingleton == null)
            m_ceSingleton = nc.ui.pub.ClientEnvironment.getInstance();
        return m_ceSingleton;
    }

    /**
     * FramePanel 访问方法ContainerPanel属性。
     */
    public UIPanel getContainerPanel() {
        if (ivjContainerPanel == null) {
            try {
                ivjContainerPanel = new nc.ui.pub.beans.UIPanel();
                ivjContainerPanel.setName("ContainerPanel");
                ivjContainerPanel.setLayout(new BorderLayout());
                ivjContainerPanel.setBackground(new Color(0xe9e9e9));
                ivjContainerPanel.add(getTitlePanel(), BorderLayout.NORTH);
                ivjContainerPanel.setOpaque(false);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjContainerPanel;
    }

    /**
     * 返回TitlePanel体Title
     */
    public nc.ui.pub.beans.UILabel getLbTitle() {
        if (lblTitle == null) {
            try {
                lblTitle = new nc.ui.pub.beans.UILabel();
                lblTitle.setILabelType(0);
                lblTitle.setName("LbTitle");
                lblTitle.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000069"));
                lblTitle.setForeground(java.awt.Color.black);
                lblTitle.setHorizontalTextPosition(SwingConstants.CENTER);
                lblTitle.setFont(new java.awt.Font(nc.ui.pub.style.Style.getFontname(), java.awt.Font.BOLD, 16));
                lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return lblTitle;
    }

    /**
     * 返回模块编码ModuleID属性。
     */
    public String getModuleCode() {
        if (getFuncRegisterVO() != null)
            return getFuncRegisterVO().getFunCode();
        return m_strModuleCode;
    }
    /**
     * 返回状态条属性
     */
    StatusBar getStatusBar() {
        if (ivjStatusBar == null) {
            try {
                ivjStatusBar = new StatusBar();
                ivjStatusBar.setName("StatusBar");
                ivjStatusBar.setPreferredSize(new java.awt.Dimension(472, 21));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjStatusBar;
    }

    /**
     * Return the TitlePanel property value.
     * @return javax.swing.JPanel
     */
    public JPanel getTitlePanel() {
        if (ivjTitlePanel == null) {
            try {
                ivjTitlePanel = new JPanel() {
                    @Override
                    public void paintComponent(java.awt.Graphics g) {
                        super.paintComponent(g);
                        Color c1 = new Color(0x7a8aa0);
                        Color c2 = new Color(0xc1ccdb);
                        GradientPaint gp = new GradientPaint(0.0F, 0.0F, c1, 0.0F, 6.0F, c2);
                        java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
                        g2.setPaint(gp);
                        Rectangle bounds = new Rectangle();
                        bounds.height = getSize().height;
                        bounds.width = getSize().width;
                        g2.fill(bounds);
                    }
                };
                ivjTitlePanel.setName("TitlePanel");
                ivjTitlePanel.setPreferredSize(new java.awt.Dimension(160, 30));
                ivjTitlePanel.setLayout(new TitleLayout());
                //系统按钮容器
                ivjTitlePanel.add(getFPSysBtnPanel(), BorderLayout.EAST);
                ivjTitlePanel.add(getLbTitle(), BorderLayout.CENTER);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTitlePanel;
    }

    /**
     * 返回系统按钮面板
     */
    public FPSysBtnPanel getFPSysBtnPanel() {
        if (fpSysBtnPanel == null) {
            try {
                fpSysBtnPanel = new FPSysBtnPanel(this);

                fpSysBtnPanel.setOpaque(false);
                fpSysBtnPanel.setName("FPSysBtnPanel");
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return fpSysBtnPanel;
    }

    public nc.vo.sm.funcreg.FuncRegisterVO getFuncRegisterVO() {
        return frVO;
    }

    /**
     * 根据接收到的消息进行相应处理.
     */
    private void handleClientMessage(MessageEvent me) {
        try {
            MessageEvent e = me;

            switch (e.getMessageType()) {
                // information message
                case 0 :
                    getStatusBar().setHintMessage(e.getMessageContent().toString());
                    break;
                    // error message
                case 1 :
                    nc.ui.pub.beans.MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000019"), e.getMessageContent().toString());
                    break;
                    // warning message
                case 8 :
                    MessageDialog.showWarningDlg(this, NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000070"), e.getMessageContent().toString());
                    break;
                    // update one button
                case 4 :
                    getButtonBar().updateButton((ButtonObject) e.getMessageContent());
                    break;
                    // set the buttons
                case 5 :
                    // Content equal to the empty string leaves the current buttons; anything else
                    // must be a ButtonObject array.
                    if (!(e.getMessageContent().equals("")))
                        getButtonBar().setButtons(
                            (ButtonObject[]) e.getMessageContent());
                    break;
                    // update the button states
                case 6 :
                    getButtonBar().updateButtons();
                    break;
                    // show popup menu
                case 11 :
                    getButtonBar().showPopupChildMenu((ButtonObject) me.getMessageContent());
                    break;

                    // hide popup menu
                case 12 :
                    getButtonBar().hidePopupMenu();
                    break;

                    // button bar focus and navigation
                case 13 :
                    // Types 13 to 16 are what regButtonBarKeyMap sends; 17 is not bound there.
                    getButtonBar().receivFocus();
                    break;
                case 14 :
                    getButtonBar().focusEnter();
                    break;
                case 15 :
                    getButtonBar().moveFocusLeft();
                    break;
                case 16 :
                    getButtonBar().moveFocusRight();
                    break;
                case 17 :
                    getButtonBar().actionDownkey();
                    break;

            }
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * 异常处理入口.
     */
    private void handleException(java.lang.Throwable exception) {
        getClientEnvironment().handleException(exception);
    }

    private void initColorAndStyle() {}


    /**
     * Binds keys while focus is anywhere inside com: F4 asks to close the frame, and F1, F8, F9,
     * F11, F12, Ctrl+F1 and Ctrl+F7 run actions taken from the system button panel, which is
     * created on first use.
     */
    void initKeyMap(javax.swing.JComponent com) {
        javax.swing.InputMap inputMap = null;
        javax.swing.ActionMap actionMap = null;
        inputMap = com.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        actionMap = com.getActionMap();
        inputMap.put(javax.swing.KeyStroke.getKeyStroke("F4"), "closeframe"); //$NON-NLS-1$
        actionMap.put("closeframe", new CloseFrameAction());
        inputMap.put(javax.swing.KeyStroke.getKeyStroke("F1"), "showhelp"); //$NON-NLS-1$
        actionMap.put("showhelp", getFPSysBtnPanel().getShowHelpAction());
        inputMap.put(javax.swing.KeyStroke.getKeyStroke("F8"), "showcalendar"); //$NON-NLS-1$
        actionMap.put("showcalendar", getFPSysBtnPanel().getShowCalendarAction());
        inputMap.put(javax.swing.KeyStroke.getKeyStroke("F9"), "showcalculator"); //$NON-NLS-1$
        actionMap.put("showcalculator", getFPSysBtnPanel().getShowCalculatorAction());
        inputMap.put(javax.swing.KeyStroke.getKeyStroke("F11"), "quicklogin"); //$NON-NLS-1$
        actionMap.put("quicklogin", getFPSysBtnPanel().getBtnQuickLogin().getAction());
        //系统控制台
        inputMap.put(javax.swing.KeyStroke.getKeyStroke("F12"), "showConsol"); //$NON-NLS-1$
        actionMap.put("showConsol", getFPSysBtnPanel().getBtnConsole().getAction());

        //history
        inputMap.put(
            javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, InputEvent.CTRL_MASK),
            "showhistory"); //$NON-NLS-1$
        actionMap.put("showhistory", getFPSysBtnPanel().getBtnHistory().getAction());
        //define resource

        inputMap.put(
            javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F7, InputEvent.CTRL_MASK),
            "ML"); //$NON-NLS-1$
        actionMap.put("ML", getFPSysBtnPanel().getBtnDefineRes().getAction());
    }

    /**
     * Without this listener, button bar clicks never reach dispatchButtonEvent.
     */
    private void initConnections() throws Exception {
        // connect the button bar and buttons panel
        getButtonBar().addButtonListener(m_ButtonHandler);
    }

    /**
     * Creating the container panel also creates the title panel and the system buttons, and the
     * top panel creates the button panel and bar. The status text runs in its own try block, so a
     * layout failure does not skip it and a failure there does not undo the layout.
     */
    private void initialize() {
        try {
            setFocusTraversalPolicyProvider(false);
            setName("FramePanel");
            setLayout(new BorderLayout());
            setSize(766, 440);
            add(getContainerPanel(), BorderLayout.CENTER);
            add(getTopPanel(), BorderLayout.NORTH);
            add(getStatusBar(), BorderLayout.SOUTH);
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
        try {
            initColorAndStyle();
            ClientEnvironment ce = getClientEnvironment();
            // The status bar shows the configured account name, or a localized string when the
            // data source name is empty.
            String str = ce.getConfigAccount().getAccountName();
            if ("".equals(ce.getConfigAccount().getDataSourceName()))
            {
            	str = NCLangRes4VoTransl.getNCLangRes().getStrByID("smcomm", "systemaccount");
            }
            getStatusBar().setAccountMessage(str);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Together with setFocusTraversalPolicyProvider(false), focus traversal passes through this
     * panel to the enclosing cycle root instead of staying inside it.
     */
    public boolean isFocusCycleRoot() {
        return false;
    }

    /**
     * 启动程序。
     */
    public static void main(String[] args) {
        try {
            javax.swing.JFrame frame = new javax.swing.JFrame();
            FramePanel aFramePanel;
            aFramePanel = new FramePanel();
            frame.setContentPane(aFramePanel);
            frame.setSize(aFramePanel.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                }
            });
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("javax.swing.JPanel 的 main() 中发生异常");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * 设置Applet容器
     */
    void setApplet(UIApplet app) {
        m_applet = app;
    }

    public void setImageType(int imageType) {

    }

    /**
     * 设置模块编码ModuleID属性。
     */
    public void setModuleCode(String moduleCode) {
        m_strModuleCode = moduleCode;
    }

    /**
     * 设置TitlePanel体Title
     */
    public void setTitleText(String strTitle) {
        getLbTitle().setText(strTitle);
        //adjust the length of the title label by its preferredSize

        String textValue = getLbTitle().getText();
        if (textValue != null) {
            int width =
                SwingUtilities.computeStringWidth(
                    getLbTitle().getFontMetrics(getLbTitle().getFont()),
                    textValue)
                    + 5;
            int height = getLbTitle().getPreferredSize().height;
            getLbTitle().setPreferredSize(new Dimension(width, height));
            SwingUtilities.updateComponentTreeUI(getTitlePanel());
        }
    }

    public void setFuncRegisterVO(nc.vo.sm.funcreg.FuncRegisterVO frVO) {
        this.frVO = frVO;
    }

    private UIButtonBarLayout ivjButtonBarUIButtonLayout = null;

    protected int leftRightStatus = 0;
    private UIPanel m_BtnBarContainer = null;
    private JButton m_BtnToLeft = null;
    private JButton m_BtnToRight = null;
    private nc.vo.pub.hotkey.HotkeyRegisterVO[] m_hotKeyVOs = null;
    private String m_strModuleID = null;
    private MyThread m_thread = null;

    /**
     * Shows an arrow only on a side where the bar overflows. With a 500-pixel panel and an
     * 800-pixel bar at x = 0, only ">" appears; at x = -300 only "<" appears, since -300 + 800 is
     * not past 500. Hiding either arrow also stops the repeat thread.
     */
    public void checkButtonBar() {
        ButtonBar btnBar = getButtonBar();
        Point btnBarLocation = btnBar.getLocation();
        int btnBarWidth = btnBar.getBtnBarWidth();
        // The preferred width set on the button panel is 0, so the actual laid-out width is
        // normally used.
        int width = getButtonPanel().getPreferredSize().width;
        if (width == 0) {
            width = getButtonPanel().getSize().width;
        }
        // it's overflow at the left edge
        if (btnBarLocation.x < 0) {
            getButtonPanel().add(getBtnToLeft(), BorderLayout.WEST);
        } else {
            getButtonPanel().remove(getBtnToLeft());
            stopThread();
        }
        // it's overflow at the right edge
        if (btnBarLocation.x + btnBarWidth > width) {
            getButtonPanel().add(getBtnToRight(), BorderLayout.EAST);
        } else {
            getButtonPanel().remove(getBtnToRight());
            stopThread();
        }
        getButtonPanel().revalidate();
    }

    /**
     * The null layout lets the bar keep the x offset that moveButtonBar gives it.
     */
    UIPanel getBtnBarContainer() {
        if (m_BtnBarContainer == null) {
            m_BtnBarContainer = new UIPanel();
            m_BtnBarContainer.setLayout(null);
            m_BtnBarContainer.setOpaque(false);
            m_BtnBarContainer.add(getButtonBar());
        }
        return m_BtnBarContainer;
    }

    /**
     * One click scrolls the bar 100 pixels; the frame's mouse listener adds repeat scrolling while
     * the button is held.
     */
    private JButton getBtnToLeft() {
        if (m_BtnToLeft == null) {
            try {
                m_BtnToLeft = new JButton();
                m_BtnToLeft.setName("BtnToLeft");
                m_BtnToLeft.setPreferredSize(new Dimension(20, 20));
                m_BtnToLeft.setText("<");
                m_BtnToLeft.setOpaque(false);
                m_BtnToLeft.setBorder(new EmptyBorder(0, 0, 0, 0));
                m_BtnToLeft.setMargin(new Insets(1, 1, 1, 1));
                m_BtnToLeft.setFont(new Font("dialog", Font.PLAIN, 14));
                m_BtnToLeft.setCursor(new Cursor(Cursor.HAND_CURSOR));
                getBtnToLeft().addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        moveButtonBar(e.getSource(), 100);
                    }
                });
                getBtnToLeft().addMouseListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return m_BtnToLeft;
    }

    private JButton getBtnToRight() {
        if (m_BtnToRight == null) {
            try {
                m_BtnToRight = new JButton();
                m_BtnToRight.setName("BtnToRight");
                m_BtnToRight.setPreferredSize(new Dimension(20, 20));
                m_BtnToRight.setText(">");
                m_BtnToRight.setOpaque(false);
                m_BtnToRight.setBorder(new EmptyBorder(0, 0, 0, 0));
                m_BtnToRight.setMargin(new Insets(1, 1, 1, 1));
                m_BtnToRight.setFont(new Font("dialog", Font.PLAIN, 14));
                m_BtnToRight.setCursor(new Cursor(Cursor.HAND_CURSOR));
                getBtnToRight().addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        moveButtonBar(e.getSource(), 100);
                    }
                });
                getBtnToRight().addMouseListener(this);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return m_BtnToRight;
    }

    /**
     * FramePanel 访问方法按钮条容器布局属性
     */
    public UIButtonBarLayout getButtonBarUIButtonLayout() {
        if (ivjButtonBarUIButtonLayout == null) {
            try {
                ivjButtonBarUIButtonLayout = new UIButtonBarLayout();
                ivjButtonBarUIButtonLayout.setLeft(1);
                ivjButtonBarUIButtonLayout.setRight(-1);
                ivjButtonBarUIButtonLayout.setGap(0);
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjButtonBarUIButtonLayout;
    }

    /**
     * Read by addClientPanel, which passes it to the client before initHotkeys.
     */
    public nc.vo.pub.hotkey.HotkeyRegisterVO[] getHotKeyVOs() {
        return m_hotKeyVOs;
    }

    /**
     * 返回模块id.
     */
    public String getModuleID() {
        if (getFuncRegisterVO() != null)
            return getFuncRegisterVO().getPrimaryKey();
        return m_strModuleID;
    }

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {}

    /**
     * Leaving an arrow while holding the mouse ends the repeat scroll.
     */
    public void mouseExited(MouseEvent e) {
        stopThread();
    }

    /**
     * Starts repeat scrolling for whichever arrow was pressed; the first repeat waits 500 ms, so a
     * quick click moves the bar only through its action listener.
     */
    public void mousePressed(MouseEvent e) {
        Object source = e.getSource();
        startThread(source);
    }

    public void mouseReleased(MouseEvent e) {
        stopThread();
    }

    /**
     * "<" moves the bar right by dx, clamped at 0; ">" moves it left, clamped so its right end
     * stays at the container's right edge. Example: container 500, bar 800, x = -250, and ">" with
     * dx = 100 gives -350, clamped to -300. Any other source leaves x unchanged, and
     * checkButtonBar then refreshes the arrows.
     */
    private void moveButtonBar(Object source, int dx) {
        Point old = getButtonBar().getLocation();
        if (source.equals(getBtnToLeft())) {
            old.x += dx;
            if (old.x > 0)
                old.x = 0;
        } else if (source.equals(getBtnToRight())) {
            old.x -= dx;
            if (old.x < getBtnBarContainer().getWidth() - getButtonBar().getBtnBarWidth()) {
                old.x = getBtnBarContainer().getWidth() - getButtonBar().getBtnBarWidth();
            }
        }
        getButtonBar().setLocation(old.x, old.y);
        checkButtonBar();
    }

    public void setHotKeyVOs(nc.vo.pub.hotkey.HotkeyRegisterVO[] hotKeyVOs) {
        m_hotKeyVOs = hotKeyVOs;
    }

    /**
     * 设置模块id.
     */
    public void setModuleID(String strModuleID) {
        m_strModuleID = strModuleID;
    }

    public void showLeftRightButton(int LeftRightflag) {
    }

    /**
     * Any earlier repeat thread is flagged to stop first, so at most one is referenced at a time.
     */
    private void startThread(Object source) {
        stopThread();
        m_thread = new MyThread(source);
        m_thread.setPress(true);
        m_thread.start();
    }

    /**
     * Only clears the flag; the thread ends after its current sleep, and the reference is dropped.
     */
    private void stopThread() {
        if (m_thread != null) {
            m_thread.setPress(false);
            m_thread = null;
        }
    }

    // scrolls the button bar repeatedly while a scroll button is held down
    private class MyThread extends Thread {
        /**
         * Volatile so that a change made on the event thread is seen by the worker loop.
         */
        volatile boolean isPress = false;

        Object source = null;

        public void setPress(boolean isPress) {
            this.isPress = isPress;
        }

        public MyThread(Object source) {
            this.source = source;
        }

        /**
         * Waits 500 ms, then every 100 ms queues a 50-pixel move for as long as the flag stays
         * set.
         */
        public void run() {
            try {
                sleep(500);
            } catch (InterruptedException e) {
            }
            while (isPress && source != null) {
                try {
                    sleep(100);
                    // The move itself runs on the Swing event thread.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            moveButtonBar(source, 50);
                        }
                    });
                } catch (InterruptedException e) {

                }
            }
        }
    }
    

	/**
	 * Appends each history event to the error history kept by the system button panel.
	 */
	public void dispatchMessage(
		MessageHistoryEvent msgHisEvent) {
			//向错误历史记录加入消息
			getFPSysBtnPanel().getErrorHistroy().addErrorInfo(msgHisEvent);
	}
	
	   /**
     * 清除服务器端环境
     */
    protected void clearServerEnv() {
	    try {
	    	String userId = ClientEnvironment.getInstance().getUser().getPrimaryKey();
	    	String moduleCode = this.getModuleCode();
	    	SFServiceFacility.getServiceProviderService().removeUserModule(userId, moduleCode);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    /**
     * Closes even when the client's onClosing refuses.
     */
    protected void forceCloseFrame(){
        closeFrameImpl(true);
    }
    
    protected boolean closeFrame(){
        return closeFrameImpl(false);
    }
    
    /**
     * An exception from onClosing is printed and leaves isClosable true, so the frame still
     * closes. On close the popup menu is hidden, the server module is removed, a focused text
     * field is passed to stopTableEditing, and the panel is hidden and stripped of component
     * references. The return value tells whether this happened.
     */
    private boolean closeFrameImpl(boolean forced){
        boolean isClosable = true;
        if (getToftPanel() != null) {
            try {
                isClosable = getToftPanel().onClosing();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (forced || isClosable) {
        	this.getButtonBar().hidePopupMenu();
        	this.clearServerEnv();
            Component com = new MyFocusManager().getFocusComponent(this);
            if (com instanceof JTextField) {
                UIComponentUtil.stopTableEditing((JTextField) com);
            }
            setVisible(false);
            UIComponentUtil.removeAllComponentRefrence(this);
        }
        return forced || isClosable;
    }
    
	public ToftPanel getToftPanel() {
		return toftPanel;
	}

	protected void setToftPanel(ToftPanel toftPanel) {
		this.toftPanel = toftPanel;
	}

    /**
     * 根据toftpanel的当前外观来设定TitlePanel和buttonPanel的显示和隐藏
     */
    void setMenuAndTilte(ToftPanel tp) {
    	// The top panel holding the button panel is removed from this frame and the title panel
    	// from the container, according to the client panel's display flags, and both are then
    	// revalidated.
    	if (!tp.isshowMenuPanel() )   {
        	// Panels are only removed here; a later call with the flags turned back on does not
        	// add them again.
        	this.remove(this.getTopPanel());
        }

        if (!tp.isshowTitlePanel())   {
        	this.getContainerPanel().remove(this.getTitlePanel());
        } 
        this.getContainerPanel().revalidate();
        this.revalidate();
       
    }

	/**
	 * 功能：将焦点定位到第一个有效焦点位置;
	 * 对JTree, JList设置焦点,使窗口激活后,焦点默认在JTree,JList上
	 */
	public void setDefaultFoucs(){
		if(getToftPanel() != null){
			MyFocusManager mfm = new MyFocusManager();
			Component com = mfm.getFocusComponent(getToftPanel());
			if(com == null){
				mfm.focusNextComponent(this.getToftPanel());
			}else{
				//设置缺省焦点
				if(com instanceof JTree){
					JTree tree = (JTree)com;
					if(tree.getSelectionPath() == null && tree.getRowCount() > 0)
						tree.setSelectionRow(0);
					tree.requestFocus();
				}else if(com instanceof JList){
					JList list = (JList)com;
					ListModel model = list.getModel();
					if(list.getSelectedIndex() == -1
						&& model != null && model.getSize() > 0)
						list.setSelectedIndex(0);
					list.requestFocus();
				}
			}
		}
	}

	protected IFuncWindow getParentFuncWindow() {
		return parentFuncWindow;
	}

	protected void setParentFuncWindow(IFuncWindow parentFuncWindow) {
		this.parentFuncWindow = parentFuncWindow;
	}

	PowerResultVO getVoPowerButton() {
		return voPowerButton;
	}

	/**
	 * Also pushes the value into the button bar, creating the bar first if needed.
	 */
	void setVoPowerButton(PowerResultVO voPowerButton) {
		this.voPowerButton = voPowerButton;
		getButtonBar().setVoPowerButton(voPowerButton);
	}

	public int getLinkType() {
		return linkType;
	}

	void setLinkType(int linkType) {
		this.linkType = linkType;
	}


}
