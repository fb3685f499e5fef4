/*
 * Swing settings panel that shows client switches as check boxes and an auto-test area, and reads
 * and writes the shared ClientCtrlParas singleton. Each getter builds and wires its component on
 * the first call, so later calls return the same instance. initialize adds the tab pane, which
 * pulls in the debug panel and its check box, and initUI then copies the current flags into the
 * check boxes. actionPerformed dispatches on the event source: check boxes write their state
 * straight back, the auto-test button marks the test started once and disables itself, and the
 * controller button fills the text field with a servlet URL.
 */
package nc.ui.pub.ccp;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.ButtonObject;
import nc.ui.pub.ToftPanel;
import nc.ui.pub.beans.UICheckBox;
import nc.ui.sm.cmenu.Desktop;

@SuppressWarnings("all")
public class ClientContrlParameterSetupUI extends ToftPanel implements java.awt.event.ActionListener{
	/**
	 * Each ivj field stays null until its getter first runs; other code should go through the
	 * getters rather than the fields.
	 */
	private UICheckBox ivjCKBAutoRegisterMenuButton = null;
	private nc.ui.pub.beans.UIPanel ivjPanelDebug = null;
	private nc.ui.pub.beans.UITabbedPane ivjUITabbedPane1 = null;
	private UICheckBox ivjCKBPerformanceMonitor = null;
	private nc.ui.pub.beans.UIButton ivjUIBtnStartAutoTest = null;
	private nc.ui.pub.beans.UIPanel ivjUIPanelAutoTest = null;
	private nc.ui.pub.beans.UIButton ivjUIBtnStartControler = null;
	private nc.ui.pub.beans.UILabel ivjUILabel1 = null;
	private javax.swing.JTextField ivjJTFControlerURL = null;

public ClientContrlParameterSetupUI() {
	super();
	initialize();
}

public void actionPerformed(java.awt.event.ActionEvent e) {
	Object sour = e.getSource();
	// Each comparison calls a getter, which creates the component if it does not exist yet; a
	// newly built component can't be the source, so that branch is skipped.
	if(sour.equals(this.getCKBAutoRegisterMenuButton())){
		ClientCtrlParas.getInstance().setAutoRegisterMenubutton(this.getCKBAutoRegisterMenuButton().isSelected());
	}else if(sour.equals(this.getCKBPerformanceMonitor())){
		ClientCtrlParas.getInstance().setUsePerformanceMonitorExt(this.getCKBPerformanceMonitor().isSelected());
	}else if (sour.equals(this.getUIBtnStartAutoTest())) {
		// The started flag lives in the singleton, so this branch runs at most once per process,
		// and not at all when the autoTest property already set the flag.
		if (!ClientCtrlParas.getInstance().isHasStartAutoTest()) {
			try {
				Thread t = new Thread() {
					public void run() {
					}
				};
				t.start();
				// Marking the test started here also makes any later panel build the button
				// disabled, through the check in getUIBtnStartAutoTest.
				ClientCtrlParas.getInstance().setHasStartAutoTest(true);
				this.getUIBtnStartAutoTest().setEnabled(false);
				System.out.println("AUTO TEST STARTED......");
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	} else if (sour.equals(this.getUIBtnStartControler())) {
		// The URL is the applet's server URL with the servlet path appended directly.
		String str =
			Desktop.getApplet().getServerURL()
				+ "nc/servlet/vgtest.remote.ctrl.ui.TestControlServlet";
		String strServerPort = System.getProperty("AT_SERVER_PORT");
		// If AT_SERVER_PORT is 9000 the URL ends with "?SERVER_PORT=9000"; if it is unset, string
		// concatenation gives "?SERVER_PORT=null".
		String url = str + "?SERVER_PORT=" + strServerPort;
		System.out.println(url);
		this.getJTFControlerURL().setText(url);
	}
}
/**
 * 返回 CKBAutoRegisterMenuButton 特性值。
 * @return nc.ui.pub.beans.UICheckBox
 */
private UICheckBox getCKBAutoRegisterMenuButton() {
	if (ivjCKBAutoRegisterMenuButton == null) {
		try {
			ivjCKBAutoRegisterMenuButton = new UICheckBox();
			ivjCKBAutoRegisterMenuButton.setName("CKBAutoRegisterMenuButton");
			// The label comes from NCLangRes by module and resource id, so the text follows the
			// client language.
			ivjCKBAutoRegisterMenuButton.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000000"));
			// Absolute bounds are required because the parent panel uses a null layout.
			ivjCKBAutoRegisterMenuButton.setBounds(81, 115, 204, 22);
			// Routes clicks to actionPerformed, which updates the matching flag.
			ivjCKBAutoRegisterMenuButton.addActionListener(this);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCKBAutoRegisterMenuButton;
}
/**
 * 返回 CKBPerformanceMonitor 特性值。
 * @return nc.ui.pub.beans.UICheckBox
 */
private UICheckBox getCKBPerformanceMonitor() {
	if (ivjCKBPerformanceMonitor == null) {
		try {
			ivjCKBPerformanceMonitor = new UICheckBox();
			ivjCKBPerformanceMonitor.setName("CKBPerformanceMonitor");
			ivjCKBPerformanceMonitor.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000001"));
			// Like the other check box, this one writes its state to ClientCtrlParas through
			// actionPerformed.
			ivjCKBPerformanceMonitor.setBounds(81, 252, 192, 22);
			ivjCKBPerformanceMonitor.addActionListener(this);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCKBPerformanceMonitor;
}
/**
 * 返回 JTFControlerURL 特性值。
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getJTFControlerURL() {
	if (ivjJTFControlerURL == null) {
		try {
			ivjJTFControlerURL = new javax.swing.JTextField();
			ivjJTFControlerURL.setName("JTFControlerURL");
			// Filled only by the controller-button branch of actionPerformed.
			ivjJTFControlerURL.setBounds(253, 242, 476, 20);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJTFControlerURL;
}
/**
 * 返回 PanelDebug 特性值。
 * @return nc.ui.pub.beans.UIPanel
 */
private nc.ui.pub.beans.UIPanel getPanelDebug() {
	if (ivjPanelDebug == null) {
		try {
			ivjPanelDebug = new nc.ui.pub.beans.UIPanel();
			ivjPanelDebug.setName("PanelDebug");
			// With a null layout each child must carry its own bounds, which its getter sets.
			ivjPanelDebug.setLayout(null);
			// Calling getPanelDebug here does not recurse, because the field was already assigned
			// above.
			getPanelDebug().add(getCKBAutoRegisterMenuButton(), getCKBAutoRegisterMenuButton().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPanelDebug;
}

public String getTitle() {
	return null;
}
/**
 * 返回 UIBtnStartAutoTest 特性值。
 * @return nc.ui.pub.beans.UIButton
 */
private nc.ui.pub.beans.UIButton getUIBtnStartAutoTest() {
	if (ivjUIBtnStartAutoTest == null) {
		try {
			ivjUIBtnStartAutoTest = new nc.ui.pub.beans.UIButton();
			ivjUIBtnStartAutoTest.setName("UIBtnStartAutoTest");
			ivjUIBtnStartAutoTest.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000002"));
			ivjUIBtnStartAutoTest.setBounds(78, 60, 121, 22);
			ivjUIBtnStartAutoTest.addActionListener(this);
			// A button built after the test has started, for example when launched with
			// autoTest=Y, starts disabled.
			if(ClientCtrlParas.getInstance().isHasStartAutoTest()){
				ivjUIBtnStartAutoTest.setEnabled(false);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIBtnStartAutoTest;
}
/**
 * 返回 UIBtnStartControler 特性值。
 * @return nc.ui.pub.beans.UIButton
 */
private nc.ui.pub.beans.UIButton getUIBtnStartControler() {
	if (ivjUIBtnStartControler == null) {
		try {
			ivjUIBtnStartControler = new nc.ui.pub.beans.UIButton();
			ivjUIBtnStartControler.setName("UIBtnStartControler");
			ivjUIBtnStartControler.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000003"));
			ivjUIBtnStartControler.setLocation(29, 241);
			ivjUIBtnStartControler.addActionListener(this);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIBtnStartControler;
}
/**
 * 返回 UILabel1 特性值。
 * @return nc.ui.pub.beans.UILabel
 */
private nc.ui.pub.beans.UILabel getUILabel1() {
	if (ivjUILabel1 == null) {
		try {
			ivjUILabel1 = new nc.ui.pub.beans.UILabel();
			ivjUILabel1.setName("UILabel1");
			ivjUILabel1.setText(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000004"));
			ivjUILabel1.setBounds(39, 212, 632, 22);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUILabel1;
}
/**
 * 返回 UIPanelAutoTest 特性值。
 * @return nc.ui.pub.beans.UIPanel
 */
private nc.ui.pub.beans.UIPanel getUIPanelAutoTest() {
	if (ivjUIPanelAutoTest == null) {
		try {
			ivjUIPanelAutoTest = new nc.ui.pub.beans.UIPanel();
			ivjUIPanelAutoTest.setName("UIPanelAutoTest");
			ivjUIPanelAutoTest.setLayout(null);
			// The getUIPanelAutoTest calls return the field assigned above, so the panel is not
			// rebuilt.
			getUIPanelAutoTest().add(getUIBtnStartAutoTest(), getUIBtnStartAutoTest().getName());
			getUIPanelAutoTest().add(getUIBtnStartControler(), getUIBtnStartControler().getName());
			getUIPanelAutoTest().add(getUILabel1(), getUILabel1().getName());
			getUIPanelAutoTest().add(getJTFControlerURL(), getJTFControlerURL().getName());
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIPanelAutoTest;
}
/**
 * 返回 UITabbedPane1 特性值。
 * @return nc.ui.pub.beans.UITabbedPane
 */
private nc.ui.pub.beans.UITabbedPane getUITabbedPane1() {
	if (ivjUITabbedPane1 == null) {
		try {
			ivjUITabbedPane1 = new nc.ui.pub.beans.UITabbedPane();
			ivjUITabbedPane1.setName("UITabbedPane1");
			// Only the debug panel goes in, as the first tab, with no icon or tooltip.
			ivjUITabbedPane1.insertTab(NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000005"), null, getPanelDebug(), null, 0);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUITabbedPane1;
}

public void onButtonClicked(ButtonObject val) {}

/**
 * Every construction error from the getters and initialize comes here; the body is empty, so such
 * errors are dropped and the getter returns whatever was built.
 */
private void handleException(java.lang.Throwable exception) {

}

private void initialize() {
	try {
		this.setName("ClientContrlParameterSetupUI");
		this.setSize(774, 419);
		this.add(getUITabbedPane1(), "Center");
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
	// Runs after the try block, so the check boxes are synced even if adding the tab pane failed.
	initUI();
}

private void initUI() {
	// setSelected does not fire an ActionEvent, so loading the flags here does not loop back
	// through actionPerformed.
	this.getCKBAutoRegisterMenuButton().setSelected(ClientCtrlParas.getInstance().isAutoRegisterMenubutton());
	this.getCKBPerformanceMonitor().setSelected(ClientCtrlParas.getInstance().isUsePerformanceMonitorExt());
}
/**
 * 启动程序的方式。
 *
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	// Standalone launcher that shows the panel in its own frame.
	try {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		ClientContrlParameterSetupUI aClientContrlParameterSetupUI;
		aClientContrlParameterSetupUI = new ClientContrlParameterSetupUI();
		frame.setContentPane(aClientContrlParameterSetupUI);
		frame.setSize(aClientContrlParameterSetupUI.getSize());
		frame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				// Closing the window ends the whole JVM.
				System.exit(0);
			};
		});
		frame.show();
		// Insets are known only once the frame is shown; growing the frame by them keeps the
		// content area at the panel's own size.
		java.awt.Insets insets = frame.getInsets();
		frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);

		frame.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("nc.ui.pub.ToftPanel 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}
}
