/*
 * Shows a fixed-size dialog holding one progress bar. When it is built with a parent and title, a
 * background thread advances the bar every half second by the current increment, then fills it to
 * the maximum and calls closeOK. The content pane and bar are created lazily by their getters, and
 * the pane uses absolute layout. setIncrement changes the step that the thread reads on its next
 * loop.
 */
package nc.ui.pub.mail;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIProgressBar;

@SuppressWarnings("all")
public class QuickMailProgressDlg extends UIDialog {
	private JPanel ivjUIDialogContentPane = null;
	private UIProgressBar ivjUIProgressBar1 = null;
	int currValue = 0;
	int m_MinValue = 0;
	/**
	 * With the default increment of 1 and a 500 ms sleep, reaching 120 takes about 60 seconds.
	 */
	int m_MaxValue = 120;
	int increment = 1;
	Runnable update = null;
	Thread mainThread = null;
	
	public QuickMailProgressDlg() {
		super();
		initialize();
	}

	/**
	 * Skips initialize, so no size or content pane is set and no progress thread starts; the Frame
	 * constructors behave the same.
	 */
	public QuickMailProgressDlg(Container parent) {
		super(parent);
	}

	public QuickMailProgressDlg(Container parent, String title) {
		super(parent, title);
		initialize();
		// The loop stops once another step would pass the maximum, e.g. with increment 50 the bar
		// goes 0, 50, 100, and 150 > 120 ends it. The bar is then forced to 120, so it always
		// finishes full.
		mainThread = new Thread() {
			@Override
			public void run() {
				while(currValue + increment <= m_MaxValue){
					if(interrupted()){
						break;
					}else{
						try{
							// Repaints synchronously from this thread, so the bar is drawn before
							// each sleep.
							getUIDialogContentPane().paintImmediately(
									getUIDialogContentPane().getBounds());
							getUIProgressBar1().paintImmediately(
									getUIProgressBar1().getVisibleRect());
							this.sleep(500);
							currValue = currValue + increment;
							getUIProgressBar1().setValue(currValue);
						}catch(InterruptedException _ex){
							// An interrupt during sleep lands here; sleep clears the interrupt
							// status, so the loop keeps running after closeOK.
							handleException(_ex);
							closeOK();
						}
					}
				}
				getUIDialogContentPane().paintImmediately(
						getUIDialogContentPane().getBounds());
				getUIProgressBar1().paintImmediately(
						getUIProgressBar1().getVisibleRect());
				currValue = m_MaxValue;
				getUIProgressBar1().setValue(currValue);
				closeOK();
			}
		};
		mainThread.start();
	}

	public QuickMailProgressDlg(Frame owner) {
		super(owner);
	}

	public QuickMailProgressDlg(Frame owner, String title) {
		super(owner, title);
	}

	@Override
	public void dispose() {
		// Intentionally does nothing; the dialog is never disposed.
	}

	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(null);
				// With the null layout, the fixed bounds set in getUIProgressBar1 decide where the
				// bar appears.
				getUIDialogContentPane().add(getUIProgressBar1(),
						getUIProgressBar1().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	private UIProgressBar getUIProgressBar1() {
		if (ivjUIProgressBar1 == null) {
			try {
				ivjUIProgressBar1 = new UIProgressBar();
				ivjUIProgressBar1.setName("UIProgressBar1");
				ivjUIProgressBar1.setBounds(44, 25, 305, 42);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIProgressBar1;
	}
	private void handleException(Throwable exception) {
		// Exceptions are deliberately ignored.
	}
	
	private void initialize() {
		try {
			setName("QuickMailProgressDlg");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(392, 125);
			setResizable(false);
			setContentPane(getUIDialogContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(String[] args) {
		try {
			QuickMailProgressDlg aQuickMailProgressDlg;
			aQuickMailProgressDlg = new QuickMailProgressDlg();
			aQuickMailProgressDlg.setModal(true);
			aQuickMailProgressDlg
					.addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(java.awt.event.WindowEvent e) {
							System.exit(0);
						};
					});
		
			aQuickMailProgressDlg.show();
			Insets insets = aQuickMailProgressDlg.getInsets();
			// Grows the dialog by its border insets after show, once those insets are known.
			aQuickMailProgressDlg.setSize(aQuickMailProgressDlg.getWidth()
					+ insets.left + insets.right, aQuickMailProgressDlg
					.getHeight()
					+ insets.top + insets.bottom);
			aQuickMailProgressDlg.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * 设置进度条的增长值
	 * 
	 */
	public void setIncrement(int newIncre){
		// The thread reads this at each loop check, so the change applies from the next step.
		this.increment = newIncre;
	}
}
