/*
 * Captures text written to standard output and error, plus remote-call descriptions, and shows
 * them in a "System Out" tab and a "Remote Call" tab, with controls for the client log level,
 * writing to file and remote-call stacks. Each instance starts a thread that wakes every second
 * and drains two sources while holding the frame's lock: the redirected stream ncOs and the
 * pending remote-call buffer. On each pass it optionally copies the text to its LogWriter file,
 * trims the display buffers and hands the text-area refresh to the Swing event thread. A static
 * instance is built when the class loads, and getShareNCPreformanceFrame runs init on it while
 * m_beInited is still false. init swaps System.out and System.err for streams over ncOs and
 * applies the selected log level. The checkbox and combo handlers write their state into
 * OutputControlData, ClientProxyImpl or the client setup cache.
 */
package nc.servlet.call;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import nc.bs.framework.common.RuntimeEnv;
import nc.bs.logging.Logger;
import nc.bs.logging.LoggerPluginProvider;
import nc.ui.pub.ClientEnvironment;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UICheckBox;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITabbedPane;
import nc.ui.pub.beans.UITextArea;
import nc.ui.sm.clientsetup.ClientSetup;
import nc.ui.sm.clientsetup.ClientSetupCache;
import nc.ui.sm.login.NCAppletStub;
import nc.vo.logging.ModuleLoggerConfiguration;

/**
 * 显示NC打印的信息和远程调用信息，还提供了一些功能，比如对输出信息的清除。
 */
public class NCPreformanceFrame extends javax.swing.JFrame implements Runnable{
	private UICheckBox ivjCb = null;
	private UICheckBox ivjCbLocalCall = null;
	private UICheckBox ivjCbRemoteCall = null;
	private UIComboBox cbbLogLevel = null;
	/**
	 * The order here is the combo's order, and a new non-editable combo selects its first added
	 * item, so "ERROR" is the level init applies unless the selection was changed first.
	 */
	private String[] strlogLevels = {"ERROR","DEBUG"};

	private UIPanel ivjJFrameContentPane = null;

	private UIScrollPane ivjJScrollPane2 = null;
	private UIPanel ivjPage = null;
	private UIPanel ivjPOption = null;
	private UIPanel ivjPRemoteCall = null;
	private UITextArea ivjTaRmoteCallInformation = null;
	private UITextArea ivjTaSystemOut = null;
	/**
	 * Built during class initialisation, so its constructor, and with it a flusher thread, runs as
	 * soon as the class is first used.
	 */
	private static NCPreformanceFrame ncpf = new NCPreformanceFrame();
	/**
	 * Set only on the shared instance and only when output is actually redirected; while it stays
	 * false, each getShareNCPreformanceFrame call runs init again.
	 */
	private boolean m_beInited = false;
	private OutputControlData m_OutputControlData = OutputControlData.getShareInstance();
	/**
	 * Everything currently shown on the System Out tab; the flusher appends to it and replaces it
	 * when trimming, and the Clear button resets it.
	 */
	private StringBuffer sbSystemOut = new StringBuffer();
	private UIScrollPane ivjJSPOutput = null;
	private UIButton ivjBnTest = null;
	IvjEventHandler ivjEventHandler = new IvjEventHandler();
	private UIButton ivjBnClear = null;
	/**
	 * Target of the redirected System.out and System.err; the flusher pulls its accumulated text
	 * once per second.
	 */
	private NCOutStream ncOs = new NCOutStream();
	private StringBuffer sbRemoteCall = new StringBuffer();
	/**
	 * Remote-call text not yet shown; appended by outRemoteCall and swapped for an empty buffer by
	 * the flusher, both under the frame's lock, so no append falls between the read and the swap.
	 */
	private StringBuffer sbCurrentRemoteCallBuffer = new StringBuffer();
	private UICheckBox ivjCbSemilate = null;
	private UITabbedPane ivjTpTap;
	private UICheckBox ivjCbRemoteCallPack;

