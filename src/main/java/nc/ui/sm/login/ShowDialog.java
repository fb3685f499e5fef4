/*
 * A small dialog with one label and one button that closes it, laid out with absolute bounds.
 * initialize builds the content pane through lazy getters, attaches IvjEventHandler to the button,
 * and centers the dialog on screen. A button press goes through connEtoC1 to
 * jButton1_ActionPerformed, which disposes the dialog. showErrorDlg sets the label text and shows
 * the dialog modally.
 */
package nc.ui.sm.login;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.hotkey.HotkeyUtil;

public class ShowDialog extends JDialog {
    private JPanel ivjJDialogContentPane = null;
    /**
     * Field initializers run before the constructor body, so this handler exists when initialize
     * calls initConnections.
     */
    IvjEventHandler ivjEventHandler = new IvjEventHandler();

    class IvjEventHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            // Identity comparison works because getJButton1 returns the same cached button each
            // time.
            if (e.getSource() == ShowDialog.this.getJButton1())
                connEtoC1(e);
        }
    };
    private JButton ivjJButton1 = null;
    private JLabel  ivjJLabel1 = null;

    /**
     * ShowDialog 构造子注解。
     */
    public ShowDialog() {
        super();
        initialize();
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param parent java.awt.Container
     */
    public ShowDialog(Container parent) {
        // getFrameForComponent walks up to parent's Frame; with a null parent Swing returns its
        // shared root frame.
        super(JOptionPane.getFrameForComponent(parent));
        initialize();
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param parent java.awt.Container
     * @param title java.lang.String
     */
    public ShowDialog(Container parent, String title) {
        super(JOptionPane.getFrameForComponent(parent), title);
        initialize();
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param owner java.awt.Dialog
     */
    public ShowDialog(Dialog owner) {
        // This constructor does not call initialize, so the dialog gets no label, button or
        // centering; the same holds for the other Dialog-owner constructors and for the Frame and
        // Frame-plus-modal ones.
        super(owner);
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param owner java.awt.Dialog
     * @param title java.lang.String
     */
    public ShowDialog(Dialog owner, String title) {
        super(owner, title);
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param owner java.awt.Dialog
     * @param title java.lang.String
     * @param modal boolean
     */
    public ShowDialog(Dialog owner, String title, boolean modal) {
        super(owner, title, modal);
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param owner java.awt.Dialog
     * @param modal boolean
     */
    public ShowDialog(Dialog owner, boolean modal) {
        super(owner, modal);
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param owner java.awt.Frame
     */
    public ShowDialog(Frame owner) {
        super(owner);
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param owner java.awt.Frame
     * @param title java.lang.String
     */
    public ShowDialog(Frame owner, String title) {
        super(owner, title);
        initialize();
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param owner java.awt.Frame
     * @param title java.lang.String
     * @param modal boolean
     */
    public ShowDialog(Frame owner, String title, boolean modal) {
        super(owner, title, modal);
        initialize();
    }

    /**
     * ShowDialog 构造子注解。
     * 
     * @param owner java.awt.Frame
     * @param modal boolean
     */
    public ShowDialog(Frame owner, boolean modal) {
        super(owner, modal);
    }

    /**
     * 将按钮事件转交给 jButton1_ActionPerformed
     */
    private void connEtoC1(ActionEvent arg1) {
        // Any Throwable from the handler goes to handleException, which has an empty body, so the
        // error is dropped.
        try {
            jButton1_ActionPerformed(arg1);
        } catch (Throwable ivjExc) {
            handleException(ivjExc);
        }
    }

    /**
     * 返回 JButton1 特性值。
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButton1() {
        if (ivjJButton1 == null) {
            try {
                ivjJButton1 = new JButton();
                ivjJButton1.setName("JButton1");
                HotkeyUtil.setHotkeyAndText(ivjJButton1, 'O', NCLangRes.getInstance().getStrByID("COMMON",
                    "UC001-0000044"));
                // Absolute bounds work because the content pane has a null layout; x 113 and width
                // 100 place the button at 113–213 in the 351-wide dialog.
                ivjJButton1.setBounds(113, 70, 100, 22);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJButton1;
    }

    /**
     * 返回 JDialogContentPane 特性值。
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getJDialogContentPane() {
        if (ivjJDialogContentPane == null) {
            try {
                ivjJDialogContentPane = new JPanel();
                ivjJDialogContentPane.setName("JDialogContentPane");
                ivjJDialogContentPane.setLayout(null);
                // The field is already assigned at this point, so these calls return the same
                // panel instead of re-entering creation.
                getJDialogContentPane().add(getJLabel1(), getJLabel1().getName());
                getJDialogContentPane().add(getJButton1(), getJButton1().getName());
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJDialogContentPane;
    }

    /**
     * 返回 JLabel1 特性值。
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel1() {
        if (ivjJLabel1 == null) {
            try {
                ivjJLabel1 = new JLabel();
                ivjJLabel1.setName("JLabel1");
                ivjJLabel1.setText("JLabel1");
                ivjJLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
                ivjJLabel1.setAlignmentX(0.5f);
                ivjJLabel1.setFont(new Font("dialog", Font.PLAIN, 14));
                // The span 39–318 sits near the middle of the 351-wide dialog, so centered text
                // lines up with the button.
                ivjJLabel1.setBounds(39, 22, 279, 26);
                ivjJLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            } catch (Throwable ivjExc) {
                handleException(ivjExc);
            }
        }
        return ivjJLabel1;
    }

    /**
     * 每当部件抛出异常时被调用
     * 
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
    }

    /**
     * 初始化连接
     * 
     * @exception java.lang.Exception 异常说明。
     */
    private void initConnections() throws java.lang.Exception {
        getJButton1().addActionListener(ivjEventHandler);
    }

    /**
     * 初始化类。
     */
    private void initialize() {
        try {
            setName("ShowDialog");
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            // The fixed 351x128 size is the whole window, including decorations, and
            // setResizable(false) keeps it.
            setSize(351, 128);
            setResizable(false);
            setContentPane(getJDialogContentPane());
            initConnections();
        } catch (java.lang.Throwable ivjExc) {
            handleException(ivjExc);
        }

        // The size is clamped to the screen before centering. For a 1024x768 screen and a 351x128
        // dialog the location is (336, 320), using integer halves.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
            frameSize.width = screenSize.width;
        }
        setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    }

    /**
     * 关闭对话框
     */
    public void jButton1_ActionPerformed(ActionEvent actionEvent) {
        // Disposing ends a modal show, so control returns to whoever called showErrorDlg.
        dispose();
    }

    /**
     * 启动该部件的执行代码。
     * 
     * @param args java.lang.String[]
     */
    public static void main(String[] args) {
        try {
            ShowDialog aShowDialog;
            aShowDialog = new ShowDialog();
            aShowDialog.setModal(true);
            aShowDialog.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    // Closing the window from this standalone run ends the whole JVM.
                    System.exit(0);
                };
            });
            // The dialog was made modal above, so show blocks here until it is closed.
            aShowDialog.show();
            Insets insets = aShowDialog.getInsets();
            // The dialog size is grown by the window insets on each side.
            aShowDialog.setSize(aShowDialog.getWidth() + insets.left + insets.right, aShowDialog.getHeight()
                + insets.top + insets.bottom);
            aShowDialog.setVisible(true);
        } catch (Throwable exception) {
            System.err.println("javax.swing.JDialog 的 main() 中发生异常");
            exception.printStackTrace(System.out);
        }
    }

    /**
     * 给出错信息。
     * 
     * @param parent java.awt.Container
     * @param title java.lang.String
     * @param strContent java.lang.String
     */
    public static void showErrorDlg(Container parent, String title, String strContent) {
        // This constructor runs initialize, so the label and button exist before the text is set.
        ShowDialog sDialog = new ShowDialog(parent, title);
        // getJLabel1 returns the cached label already added to the content pane, so setting its
        // text updates the visible dialog.
        sDialog.getJLabel1().setText(strContent);
        sDialog.setModal(true);
        // The call blocks the caller until the user presses the button or closes the window.
        sDialog.show();
    }
}
