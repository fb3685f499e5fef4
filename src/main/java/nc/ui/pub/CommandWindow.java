/*
 * Shows a small callout-shaped command popup on the layered pane of a parent component's root
 * pane, above a transparent full-size component that takes mouse input away from the rest of the
 * window, and runs what the user types into it. Call setParent before showModel, since without a
 * parent neither showing nor closing does anything. Pressing Enter in the text field stores the
 * trimmed text and closes the popup. Text that parses as a number goes to SFClientUtil.showNode,
 * and any other text goes to executeCommand, which splits it into words and dispatches on the
 * first word. Clicking the painted close button closes the popup and clears the stored command.
 */
package nc.ui.pub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JRootPane;
import javax.swing.JTextField;

import nc.bs.framework.common.RuntimeEnv;
import nc.servlet.call.NCPreformanceFrame;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.uap.sf.SFClientUtil;
import nc.ui.uap.sf.SFServiceHelper;
import nc.vo.pub.lang.UFDateTime;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class CommandWindow extends UIPanel {
    /**
     * Filled with seven command names by the static block below; getSupportedCommands hands back
     * this same array object rather than a copy.
     */
    public static final String m_commands[] = new String[7];
    /**
     * The close marker drawn in the popup's corner, which also tests whether a click landed on it.
     */
    class RoundedButton {
        int m_x = 0;
        int m_y = 0;
        int m_r = 0;
        RoundedButton(int x, int y, int r) {
            m_x = x;
            m_y = y;
            m_r = r;
        }
        /**
         * Draws a dark disc of diameter 2r with a light disc of diameter r at the same centre;
         * with r = 6 that is a 12-pixel ring around a 6-pixel dot.
         */
        public void paint(Graphics g) {
            g.setColor(new Color(0, 0, 100));
            g.fillOval(m_x - m_r, m_y - m_r, m_r + m_r, m_r + m_r);
            g.setColor(new Color(161, 158, 255));
            g.fillOval(m_x - m_r / 2, m_y - m_r / 2, m_r, m_r);
        }
        /**
         * Tests against the bounding square rather than the circle, with strict bounds. For centre
         * (265, 63) and r = 6, a click counts when 259 < x < 271 and 57 < y < 69.
         */
        public boolean onButton(Point p) {
            return p.x > m_x - m_r && p.y > m_y - m_r && p.x < m_x + m_r && p.y < m_y + m_r;
        }
    }
    private JTextField ivjTfCommand = null;
    /**
     * Static, so every CommandWindow shares one glass component; it is created on first use in
     * getGlassComponent.
     */
    private static JComponent m_comGlass = null;
    private JComponent m_comParent = null;
    IvjEventHandler ivjEventHandler = new IvjEventHandler();
    /**
     * Holds the trimmed text from the last Enter; a click on the close button resets it to null.
     */
    private String m_strCommand = null;
    /**
     * Stays null until the first paint, so clicks made before the popup has been painted are
     * ignored.
     */
    private RoundedButton m_rbClose = null;
    static {
        m_commands[0] = "People";
        m_commands[1] = "Work";
        m_commands[2] = "ServerClock";
        m_commands[3] = "Log";
        m_commands[4] = "Version";
        m_commands[5] = "Out";
        m_commands[6] = "In";
    }
    /**
     * Routes Enter in the text field and mouse clicks on the panel itself to the connEtoC methods;
     * the other mouse callbacks are deliberately empty.
     */
    class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.MouseListener {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            if (e.getSource() == getTfCommand()) connEtoC1(e);
        }

        public void mouseClicked(java.awt.event.MouseEvent e) {
            if (e.getSource() == CommandWindow.this) connEtoC2(e);
        }

        public void mouseEntered(java.awt.event.MouseEvent e) {}

        public void mouseExited(java.awt.event.MouseEvent e) {}

        public void mousePressed(java.awt.event.MouseEvent e) {}

        public void mouseReleased(java.awt.event.MouseEvent e) {}
    }

    public CommandWindow() {
        super();
        initialize();
    }

    /**
     * Removes the glass component and this panel from the parent's layered pane and revalidates
     * it. Without a parent this does nothing, and the popup stays visible.
     */
    protected void closeWindow() {
        if (m_comParent != null) {
            JRootPane rp = m_comParent.getRootPane();
            rp.getLayeredPane().remove(getGlassComponent());
            setVisible(false);
            rp.getLayeredPane().remove(this);
            rp.getLayeredPane().validate();
        }
    }

    /**
     * Acts only when the close button exists and onButton accepts the point.
     */
    public void commandWindow_MouseClicked(java.awt.event.MouseEvent mouseEvent) {
        Point p = mouseEvent.getPoint();
        if (m_rbClose != null) {
            if (m_rbClose.onButton(p)) {
                closeWindow();
                m_strCommand = null;
            }
        }
    }

    /**
     * Any Throwable from the command handling, including errors raised while a typed class is
     * instantiated, ends up in ClientEnvironment's handleException instead of reaching the event
     * thread.
     */
    private void connEtoC1(java.awt.event.ActionEvent arg1) {
        try {
            tfCommand_ActionPerformed(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    private void connEtoC2(java.awt.event.MouseEvent arg1) {
        try {
            commandWindow_MouseClicked(arg1);
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * Splits the command into words and dispatches on the first word, ignoring case. Each branch
     * checks how many words it got and shows an error dialog when the count is wrong.
     */
    private void executeCommand(String command) {
        ArrayList wordsInCommand = new ArrayList();
        // Splits on single spaces only. Trimming the rest after each cut absorbs runs of spaces,
        // so "people   abc" gives ["people", "abc"]. Tabs do not separate words.
        while (command.indexOf(" ") != -1) {
            wordsInCommand.add(command.substring(0, command.indexOf(" ")));
            command = command.substring(command.indexOf(" ")).trim();
        }

        wordsInCommand.add(command);
        // From here, command holds only the first word; the arguments stay in wordsInCommand.
        command = (String) wordsInCommand.get(0);
        if (command.equalsIgnoreCase("People")) {
            // People takes zero or one argument. Looking up another user is refused when the user
            // type is SYSTEM_ADM, while the bare form is always allowed.
            if (wordsInCommand.size() == 1) onCommandPeople(null); else if (wordsInCommand.size() == 2) {
                if (ClientEnvironment.getInstance().getUserType() == ClientEnvironment.SYSTEM_ADM) {
                    MessageDialog.showErrorDlg(
                        m_comParent,
                        nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                        nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000039"));
                    return;
                }
                onCommandPeople((String) wordsInCommand.get(1));
            }
            else {
                MessageDialog.showErrorDlg(
                    m_comParent,
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    nc.ui.ml
                        .NCLangRes
                        .getInstance()
                        .getStrByID("smcomm", "UPP1005-000040"));
                return;
            }
        } else if (command.equalsIgnoreCase("Version")) {
            // Version, Work and Log are refused outright for SYSTEM_ADM, before their arguments
            // are checked. ServerClock, Out, In and LogLevel have no such check.
            if (ClientEnvironment.getInstance().getUserType() == ClientEnvironment.SYSTEM_ADM) {
                MessageDialog.showErrorDlg(
                    m_comParent,
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000041"));
                return;
            }
            // Version accepts an optional product code; three or more words are rejected.
            if (wordsInCommand.size() == 1) onCommandVersion(null); else if (wordsInCommand.size() == 2) onCommandVersion((String) wordsInCommand.get(1)); else {
                MessageDialog.showErrorDlg(
                    m_comParent,
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    nc.ui.ml
                        .NCLangRes
                        .getInstance()
                        .getStrByID("smcomm", "UPP1005-000042"));
                return;
            }
        } else if (command.equalsIgnoreCase("Work")) {
            if (ClientEnvironment.getInstance().getUserType() == ClientEnvironment.SYSTEM_ADM) {
                MessageDialog.showErrorDlg(
                    m_comParent,
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000043"));
                return;
            }
            // Work needs exactly one argument, the user code, so the bare word "Work" is also
            // rejected.
            if (wordsInCommand.size() == 2) onCommandWork((String) wordsInCommand.get(1)); else {
                MessageDialog.showErrorDlg(
                    m_comParent,
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    nc.ui.ml
                        .NCLangRes
                        .getInstance()
                        .getStrByID("smcomm", "UPP1005-000044"));
                return;
            }
        } else if (command.equalsIgnoreCase("ServerClock")) {
            // ServerClock takes no arguments.
            if (wordsInCommand.size() == 1) onCommandServerClock(); else {
                MessageDialog.showErrorDlg(
                    m_comParent,
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    nc.ui.ml
                        .NCLangRes
                        .getInstance()
                        .getStrByID("smcomm", "UPP1005-000045"));
                return;
            }
        } else if (command.equalsIgnoreCase("Log")) {
            if (ClientEnvironment.getInstance().getUserType() == ClientEnvironment.SYSTEM_ADM) {
                MessageDialog.showErrorDlg(
                    m_comParent,
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000046"));
                return;
            }
            if (wordsInCommand.size() == 1) onCommandLog(); else {
                MessageDialog.showErrorDlg(
                    m_comParent,
                    nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                    nc.ui.ml
                        .NCLangRes
                        .getInstance()
                        .getStrByID("smcomm", "UPP1005-000047"));
                return;
            }
        }
        else if (command.equalsIgnoreCase("Out")) {
            // Out inserts a person record for the current user, and In deletes it. A failure is
            // reported with the exception message and nothing else.
            if (MessageDialog.showYesNoDlg(
                this,
                nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000048"),
                nc.ui
                    .ml
                    .NCLangRes
                    .getInstance()
                    .getStrByID("smcomm", "UPP1005-000049")) == MessageDialog.ID_YES) {
                try {
                    SFServiceHelper.getPfResource().insertPersonByUserId(
                        ClientEnvironment.getInstance().getUser().getPrimaryKey());
                } catch (Exception ex) {
                    MessageDialog.showErrorDlg(
                        m_comParent,
                        nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                        ex.getMessage());
                }
            }
        }
        else if (command.equalsIgnoreCase("In")) {
            if (MessageDialog.showYesNoDlg(
                this,
                nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000048"),
                nc.ui
                    .ml
                    .NCLangRes
                    .getInstance()
                    .getStrByID("smcomm", "UPP1005-000050")) == MessageDialog.ID_YES) {
                try {
                    SFServiceHelper.getPfResource().deletePersonByUserId(
                        ClientEnvironment.getInstance().getUser().getPrimaryKey());
                } catch (Exception ex) {
                    MessageDialog.showErrorDlg(
                        m_comParent,
                        nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                        ex.getMessage());
                }
            }
        }
        else if (command.equalsIgnoreCase("LogLevel")) {
            // With no argument the client log level becomes "debug"; with one it becomes that
            // word. Three or more words fall through both tests, so nothing is changed and no
            // message is shown.
            if (wordsInCommand.size() == 1) NCPreformanceFrame.setClientLogLevel("debug"); else if (
                wordsInCommand.size() == 2) {
                    String level = (String) wordsInCommand.get(1);
                    NCPreformanceFrame.setClientLogLevel(level.trim());
                }
        } else if (RuntimeEnv.getInstance().isDevelopMode() && isToftPanel(command)) {
            //get function register vo
            FuncRegisterVO frVO = new FuncRegisterVO();
            // Reached only in develop mode when the first word names a class that isToftPanel
            // accepts. The && evaluates isToftPanel, and with it the instantiation, only in that
            // mode. A register VO with a fixed code and name and the typed class name is opened
            // through FuncNodeStarter.
            frVO.setFunCode("1234567890");
            frVO.setFunName("测试");//注册名
            frVO.setClassName(command);
            //打开功能节点，以独立界面模式
            FuncNodeStarter.openFrame(frVO, -1, null, Desktop.getApplet(), false);
        }
        else {
            // Any unmatched first word is echoed back after a colon in the error message.
            MessageDialog.showErrorDlg(
                this,
                nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"),
                nc
                    .ui
                    .ml
                    .NCLangRes
                    .getInstance()
                    .getStrByID("smcomm", "UPP1005-000051")
                    + ":" + command);
        }
    }

    /**
     * Loads the named class and builds an instance with its no-argument constructor, so that
     * constructor's side effects happen during this check. A missing class, or one that cannot be
     * instantiated or accessed, gives false. Other failures, such as an exception thrown by the
     * constructor, propagate to the caller.
     */
    private boolean isToftPanel(String command) {
        boolean b = true;
        try {
            Class c = Class.forName(command);
            Object o = c.newInstance();
            if (o instanceof ToftPanel) b = true;
            else b = false;
        } catch (ClassNotFoundException e) {
            b = false;
        } catch (InstantiationException e) {
            b = false;
        } catch (IllegalAccessException e) {
            b = false;
        }
        return b;
    }

    /**
     * @return java.lang.String
     */
    public String getCommand() {
        return m_strCommand;
    }

    // 模式应用程序 UI 行为。
    public JComponent getGlassComponent() {
        // Created lazily and shared across instances. It is non-opaque, so it paints nothing while
        // covering the root pane.
        if (m_comGlass == null) {
            try {
                m_comGlass = new JComponent() {
                };
                m_comGlass.setOpaque(false);
                // An empty listener is enough, because Swing sends mouse events to the topmost
                // component that has a mouse listener. Clicks outside the popup therefore stop
                // here instead of reaching the components underneath.
                m_comGlass.addMouseListener(new java.awt.event.MouseAdapter() {
                });
            } catch (Throwable e) {
                handleException(e);
            }
        }
        return m_comGlass;
    }

    private String[] getSupportedCommands() {
        return m_commands;
    }

    /**
     * 返回 TfCommand 特性值。
     * @return javax.swing.JTextField
     */
    public JTextField getTfCommand() {
        // Created lazily. The preferred width of 4 does not matter, because BorderLayout stretches
        // the south component to the full width; only the height of 25 is used.
        if (ivjTfCommand == null) {
            try {
                ivjTfCommand = new JTextField();
                ivjTfCommand.setName("TfCommand");
                ivjTfCommand.setPreferredSize(new java.awt.Dimension(4, 25));
            } catch (java.lang.Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjTfCommand;
    }

    /**
     * @param exception Throwable
     */
    private void handleException(Throwable exception) {
        nc.ui.pub.ClientEnvironment.getInstance().handleException(exception);
    }

    /**
     * Runs once from initialize. Calling it again would register the same handler twice and run
     * each command twice.
     */
    private void initConnections() throws java.lang.Exception {
        this.addMouseListener(ivjEventHandler);
        getTfCommand().addActionListener(ivjEventHandler);
    }

    /**
     * 初始化类。
     */
    private void initialize() {
        // Starts hidden so the panel appears only through showModel. The popup is 277 by 130, and
        // the border insets the text field by 5 pixels on every side. The field therefore sits at
        // y = 130 - 5 - 25 = 100 and is 267 wide.
        try {
            setVisible(false);
            setName("CommandWindow");
            setOpaque(false);
            setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));
            setLayout(new BorderLayout());
            setSize(277, 130);
            add(getTfCommand(), "South");
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * 启动该应用程序。
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        // Hosts the panel in a plain frame sized to it and exits the JVM when the frame closes;
        // setParent is never called here.
        try {
            JFrame frame = new JFrame();
            // Add in the tested bean
            CommandWindow aCommandWindow;
            aCommandWindow = new CommandWindow();
            frame.setContentPane(aCommandWindow);
            frame.setSize(aCommandWindow.getSize());
            frame.addWindowListener(new java.awt.event.WindowAdapter() {
                public void windowClosing(java.awt.event.WindowEvent e) {
                    System.exit(0);
                };
            });
            // Show the frame
            frame.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("javax.swing.JPanel 的 main() 中发生异常");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * Builds the dialog, shows it modally only when its onCommandLog call returns true, and
     * destroys it in either case. The People, Version and Work handlers below follow the same
     * pattern.
     */
    private void onCommandLog() {
        CommandDialog dlg = new CommandDialog(m_comParent);
        dlg.setTitle(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000052"));
        if (dlg.onCommandLog()) dlg.showModal();
        dlg.destroy();
    }

    /**
     * @param userCode java.lang.String
     */
    private void onCommandPeople(String userCode) {
        CommandDialog dlg = new CommandDialog(m_comParent);
        String title =
            nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000026");
        // The user code is appended directly to the title, with no separator in between.
        if (userCode != null) title = title + userCode;
        dlg.setTitle(title);
        if (dlg.onCommandPeople(userCode)) dlg.showModal();
        dlg.destroy();
    }

    private void onCommandServerClock() {
        // A null server time shows an error dialog; otherwise the time's string form is passed as
        // the single parameter of the hint message.
        UFDateTime time = ClientEnvironment.getServerTime();
        if (time != null) {
            MessageDialog.showHintDlg(
                this,
                nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000053"),
                nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000054", null, new String[]{
                    time.toString()})
            );
        } else
            MessageDialog.showErrorDlg(
                this,
                nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000053"),
                nc
                    .ui
                    .ml
                    .NCLangRes
                    .getInstance()
                    .getStrByID("smcomm", "UPP1005-000055"));
    }

    /**
     * @param productCode java.lang.String
     */
    private void onCommandVersion(String productCode) {
        CommandDialog dlg = new CommandDialog(m_comParent);
        String title =
            nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000056");
        if (productCode != null) title = title + productCode;
        dlg.setTitle(title);
        if (dlg.onCommandVersion(productCode)) dlg.showModal();
        dlg.destroy();
    }

    /**
     * @param userCode java.lang.String
     */
    private void onCommandWork(String userCode) {
        // Only called with an argument present, so userCode is never null when it is appended to
        // the title.
        CommandDialog dlg = new CommandDialog(m_comParent);
        dlg.setTitle(
            nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000034")
                + userCode);
        if (dlg.onCommandWork(userCode)) dlg.showModal();
        dlg.destroy();
    }

    // 弹出窗口效果。
    public void paint(Graphics g) {
        // Paints a speech-bubble shape instead of calling super.paint, so neither the default
        // background nor the border is painted. The body is a rounded rectangle over the lower 60
        // percent, with a tail from the top-right corner down to its upper edge.
        Color clrOld = g.getColor();
        Rectangle r = getBounds();
        int from_x = r.width;
        // The tail meets the body at 40 percent of the height. For the default 130-pixel height,
        // to_y = 52 and the body outline is 78 pixels high.
        int to_y = (int) (r.height * 0.4);

        g.setColor(Color.black);
        g.drawRoundRect(0, to_y - 1, r.width - 1, (int) (r.height * 0.6), 12, 12);

        g.setColor(new Color(255, 255, 192));
        // Fills the tail by drawing a fan of lines from (width, 0) to every x from width/2 down to
        // 31 on the line y = to_y. At 277 wide, that is x = 138 down to 31.
        for (int i = r.width / 2; i > 30; i--) {
            g.drawLine(from_x, 0, i, to_y);
        }

        g.setColor(Color.black);
        g.drawLine(from_x, 0, 30, to_y);
        g.drawLine(from_x, 0, r.width / 2, to_y);

        g.setColor(new Color(255, 255, 192));
        // Filling the body after the fan and its two black edge lines covers their ends where they
        // enter the body, so only the tail remains outlined.
        g.fillRoundRect(1, to_y, r.width - 2, (int) (r.height * 0.6) - 2, 12, 12);

        g.setColor(Color.black);
        g.drawString(
            nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000057"),
            10,
            to_y + 20);

        // Placed from the bounds at the first paint and never moved. For 277 by 130 the centre is
        // (265, 63), and a later resize leaves both the button and its hit area where they were.
        if (m_rbClose == null) m_rbClose = new RoundedButton(r.width - 12, to_y + 11, 6);

        m_rbClose.paint(g);

        g.setColor(clrOld);

        // Painted last so the text field appears on top of the bubble.
        paintChildren(g);
    }

    // 绘圆角按钮。
    private void paintRoundedButton(Graphics g, int x, int y, int r) {
        g.setColor(new Color(0, 0, 100));
        g.fillOval(x - r, y - r, r + r, r + r);

        g.setColor(new Color(161, 158, 255));
        g.fillOval(x - r / 2, y - r / 2, r, r);
    }

    /**
     * @param comParent javax.swing.JComponent
     */
    public void setParent(JComponent comParent) {
        m_comParent = comParent;
    }

    /**
     * Does nothing unless setParent was called first. The glass component is sized to the root
     * pane and added at layer 999, and the popup goes at layer 1000 just above it. The popup's
     * location is not set here. Focus and selection go to the text field so the previous command
     * can be overwritten at once.
     */
    public void showModel() {
        JRootPane rp = null;
        if (m_comParent != null) {
            rp = m_comParent.getRootPane();
            getGlassComponent().setBounds(rp.getBounds());
            rp.getLayeredPane().add(getGlassComponent(), new Integer(999));
            rp.getLayeredPane().add(this, new Integer(1000));
            setVisible(true);
            getTfCommand().requestFocus();
            getTfCommand().selectAll();
        }
    }

    /**
     * @param actionEvent java.awt.event.ActionEvent
     */
    public void tfCommand_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
        // The window closes before anything runs, so dialogs and nodes opened by the command do
        // not appear under the popup. Empty input simply closes it.
        m_strCommand = getTfCommand().getText().trim();
        closeWindow();
        if (getCommand() == null || getCommand().trim().length() == 0) return;
        try {
            // a numeric input is treated as a function node code
            Double.parseDouble(getCommand());
            // Anything Double.parseDouble accepts, such as "1e3" as well as plain digits, is
            // passed unchanged to showNode.
            SFClientUtil.showNode(m_strCommand, 2);
        } catch (java.lang.NumberFormatException e) {
            // Every non-numeric input ends up here, including unknown words, which executeCommand
            // reports itself.
            executeCommand(getCommand().trim());
        }
    }
}
