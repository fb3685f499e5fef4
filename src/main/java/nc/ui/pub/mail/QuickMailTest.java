/*
 * Builds a test panel with a text label and two toolbar buttons that open the mail features.
 * onButtonClicked tells the buttons apart by reference. The mail button opens a modal QuickMail
 * dialog, and the direct-send button creates a SendMailDialog and calls directSendMail on it. main
 * hosts the panel in a JFrame for standalone runs.
 */
package nc.ui.pub.mail;

import nc.ui.pub.ButtonObject;
import nc.ui.pub.ToftPanel;

public class QuickMailTest extends ToftPanel {
	private ButtonObject m_btnMail = new ButtonObject(
							nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000007")/* 邮件功能 */,
							nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000007")/* 邮件功能 */);

	private ButtonObject m_btnDirectSend = new ButtonObject(
							nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000008")/* 直接发送邮件 */,
							nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000008")/* 直接发送邮件 */);

	/**
	 * Relies on field order: both buttons are initialized above this line, so the array holds them
	 * rather than nulls; initialize hands it to setButtons.
	 */
	private ButtonObject[] m_arry = { m_btnMail, m_btnDirectSend };
	/**
	 * QuickMailTest 构造子注解。
	 */
	public QuickMailTest() {
		super();
		initialize();
	}
	
	 public String getTitle() {
	    return /* "不需要登录的邮件模块测试" */nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000009");
	}
	 
	public void onButtonClicked(ButtonObject bo){
		// Compares references, so only these exact ButtonObject instances trigger an action.
		if(bo == m_btnMail){
			QuickMail dlgMail = new QuickMail(this,"quickmail");
			dlgMail.showModal();
		}
		else if(bo == m_btnDirectSend){
			SendMailDialog dlg = new SendMailDialog(this,nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000008")/* 直接发送邮件 */);
			dlg.directSendMail();
		}
		
	}
	private nc.ui.pub.beans.UILabel ivjUILabel1 = null;
	/**
	 * 返回 UILabel1 特性值。
	 * @return nc.ui.pub.beans.UILabel
	 */
	private nc.ui.pub.beans.UILabel getUILabel1() {
		// Created once and cached; later calls return the same label.
		if (ivjUILabel1 == null) {
			try {
				ivjUILabel1 = new nc.ui.pub.beans.UILabel();
				ivjUILabel1.setName("UILabel1");
				ivjUILabel1.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000010")/* 单击工具条上的按钮进行测试！ */);
				ivjUILabel1.setBounds(311, 138, 132, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel1;
	}

	  private void handleException(java.lang.Throwable exception) {
	  }

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			setName("QuickMailTest");
			// A null layout means each child needs explicit bounds, as getUILabel1 sets for the
			// label.
			setLayout(null);
			setSize(774, 419);
			add(getUILabel1(), getUILabel1().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
        // Runs outside the try, so the buttons are installed even if building the label throws.
        setButtons(m_arry);
	}
	/**
	 * 启动程序。
	 * @param args java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			javax.swing.JFrame frame = new javax.swing.JFrame();
			QuickMailTest aQuickMailTest;
			aQuickMailTest = new QuickMailTest();
			frame.setContentPane(aQuickMailTest);
			frame.setSize(aQuickMailTest.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			frame.show();
			// Once the frame is shown its insets are known, so it grows by them to give the panel
			// its full 774 by 419 content area.
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right,
					frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.ToftPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}
}
