/*
 * Shows task progress in a fixed 250x120 dialog with a centered text banner, a percentage bar and
 * OK and Cancel buttons. Every constructor calls init, which lays out widgets that lazy getters
 * create once and that the setters then reuse. A driver such as the task monitor calls start to
 * reset and show the dialog, feeds it through setShowText and setProgressValue, and then calls end
 * to hide and dispose it.
 */
package nc.ui.uap.sf.monitor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.tools.BannerLabel;
import nc.ui.sm.login.LoginPanelRes;

/**
 * <p>带图标和文字描述的进度对话框
 * </p>
 */

public class IconAndProgressDialog extends UIDialog implements IProgressDialog,IProgressComponent,ActionListener  {

	private BannerLabel lbBanner = null;
	private boolean bStop=false;
	private JProgressBar _progressBar;

	UIButton m_btnOK=null;
	UIButton m_btnCancel=null;

	public IconAndProgressDialog() {
		super();
		init(null);
	}

	/**
	 * IconAndProgressDialog 构造子注释。
	 * 
	 * @param owner
	 *            java.awt.Container
	 */
	public IconAndProgressDialog(Container owner) {
		// Only the Frame and Dialog constructors pass their owner to init; this one passes null,
		// so the dialog is centered on the screen.
		super(owner);
		init(null);
	}

	/**
	 * IconAndProgressDialog 构造子注释。
	 * 
	 * @param owner
	 *            java.awt.Frame
	 */
	public IconAndProgressDialog(Frame owner) {
		super(owner);
		init(owner);
	}

	/**
	 * IconAndProgressDialog 构造子注释。
	 * 
	 * @param owner
	 *            java.awt.Dialog
	 */
	public IconAndProgressDialog(java.awt.Dialog owner) {
		super(owner);
		init(owner);
	}

	/**
	 * 初始化界面布局，有所有者时居中于所有者，否则居中于屏幕。
	 */
	private void init(Window owner) {
		setTitle(LoginPanelRes.getUFSoft());
		// The title-bar close button does nothing, so the dialog has to be closed from code such
		// as end.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);

		this.setSize(250, 120);
		if(owner!=null)
			setLocationRelativeTo(owner);
		else{
			Dimension  ds=Toolkit.getDefaultToolkit().getScreenSize();
			// Centers on the screen: on a 1920x1080 screen the corner lands at ((1920-250)/2,
			// (1080-120)/2) = (835, 480).
			setLocation((ds.width-250)/2, (ds.height-120)/2);
		}

		getContentPane().setLayout(new BorderLayout());
		JPanel pcpanel= new javax.swing.JPanel(new BorderLayout());
		pcpanel.add(getBannerLabel(),BorderLayout.CENTER);
		pcpanel.add(getProgressBar(),BorderLayout.SOUTH);
		getContentPane().add(pcpanel,BorderLayout.CENTER);
		JPanel bnpanel= new javax.swing.JPanel(new FlowLayout(FlowLayout.CENTER));
		bnpanel.add(getBtnOK());
		bnpanel.add(getBtnCancel());
		
		getContentPane().add(bnpanel,BorderLayout.SOUTH);
		initShowMessage();
	}
	
	/**
	 * 返回 BtnOK 特性值。
	 * @return UIButton
	 */
	private UIButton getBtnOK() {
		// Created once, and this is registered as listener only on creation, so repeated getter
		// calls do not make actionPerformed run twice per click.
		if (m_btnOK == null) {
			m_btnOK=new UIButton(NCLangRes.getInstance().getStrByID("common","UC001-0000044"));
			m_btnOK.addActionListener(this);

		}
		return m_btnOK;
	}
	private UIButton getBtnCancel() {
		if (m_btnCancel == null) {
			m_btnCancel=new UIButton(NCLangRes.getInstance().getStrByID("common","UC001-0000008"));
			m_btnCancel.addActionListener(this);
			

		}
		return m_btnCancel;
	}	
	
	/**
	 * 返回 ProgressBar 特性值。
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getProgressBar() {
		if (_progressBar == null) {
			_progressBar = new JProgressBar();
			_progressBar.setMinimumSize(new java.awt.Dimension(100, 20));
			_progressBar.setPreferredSize(new java.awt.Dimension(100, 20));
			// Paints the value as text; with the bar's default range of 0 to 100,
			// setProgressValue(45) shows 45%.
			_progressBar.setStringPainted(true);
		}
		return _progressBar;
	}
	
	/**
	 * 返回 BannerLabel 特性值。
	 * 
	 * @return nc.ui.pub.tools.BannerLabel
	 */
	private BannerLabel getBannerLabel() {
		if (lbBanner == null) {
			lbBanner = new BannerLabel();

			lbBanner.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return lbBanner;
	}

	public void start() {
		
		initShowMessage();
		(new Thread(new Runnable() {
			public void run() {
				if (!bStop)
					setVisible(true);
			}
		})).start();
		
	}
private void initShowMessage(){
		bStop=false;
		getProgressBar().setValue(0);
		getBannerLabel().setText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000091"));
	}
	public void end() {
		// Setting bStop first stops a pending show from start's thread that has not yet checked
		// the flag.
		bStop=true;
		setVisible(false);
		dispose();
	}
	
	/**
	 * @param startText The startText to set.
	 */
	public void setStartText(String startText) {
		getBannerLabel().setText(startText);	
	}
	/**
	 * @param endText The endText to set.
	 */
	public void setEndText(String endText) {
		getBannerLabel().setText(endText);
	
	}
	public void setProgressValue(int percent) {
		getProgressBar().setValue(percent);
		
	}
	public void setShowText(String desc) {
		getBannerLabel().setText(desc);
	}



public static void main(String[] args) {
	try {
		IconAndProgressDialog aShowDialog = new IconAndProgressDialog();
		// Demo launcher: the dialog is made modal, and windowClosing still reaches the listener
		// below despite DO_NOTHING_ON_CLOSE, so the close button ends the JVM.
		aShowDialog.setModal(true);

		aShowDialog.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				System.exit(0);
			};
		});
		// Because the dialog is modal, show blocks until it is hidden; only then is the size grown
		// by the window insets and the dialog shown again.
		aShowDialog.show();
		Insets insets = aShowDialog.getInsets();

		aShowDialog.setSize(aShowDialog.getWidth() + insets.left + insets.right,
				aShowDialog.getHeight() + insets.top + insets.bottom);
		aShowDialog.setVisible(true);
	} catch (Throwable exception) {
		System.err
				.println("javax.swing.JDialog 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}


	public void updateComponent() {

	}


	/* （非 Javadoc）
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		 // The two buttons are told apart by identity against the lazily built fields.
		 if (e.getSource() == this.m_btnOK)
				closeOK();
			else if (e.getSource() == this.m_btnCancel)
				closeCancel();	
	}
}
