/*
 * Dialog in which the user types a data source name and presses a start button to initialise
 * account data through the custom menu service. The click handler trims the name, shows a warning
 * and stops if the name is empty, and otherwise calls initAccountData. It prints any exception and
 * shows its message in a message box. All nine constructors mirror the owner, title and modal
 * variants of JDialog and then call initialize, which builds the content pane. The content pane
 * has no layout manager, so each child is placed by fixed bounds.
 */
package nc.ui.sm.cmenu;

import javax.swing.JOptionPane;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;

public class InitIconLibDlg extends javax.swing.JDialog implements java.awt.event.ActionListener {
	/**
	 * Each component is created lazily by its getter and kept in these fields.
	 */
	private javax.swing.JButton ivjBtnStart = null;
	private javax.swing.JPanel ivjJDialogContentPane = null;
	private javax.swing.JLabel ivjJLabel1 = null;
	private javax.swing.JTextField ivjTFDSName = null;

public InitIconLibDlg() {
	super();
	initialize();
}
/**
 * @param owner java.awt.Dialog
 */
public InitIconLibDlg(java.awt.Dialog owner) {
	super(owner);
	initialize();
}
/**
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 */
public InitIconLibDlg(java.awt.Dialog owner, String title) {
	super(owner, title);
	initialize();
}
/**
 * @param owner java.awt.Dialog
 * @param title java.lang.String
 * @param modal boolean
 */
public InitIconLibDlg(java.awt.Dialog owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
}
/**
 * @param owner java.awt.Dialog
 * @param modal boolean
 */
public InitIconLibDlg(java.awt.Dialog owner, boolean modal) {
	super(owner, modal);
	initialize();
}
/**
 * @param owner java.awt.Frame
 */
public InitIconLibDlg(java.awt.Frame owner) {
	super(owner);
	initialize();
}
/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 */
public InitIconLibDlg(java.awt.Frame owner, String title) {
	super(owner, title);
	initialize();
}
/**
 * @param owner java.awt.Frame
 * @param title java.lang.String
 * @param modal boolean
 */
public InitIconLibDlg(java.awt.Frame owner, String title, boolean modal) {
	super(owner, title, modal);
	initialize();
}
/**
 * @param owner java.awt.Frame
 * @param modal boolean
 */
public InitIconLibDlg(java.awt.Frame owner, boolean modal) {
	super(owner, modal);
	initialize();
}
/**
 * 用输入的数据源名初始化帐套数据。
 * @param e java.awt.event.ActionEvent
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	 // Only the start button registers this listener, so every action here comes from that button.
	 try{
	 	
	 	// Trimming makes a name made only of whitespace count as empty.
	 	String dsName = getTFDSName().getText().trim();

	 	
	 	// An empty name shows the warning and returns before any service call.
	 	if( dsName.equals("")){
			JOptionPane.showMessageDialog( this , NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000182"), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000130"),JOptionPane.PLAIN_MESSAGE );
			return;	 		
	 	}
	 	
	  	// The dialog stays open after this call and shows no success message.
	  	SFServiceFacility.getCustomMenuService().initAccountData(dsName);

	}catch( Exception ex ){
		// The failure is printed, and its message is shown under the same title key that the
		// empty-name warning uses.
		ex.printStackTrace();
		JOptionPane.showMessageDialog( this , ex.getMessage(), NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000130"),JOptionPane.PLAIN_MESSAGE );
		
	}
	
}
/**
 * Return the BtnStart property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getBtnStart() {
	if (ivjBtnStart == null) {
		try {
			ivjBtnStart = new javax.swing.JButton();
			ivjBtnStart.setName("BtnStart");
			ivjBtnStart.setText(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000183"));
			// Fixed bounds are needed because the content pane has no layout manager.
			ivjBtnStart.setBounds(268, 96, 85, 27);
			ivjBtnStart.addActionListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnStart;
}
/**
 * Return the JDialogContentPane property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getJDialogContentPane() {
	if (ivjJDialogContentPane == null) {
		try {
			ivjJDialogContentPane = new javax.swing.JPanel();
			ivjJDialogContentPane.setName("JDialogContentPane");
			// With a null layout, the children appear only where their setBounds places them.
			ivjJDialogContentPane.setLayout(null);
			// Calling the getter here does not recurse, because the field was already assigned a
			// few lines above.
			getJDialogContentPane().add(getJLabel1(), getJLabel1().getName());
			getJDialogContentPane().add(getTFDSName(), getTFDSName().getName());
			getJDialogContentPane().add(getBtnStart(), getBtnStart().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJDialogContentPane;
}
/**
 * Return the JLabel1 property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getJLabel1() {
	if (ivjJLabel1 == null) {
		try {
			ivjJLabel1 = new javax.swing.JLabel();
			ivjJLabel1.setName("JLabel1");
			// This label text is fixed rather than read from NCLangRes.
			ivjJLabel1.setText("DSName:");
			ivjJLabel1.setBounds(46, 52, 69, 21);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjJLabel1;
}
/**
 * Return the TFDSName property value.
 * @return javax.swing.JTextField
 */
private javax.swing.JTextField getTFDSName() {
	if (ivjTFDSName == null) {
		try {
			ivjTFDSName = new javax.swing.JTextField();
			ivjTFDSName.setName("TFDSName");
			ivjTFDSName.setBounds(126, 51, 228, 20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTFDSName;
}
/**
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}
private void initialize() {
	try {
		setName("InitIconLibDlg");
		// Closing the window disposes of the dialog and does not just hide it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// Leaves room for the farthest component, the button, which ends at x = 353 and y = 123.
		setSize(426, 240);
		setTitle(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000184"));
		setContentPane(getJDialogContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Runs the dialog alone. Because it is modal, show blocks until the dialog is hidden, and closing
 * the window ends the JVM.
 */
public static void main(String[] args) {
	try {
		InitIconLibDlg aInitIconLibDlg;
		aInitIconLibDlg = new InitIconLibDlg();
		aInitIconLibDlg.setModal(true);
		aInitIconLibDlg.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) { System.exit(0); };
		});
		aInitIconLibDlg.show();
			java.awt.Insets insets = aInitIconLibDlg.getInsets();
		aInitIconLibDlg.setSize(aInitIconLibDlg.getWidth() + insets.left + insets.right, aInitIconLibDlg.getHeight() + insets.top + insets.bottom);
		aInitIconLibDlg.setVisible(true);
	} catch (java.lang.Throwable exception) {
		System.err.println("javax.swing.JDialog 的 main() 中发生异常");
		exception.printStackTrace(System.out);
	}
}
}