	/**
	 * Controls which debug-only checkboxes are visible and whether the Remote Call tab survives in
	 * getTpTap, so it must be set before initialize builds the components.
	 */
	public boolean isDebug;

	private UIButton ivjBnClearTemplet;
	private LogWriter lwSystemOut;
	private LogWriter lwRemoteCall;
	private UICheckBox ivjCbWriteToFile;
	/**
	 * Routes each event by comparing its source with the lazily built component, then calls the
	 * matching connEtoC wrapper.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener, java.awt.event.ItemListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == NCPreformanceFrame.this.getBnTest()) {
				connEtoC1(e);
			}
			if (e.getSource() == NCPreformanceFrame.this.getBnClear()) {
				connEtoC2(e);
			}
			if (e.getSource() == NCPreformanceFrame.this.getBnClearTemplet()) {
				connEtoC9(e);
			}
		}
		public void itemStateChanged(java.awt.event.ItemEvent e) {
			if (e.getSource() == NCPreformanceFrame.this.getCb())
				connEtoC4(e);
			if (e.getSource() == NCPreformanceFrame.this.getCbRemoteCall())
				connEtoC5(e);
			if (e.getSource() == NCPreformanceFrame.this.getCbLocalCall())
				connEtoC6(e);
			if (e.getSource() == NCPreformanceFrame.this.getCbSemilate())
				connEtoC7(e);
			if (e.getSource() == NCPreformanceFrame.this.getCbRemoteCallPack())
				connEtoC8(e);
		};
	};

public NCPreformanceFrame() {
	super();
	// The thread starts before the components exist, but its loop opens with a one-second sleep
	// before touching any of them.
	Thread t = new Thread(this,"OUTPUT FLUSHER");
	t.start();
	isDebug = true;
	// Both writers must exist before initialize, because building the option panel reads
	// lwSystemOut's file path for the "To File" tooltip.
	lwSystemOut = new LogWriter("SYSTEM_OUT_");
	lwRemoteCall = new LogWriter("REMOTE_CALL_");
	initialize();
}
public void bnClear_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Each branch clears both the text area and its backing buffer; clearing only the area would
	// let the next flush write the old text back.
	if(getTpTap().getSelectedIndex() == 0){
		getTaSystemOut().setText("");
		sbSystemOut = new StringBuffer();
	}
	if(getTpTap().getSelectedIndex() == 1){
		getTaRmoteCallInformation().setText("");
		sbRemoteCall = new StringBuffer();
	}
}
public void bnClearTemplet_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
	// Clears the client's template cache, so the next request for a template has to load it again
	// instead of reusing the cached copy.
	ClientEnvironment.getInstance().getTemplateHashtable().clear();
	return;
}
public void bnTest_ActionPerformed(java.awt.event.ActionEvent actionEvent) {
    // Emits 100 debug lines, "ABCDEFG ...0" through "ABCDEFG ...99", to exercise the output path.
    for(int i = 0; i < 100; i++)
	Logger.debug("ABCDEFG ..." + i);
	return;
}
public void cb_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	getOutputControlData().setDataTransfer(getCb().isSelected());
}
public void cbLocalCall_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	getOutputControlData().setShowLocalCall(getCbLocalCall().isSelected());
}
public void cbRemoteCall_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	// Sets a static flag on the client proxy, so the choice applies to every remote call the
	// client makes, not only to this frame.
	nc.bs.framework.comn.cli.ClientProxyImpl.needRemoteCallStack = getCbRemoteCall().isSelected();
}
public void cbRemoteCallPack_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	getOutputControlData().setOutputRemoteCallDescription(getCbRemoteCallPack().isSelected());
}
public void cbSemilate_ItemStateChanged(java.awt.event.ItemEvent itemEvent) {
	getOutputControlData().setSimulate64k(getCbSemilate().isSelected());
}
/**
 * connEtoC1:  (BnTest.action.actionPerformed(java.awt.event.ActionEvent) --> NCPreformanceFrame.bnTest_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC1(java.awt.event.ActionEvent arg1) {
	// Any Throwable from the handler goes to handleException, so a failing action never propagates
	// back into the event-dispatch code that called the listener.
	try {
		this.bnTest_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC2:  (BnClear.action.actionPerformed(java.awt.event.ActionEvent) --> NCPreformanceFrame.bnClear_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC2(java.awt.event.ActionEvent arg1) {
	try {
		this.bnClear_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC4:  (Cb.item.itemStateChanged(java.awt.event.ItemEvent) --> NCPreformanceFrame.cb_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoC4(java.awt.event.ItemEvent arg1) {
	try {
		this.cb_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC5:  (CbRemoteCall.item.itemStateChanged(java.awt.event.ItemEvent) --> NCPreformanceFrame.cbRemoteCall_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoC5(java.awt.event.ItemEvent arg1) {
	try {
		this.cbRemoteCall_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC6:  (CbLocalCall.item.itemStateChanged(java.awt.event.ItemEvent) --> NCPreformanceFrame.cbLocalCall_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoC6(java.awt.event.ItemEvent arg1) {
	try {
		this.cbLocalCall_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC7:  (CbSemilate.item.itemStateChanged(java.awt.event.ItemEvent) --> NCPreformanceFrame.cbSemilate_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoC7(java.awt.event.ItemEvent arg1) {
	try {
		this.cbSemilate_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC8:  (CbRemoteCallPack.item.itemStateChanged(java.awt.event.ItemEvent) --> NCPreformanceFrame.cbRemoteCallPack_ItemStateChanged(Ljava.awt.event.ItemEvent;)V)
 * @param arg1 java.awt.event.ItemEvent
 */
private void connEtoC8(java.awt.event.ItemEvent arg1) {
	try {
		this.cbRemoteCallPack_ItemStateChanged(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * connEtoC9:  (BnClearTemplet.action.actionPerformed(java.awt.event.ActionEvent) --> NCPreformanceFrame.bnClearTemplet_ActionPerformed(Ljava.awt.event.ActionEvent;)V)
 * @param arg1 java.awt.event.ActionEvent
 */
private void connEtoC9(java.awt.event.ActionEvent arg1) {
	try {
		this.bnClearTemplet_ActionPerformed(arg1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * 返回 BnClear 特性值。
 * @return javax.swing.JButton
 */
private UIButton getBnClear() {
	if (ivjBnClear == null) {
		try {
			ivjBnClear = new UIButton();
			ivjBnClear.setName("BnClear");
			ivjBnClear.setText("Clear");
			ivjBnClear.setMargin(new Insets(2, 8, 2, 8));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBnClear;
}
/**
 * 返回 BnClearTemplet 特性值。
 * @return javax.swing.JButton
 */
private UIButton getBnClearTemplet() {
	if (ivjBnClearTemplet == null) {
		try {
			ivjBnClearTemplet = new UIButton();
			ivjBnClearTemplet.setName("BnClearTemplet");
			ivjBnClearTemplet.setToolTipText("Clear Template to Enable Modifications.");
			ivjBnClearTemplet.setText("Clear Tplt.");
			ivjBnClearTemplet.setMargin(new Insets(2, 8, 2, 8));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBnClearTemplet;
}
/**
 * 返回 BnTest 特性值。
 * @return javax.swing.JButton
 */
private UIButton getBnTest() {
	if (ivjBnTest == null) {
		try {
			ivjBnTest = new UIButton();
			ivjBnTest.setName("BnTest");
			ivjBnTest.setText("Test");
			ivjBnTest.setBounds(149, 424, 59, 27);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBnTest;
}
/**
 * 返回 Cb 特性值。
 * @return javax.swing.JCheckBox
 */
private UICheckBox getCb() {
	if (ivjCb == null) {
		try {
			ivjCb = new UICheckBox();
			ivjCb.setName("Cb");
			ivjCb.setText("Data Trans.");
			ivjCb.setVisible(isDebug);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCb;
}
/**
 * 返回 CbLocalCall 特性值。
 * @return javax.swing.JCheckBox
 */
private UICheckBox getCbLocalCall() {
	if (ivjCbLocalCall == null) {
		try {
			ivjCbLocalCall = new UICheckBox();
			ivjCbLocalCall.setName("CbLocalCall");
			ivjCbLocalCall.setText("Call Path");
			ivjCbLocalCall.setVisible(isDebug);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCbLocalCall;
}
/**
 * 返回 CbRemoteCall 特性值。
 * @return javax.swing.JCheckBox
 */
private UICheckBox getCbRemoteCall() {
	if (ivjCbRemoteCall == null) {
		try {
			ivjCbRemoteCall = new UICheckBox();
			ivjCbRemoteCall.setName("CbRemoteCall");
			ivjCbRemoteCall.setText("Remote Call");
			ivjCbRemoteCall.setBounds(622, 498, 81, 24);
			ivjCbRemoteCall.setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCbRemoteCall;
}
/**
 * 返回 CbRemoteCallPack 特性值。
 * @return javax.swing.JCheckBox
 */
private UICheckBox getCbRemoteCallPack() {
	if (ivjCbRemoteCallPack == null) {
		try {
			ivjCbRemoteCallPack = new UICheckBox();
			ivjCbRemoteCallPack.setName("CbRemoteCallPack");
			ivjCbRemoteCallPack.setText("Params.");
			ivjCbRemoteCallPack.setVisible(true);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCbRemoteCallPack;
}
/**
 * 返回 CbSemilate 特性值。
 * @return javax.swing.JCheckBox
 */
private UICheckBox getCbSemilate() {
	if (ivjCbSemilate == null) {
		try {
			ivjCbSemilate = new UICheckBox();
			ivjCbSemilate.setName("CbSemilate");
			ivjCbSemilate.setText("Dail Simulate");
			ivjCbSemilate.setVisible(isDebug);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjCbSemilate;
}
/**
 * 返回 JFrameContentPane 特性值。
 * @return javax.swing.JPanel
 */
private UIPanel getJFrameContentPane() {
	if (ivjJFrameContentPane == null) {
		try {
			ivjJFrameContentPane = new UIPanel();
			ivjJFrameContentPane.setName("JFrameContentPane");
			ivjJFrameContentPane.setLayout(new java.awt.BorderLayout());
			// The tabs fill the centre and the option bar sits along the bottom edge; the getters
			// build each child on first use.
			getJFrameContentPane().add(getTpTap(), "Center");
			getJFrameContentPane().add(getPOption(), "South");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJFrameContentPane;
}
/**
 * 返回 JScrollPane2 特性值。
 * @return javax.swing.JScrollPane
 */
private UIScrollPane getJScrollPane2() {
	if (ivjJScrollPane2 == null) {
		try {
			ivjJScrollPane2 = new UIScrollPane();
			ivjJScrollPane2.setName("JScrollPane2");
			getJScrollPane2().setViewportView(getTaRmoteCallInformation());
			getJScrollPane2().getViewport().setViewPosition(new java.awt.Point(10, 10));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJScrollPane2;
}
private UIScrollPane getJSPOutput() {

	if (ivjJSPOutput == null) {
		try {
			ivjJSPOutput = new UIScrollPane();
			ivjJSPOutput.setName("JSPOutput");
			ivjJSPOutput.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjJSPOutput.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// Placing the text area in the viewport is what lets the flusher scroll to its end
			// through getVerticalScrollBar.
			getJSPOutput().setViewportView(getTaSystemOut());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}


	}

	return ivjJSPOutput;
}
/**
 * @return nc.servlet.call.OutputControlData
 */
public OutputControlData getOutputControlData() {
	return m_OutputControlData;
}
/**
 * 返回 Page 特性值。
 * @return javax.swing.JPanel
 */
private UIPanel getPage() {
	if (ivjPage == null) {
		try {
			ivjPage = new UIPanel();
			ivjPage.setName("Page");
			ivjPage.setLayout(new java.awt.BorderLayout());
			getPage().add(getJSPOutput(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPage;
}
/**
 * 返回 POption 特性值。
 * @return javax.swing.JPanel
 */
private UIPanel getPOption() {
	if (ivjPOption == null) {
		try {
			ivjPOption = new UIPanel();
			ivjPOption.setName("POption");
			ivjPOption.setLayout(new FlowLayout(FlowLayout.RIGHT));


			ivjPOption.add(new UILabel("Log Level:"));
			ivjPOption.add(getCbbLogLevel());
			ivjPOption.add(getCbWriteToFile());
			ivjPOption.add(getCbRemoteCall());
			ivjPOption.add(new UILabel("         "));
			ivjPOption.add(getBnClear());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPOption;
}
/**
 * 返回 PRemoteCall 特性值。
 * @return javax.swing.JPanel
 */
private UIPanel getPRemoteCall() {
	if (ivjPRemoteCall == null) {
		try {
			ivjPRemoteCall = new UIPanel();
			ivjPRemoteCall.setName("PRemoteCall");
			ivjPRemoteCall.setLayout(new java.awt.BorderLayout());
			getPRemoteCall().add(getJScrollPane2(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPRemoteCall;
}
/**
 * @return nc.servlet.call.NCPreformanceFrame
 */
public static NCPreformanceFrame getShareNCPreformanceFrame(){
	// Lazy initialisation of the shared instance; the check is not synchronized, so two first
	// callers could both enter init.
	if(!ncpf.m_beInited)
		ncpf.init();
	return ncpf;
}
/**
 * 返回 TaRmoteCallInformation 特性值。
 * @return javax.swing.JTextArea
 */
private UITextArea getTaRmoteCallInformation() {
	if (ivjTaRmoteCallInformation == null) {
		try {
			ivjTaRmoteCallInformation = new UITextArea();
			ivjTaRmoteCallInformation.setName("TaRmoteCallInformation");
			ivjTaRmoteCallInformation.setBounds(0, 0, 160, 120);
			ivjTaRmoteCallInformation.setMargin(new Insets(3, 3, 3, 3));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTaRmoteCallInformation;
}
/**
 * 返回 TaSystemOut 特性值。
 * @return javax.swing.JTextArea
 */
private UITextArea getTaSystemOut() {
	if (ivjTaSystemOut == null) {
		try {
			ivjTaSystemOut = new UITextArea();
			ivjTaSystemOut.setName("TaSystemOut");
			ivjTaSystemOut.setBounds(0, 0, 160, 120);
			ivjTaSystemOut.setMargin(new Insets(3, 3, 3, 3));
			ivjTaSystemOut.setCaretPosition(0);
			ivjTaSystemOut.setEditable(false);
			ivjTaSystemOut.setEnabled(true);
			ivjTaSystemOut.setText("STARTED SYSTEM OUT");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTaSystemOut;
}
/**
 * Return the TpTap property value.
 * @return nc.ui.pub.beans.UITabbedPane
 */
private UITabbedPane getTpTap() {
	if (ivjTpTap == null) {
		try {
			ivjTpTap = new UITabbedPane();
			ivjTpTap.setName("TpTap");
			ivjTpTap.insertTab("System Out", null, getPage(), null, 0);
			ivjTpTap.insertTab("Remote Call", null, getPRemoteCall(), null, 1);

			// With isDebug false only the System Out tab remains, at index 0, and the Clear
			// button's index-1 branch is never taken.
			if(!isDebug)
				ivjTpTap.removeTabAt(1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTpTap;
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	   Logger.debug("--------- 未捕捉到的异常 ---------");
	   // Once output is redirected, this trace lands in ncOs and therefore appears on the System
	   // Out tab.
	   exception.printStackTrace(System.out);

}
private boolean isRedirecteIO(){
	String redirect = NCAppletStub.getInstance().getParameter("redirect");
	// A missing "redirect" parameter counts as yes; "Y" or "y" is yes, and any other value, such
	// as "N", keeps the console streams.
	return redirect == null || redirect.equalsIgnoreCase("Y");
}
public void init() {
	// In develop mode nothing happens: output stays on the console, no log level is applied and
	// the frame is not registered.
	if(RuntimeEnv.getInstance().isDevelopMode()){
		return;
	}
	// The flag tested and set belongs to the shared instance ncpf, whichever instance init is
	// called on, while the streams wrap this instance's ncOs.
	if(!ncpf.m_beInited){
		if(this.isRedirecteIO()) {
			System.out.println("系统输出转向NC，小工具的上的[控制台]按钮");
			ncpf.m_beInited = true;
			// Both streams feed the same NCOutStream, so error and normal output interleave on one
			// tab.
			System.setOut(new java.io.PrintStream(ncOs));
			System.setErr(new java.io.PrintStream(ncOs));
		}
		// Applies whatever the combo currently holds, "ERROR" for a fresh combo, so logging
		// matches the displayed choice from the start.
		setClientLogLevel ((String)this.getCbbLogLevel().getSelectedItem());
		FrasherThread.getInstance().addRootComponet(ncpf);
	}
}
/**
 * Recognises only "DEBUG" and "ERROR", ignoring case; any other value, including null, leaves the
 * logging configuration untouched.
 */
public static void setClientLogLevel(String level){
	// Both branches configure the "anonymous" module with the same line pattern and differ only in
	// level and in which Debug switch they turn on.
	if("DEBUG".equalsIgnoreCase(level)){
		ModuleLoggerConfiguration moduleConfig	= new ModuleLoggerConfiguration("anonymous");
		nc.vo.logging.Debug.setDebuggable(true);
		moduleConfig.setLogLevel("DEBUG");
		moduleConfig.setLogPattern("[%t] %p - %m %n");
		LoggerPluginProvider.getInstance().config(moduleConfig);
	}else if("ERROR".equalsIgnoreCase(level)){
		ModuleLoggerConfiguration moduleConfig	= new ModuleLoggerConfiguration("anonymous");
		nc.vo.logging.Debug.setErrorable(true);
		moduleConfig.setLogLevel("ERROR");
		moduleConfig.setLogPattern("[%t] %p - %m %n");
		LoggerPluginProvider.getInstance().config(moduleConfig);
	}
}
/**
 * 初始化连接及数据源 .
 */
private void initConnections() {
	// Only these four components are registered with the handler here; the "To File" checkbox and
	// the log-level combo attach their own anonymous listeners in their getters.
	getBnTest().addActionListener(ivjEventHandler);
	getBnClear().addActionListener(ivjEventHandler);
	getCbRemoteCall().addItemListener(ivjEventHandler);
	getBnClearTemplet().addActionListener(ivjEventHandler);
}
/**
 * 初始化类。
 */
private void initialize() {
	
	setName("NCPreformanceFrame");
	// Closing disposes of the frame only, and the flusher thread keeps running for the shared
	// instance.
	setDefaultCloseOperation(javax.swing.JFrame.DISPOSE_ON_CLOSE);
	setSize(769, 369);
	setTitle("NC Performance Monitor");
	// Building the content pane pulls in every visible component through the lazy getters, so the
	// fields they read must already be assigned.
	setContentPane(getJFrameContentPane());
	
	initConnections();
	
}
/**
 * Startup the JFrame.
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		NCPreformanceFrame aNCPreformanceFrame;
		aNCPreformanceFrame = new NCPreformanceFrame();
		aNCPreformanceFrame.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// Calling init here applies the develop-mode and redirect rules to this standalone run
		// too.
		aNCPreformanceFrame.init();
		aNCPreformanceFrame.show();
		java.awt.Insets insets = aNCPreformanceFrame.getInsets();
		// Grows the frame by its border insets so the content keeps its designed size; with
		// 8-pixel side borders, a 769-pixel width becomes 785.
		aNCPreformanceFrame.setSize(aNCPreformanceFrame.getWidth() + insets.left + insets.right, aNCPreformanceFrame.getHeight() + insets.top + insets.bottom);
		aNCPreformanceFrame.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("javax.swing.JFrame 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}
/**
 * 输出远程调用信息
 * 参数1：String 动作的描述
 */
public synchronized void outRemoteCall(String information){
	// Appending under the frame's lock keeps this text from slipping in between the flusher's read
	// and reset of the pending buffer.
	sbCurrentRemoteCallBuffer.append(information);
}
public void run() {
	while(true){
		try{
			// The sleep sets the one-second refresh rate; the loop has no exit, and both catch
			// blocks swallow errors so one bad pass does not stop later ones.
			Thread.sleep(1000);
		}catch(Exception e){}
		try{
			// Holding the lock across both writers makes a pass atomic with respect to
			// outRemoteCall.
			synchronized(this){
				writeOutputInformationToTextArray();
				writeRemoteCallInformationToTextArray();
			}
		}catch(Throwable t){}
	}
}
/**
 * @param beShowExtends boolean
 */
public void setExtends(boolean beShowExtends) {
}
/**
 * @param newOutputControlData nc.servlet.call.OutputControlData
 */
public void setOutputControlData(OutputControlData newOutputControlData) {
	m_OutputControlData = newOutputControlData;
}

private UICheckBox getCbWriteToFile() {
	if(ivjCbWriteToFile == null){
		try{
			ivjCbWriteToFile = new UICheckBox();
			ivjCbWriteToFile.setName("CbWriteToFile");
			ivjCbWriteToFile.setText("To File");
			// Shows the system-out log file's path as a tooltip, which is why lwSystemOut must be
			// assigned before this getter first runs.
			ivjCbWriteToFile.setToolTipText(this.lwSystemOut.getLogFilePath());
			ivjCbWriteToFile.setPreferredSize(new Dimension(60,25));
			ivjCbWriteToFile.addItemListener(
				new ItemListener(){
					public void itemStateChanged(ItemEvent e){
						boolean isWriteToFile = getCbWriteToFile().isSelected();
						getOutputControlData().setWriteToFile(isWriteToFile);
						// Persists the choice in the client setup under "$isWriteToFile$", the key
						// setCbWriteToFileSelState reads back.
						ClientSetupCache.getCurrentClientSetup().putBoolean("$isWriteToFile$", isWriteToFile);
					}
				}
			);
		}catch(Throwable ivjExc){
			handleException(ivjExc);
		}
	}
	return ivjCbWriteToFile;
}

public void setCbWriteToFileSelState(){
	// Defaults to unselected when nothing is stored; a change in selection fires the item
	// listener, which updates OutputControlData and stores the value again.
	getCbWriteToFile().setSelected(ClientSetupCache.getCurrentClientSetup().getBoolean("$isWriteToFile$", false));
}

private void writeOutputInformationToTextArray() {
	final String outputInformation = ncOs.getOutputInformation();
	// An empty read means no new output, so the pass skips the file write and the repaint.
	if(outputInformation.length()==0) return;
	// The file receives every chunk in full, while the on-screen buffer below is trimmed.
	if(getOutputControlData().isWriteToFile())
		lwSystemOut.writeInformation(outputInformation);
	sbSystemOut.append(outputInformation);
	// keep the displayed buffer bounded by dropping the oldest part
	if(sbSystemOut.length() > 30000){
		// Above 30000 characters the first 10000 are dropped; a buffer of 30005 characters keeps
		// its last 20005.
		sbSystemOut = new StringBuffer(sbSystemOut.substring(10000));
	}
	Runnable t = new Runnable(){
		public void run(){
			// Nothing is painted while the frame is hidden; the text area catches up on the next
			// pass that brings new text.
			if (NCPreformanceFrame.this.isVisible()) {
				NCPreformanceFrame.this.getTaSystemOut().setText(NCPreformanceFrame.this.sbSystemOut.toString());
				JScrollBar jsb = NCPreformanceFrame.this.getJSPOutput().getVerticalScrollBar();
				// Moving the scrollbar to its maximum keeps the newest line in view after each
				// refresh.
				jsb.setValue(jsb.getMaximum());
			}
		}
	};
	// Text components are touched only on the Swing event thread; the runnable reads the buffer
	// field when it runs, so it shows the latest buffer at that moment.
	SwingUtilities.invokeLater(t);
}
private synchronized void writeRemoteCallInformationToTextArray() {
	if(this.sbCurrentRemoteCallBuffer.length() == 0) return;
	final String strInformation = sbCurrentRemoteCallBuffer.toString();
	// Replacing the buffer instead of clearing it leaves strInformation pointing at an independent
	// copy of the drained text.
	this.sbCurrentRemoteCallBuffer = new StringBuffer();
	if(getOutputControlData().isWriteToFile())
		lwRemoteCall.writeInformation(strInformation);
	sbRemoteCall.append(strInformation);
	// keep the displayed buffer bounded by dropping the oldest part
	if(sbRemoteCall.length() > 100000){
		// Above 100000 characters the oldest 50000 are dropped; a buffer of 100001 characters
		// keeps its last 50001.
		sbRemoteCall = new StringBuffer(sbRemoteCall.substring(50000));
	}
	Runnable t = new Runnable(){
		public void run(){
			if (NCPreformanceFrame.this.isVisible()) {
				NCPreformanceFrame.this.getTaRmoteCallInformation().setText(NCPreformanceFrame.this.sbRemoteCall.toString());
				javax.swing.JScrollBar jsb = NCPreformanceFrame.this.getJScrollPane2().getVerticalScrollBar();
				jsb.setValue(jsb.getMaximum());
			}
		}
	};
	SwingUtilities.invokeLater(t);
}

/**
 *设置默认的输出级别
 */
public void setDefaultLogLevel(){
	ClientSetup cs = ClientSetupCache.getCurrentClientSetup();
	// A missing or blank stored level falls back to "ERROR", and that default is written back to
	// the setup so later reads find it.
	String logLevel = (String)cs.get("logLevel");
	if(logLevel == null||logLevel.trim().length() == 0){
		logLevel = "ERROR";
		cs.put("logLevel",logLevel);
	}
	// The level is applied directly first; selecting it in the combo may also fire the combo's
	// listener, which applies and stores it once more.
	NCPreformanceFrame.setClientLogLevel(logLevel);
	this.getCbbLogLevel().setSelectedItem(logLevel);

}
private UIComboBox getCbbLogLevel() {
	if (cbbLogLevel == null){
		cbbLogLevel = new UIComboBox();

		cbbLogLevel.setEditable(false);
		// Adds the levels in array order, so the first entry becomes the initial selection.
		for (int i = 0; i < strlogLevels.length; i++) {
			cbbLogLevel.addItem(strlogLevels[i]);
		}
		cbbLogLevel.addItemListener(new ItemListener() {
			 public void itemStateChanged(ItemEvent e){
			 	String level = (String)getCbbLogLevel().getSelectedItem();
				NCPreformanceFrame.setClientLogLevel(level);
				// Stores each chosen level under "logLevel", the key setDefaultLogLevel reads at
				// startup.
				ClientSetupCache.getCurrentClientSetup().put("logLevel",level);

		 	}
		});
	}
	return cbbLogLevel;
}
}
