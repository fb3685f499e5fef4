/*
 * Shows a small dialog where a user enters a mail address and password and picks one of three
 * radio choices: log in as an existing mail user, register a new one, or delete one. Each
 * component is built the first time its getter is called. initialize builds the content pane,
 * which creates every component, then groups the radio buttons and wires OK and Cancel. Pressing
 * OK, or Enter in a password field, runs oKBtn_ActionEvents1. That method checks the input,
 * queries or changes mail user records through SFServiceFacility, and fills currentUser before
 * closeOK on a successful login or registration.
 */
package nc.ui.pub.mail;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIPasswordField;
import nc.ui.pub.beans.UIRadioButton;
import nc.ui.pub.beans.UITextField;
import nc.vo.pub.mail.MailUserVO;

@SuppressWarnings("all")
public class QuickMailLogInDialog extends UIDialog implements ActionListener {
	private UIButton ivjCancelBtn = null;

	private UIButton ivjOKBtn = null;

	private UIPasswordField ivjPfPassword = null;
	
	private UIPasswordField ivjPfPassword2 = null;
	
	private UILabel lblPfPassword2 = null;
	
	private UITextField ivjTfAddress = null;

	private JPanel ivjUIDialogContentPane = null;

	private UILabel ivjUILabel1 = null;

	private UILabel ivjUILabel2 = null;

	/**
	 * Routes OK and Cancel clicks to connEtoC1 and connEtoC2; it is registered on both buttons in
	 * initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	/**
	 * Filled only after a successful registration or login. Otherwise it stays the empty
	 * MailUserVO made here, and the delete path never touches it.
	 */
	private MailUserVO currentUser = new MailUserVO();

	private UIRadioButton ivjRBtnDeleteUser = null;

	private UIRadioButton ivjRBtnNewUser = null;

	private UIRadioButton ivjRBtnOldUser = null;

	private UIPanel ivjUIPanel1 = null;

	private ButtonGroup ivjbuttonGroup = null;

	/**
	 * Compares the event source with the getter results by identity, which works because each
	 * getter builds its button once and then returns the same instance.
	 */
	class IvjEventHandler implements java.awt.event.ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == QuickMailLogInDialog.this.getOKBtn()) {
				QuickMailLogInDialog.this.connEtoC1();
			}
			if (e.getSource() == QuickMailLogInDialog.this.getCancelBtn()) {
				QuickMailLogInDialog.this.connEtoC2();
			}
		}
	}

	/**
	 * Every constructor calls initialize after super, so the components and listeners exist before
	 * the caller sees the dialog.
	 */
	public QuickMailLogInDialog() {
		super();
		initialize();
	}

	public QuickMailLogInDialog(Container parent) {
		super(parent);
		initialize();
	}

	public QuickMailLogInDialog(Container parent, String title) {
		super(parent, title);
		initialize();
	}

	public QuickMailLogInDialog(Frame owner) {
		super(owner);
		initialize();
	}

	public QuickMailLogInDialog(Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	/**
	 * Registered on all three radio buttons. It reads the group's selection instead of the event
	 * source, so the confirm-password row is shown only while "newUser" is selected. For example,
	 * clicking new user shows the row, and clicking old user afterwards hides it again.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (getbuttonGroup().getSelection().getActionCommand().trim().equals(
				"newUser")) {
			getLblPfPassword2().setVisible(true);
			getPfPassword2().setVisible(true);
		} else {
			getLblPfPassword2().setVisible(false);
			getPfPassword2().setVisible(false);
		}
		
	}

	public void cancelBtn_ActionEvents1() {
	
		closeCancel();
	}

	/**
	 * Catches any Throwable from the OK logic so it is printed by handleException instead of
	 * escaping to the event dispatch thread.
	 */
	private void connEtoC1() {
		
		try {
		
			oKBtn_ActionEvents1();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2() {
		
		try {
			
			cancelBtn_ActionEvents1();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Groups the three radio buttons so only one can be selected. Because the old-user button is
	 * already selected before it is added, the group starts with a selection, which getSelection()
	 * callers rely on.
	 */
	private ButtonGroup getbuttonGroup() {
		if (ivjbuttonGroup == null) {
			try {
				ivjbuttonGroup = new ButtonGroup();
				getbuttonGroup().add(getRBtnDeleteUser());
				getbuttonGroup().add(getRBtnNewUser());
				getbuttonGroup().add(getRBtnOldUser());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjbuttonGroup;
	}

	private UIButton getCancelBtn() {
		if (ivjCancelBtn == null) {
			try {
				ivjCancelBtn = new UIButton();
				ivjCancelBtn.setName("CancelBtn");
				ivjCancelBtn.setText(NCLangRes.getInstance().getStrByID(
						"common", "UC001-0000008"));
				ivjCancelBtn.setLocation(202, 192);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelBtn;
	}

	public MailUserVO getCurrentMailUser() {
		return currentUser;
	}
	/**
	 * The label beside the confirm field. It starts hidden in getUIDialogContentPane and is
	 * toggled together with getPfPassword2.
	 */
	private UILabel getLblPfPassword2() {
		if (lblPfPassword2 == null) {
			try {
				lblPfPassword2 = new UILabel();
				lblPfPassword2.setName("ivjPfPassword2");
				lblPfPassword2.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000058"));
				lblPfPassword2.setBounds(43 , 101, 71, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return lblPfPassword2;
	}
	private UIButton getOKBtn() {
		if (ivjOKBtn == null) {
			try {
				ivjOKBtn = new UIButton();
				ivjOKBtn.setName("OKBtn");
				ivjOKBtn.setText(NCLangRes.getInstance().getStrByID("common",
						"UC001-0000044"));
				ivjOKBtn.setLocation(200, 150);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOKBtn;
	}

	/**
	 * Password input is limited to 8 characters. Pressing Enter moves focus to the confirm field
	 * when registering a new user, and submits directly in the other two modes.
	 */
	private UIPasswordField getPfPassword() {
		if (ivjPfPassword == null) {
			try {
				ivjPfPassword = new UIPasswordField();
				ivjPfPassword.setName("PfPassword");
				ivjPfPassword.setBounds(116, 68, 175, 20);
				getPfPassword().setMaxLength(8);
				getPfPassword().addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						if(getbuttonGroup().getSelection().getActionCommand().trim().equals("newUser")){
							getPfPassword2().requestFocus();
						}else{
							oKBtn_ActionEvents1();
						}
					}
				}
				);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPfPassword;
	}
	/**
	 * Confirm field used only when registering; pressing Enter in it submits the form.
	 */
	private UIPasswordField getPfPassword2() {
		if (ivjPfPassword2 == null) {
			try {
				ivjPfPassword2 = new UIPasswordField();
				ivjPfPassword2.setName("PfPassword2");
				ivjPfPassword2.setBounds(116, 101, 175, 20);
				getPfPassword2().setMaxLength(8);
				getPfPassword2().addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
                        oKBtn_ActionEvents1();
					}
				}
				);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPfPassword2;
	}
	/**
	 * 返回 RBtnDeleteUser 特性值.
	 * 
	 * @return UIRadioButton
	 */
	public UIRadioButton getRBtnDeleteUser() {
		// The action commands set here and in the two other radio getters are the exact strings
		// compared in actionPerformed and oKBtn_ActionEvents1, so renaming one means changing
		// those comparisons too.
		if (ivjRBtnDeleteUser == null) {
			try {
				ivjRBtnDeleteUser = new UIRadioButton();
				ivjRBtnDeleteUser.setName("RBtnDeleteUser");
				ivjRBtnDeleteUser.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000059"));
				getRBtnDeleteUser().setActionCommand("deleteUser");
				getRBtnDeleteUser().addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBtnDeleteUser;
	}

	/**
	 * 返回 RBtnNewUser 特性值.
	 * 
	 * @return UIRadioButton
	 */
	public UIRadioButton getRBtnNewUser() {
		if (ivjRBtnNewUser == null) {
			try {
				ivjRBtnNewUser = new UIRadioButton();
				ivjRBtnNewUser.setName("RBtnNewUser");
				ivjRBtnNewUser.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000060"));
				getRBtnNewUser().setActionCommand("newUser");
				getRBtnNewUser().addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBtnNewUser;
	}

	/**
	 * 返回 RBtnOldUser 特性值.
	 * 
	 * @return UIRadioButton
	 */
	private UIRadioButton getRBtnOldUser() {
		// Selected by default, so the dialog opens in login mode, which matches the confirm row
		// being hidden at start.
		if (ivjRBtnOldUser == null) {
			try {
				ivjRBtnOldUser = new UIRadioButton();
				ivjRBtnOldUser.setName("RBtnOldUser");
				ivjRBtnOldUser.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPsmcomm-000061"));
				getRBtnOldUser().setSelected(true);
				getRBtnOldUser().setActionCommand("oldUser");
				getRBtnOldUser().addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBtnOldUser;
	}

	/**
	 * Address input is capped at 30 characters.
	 */
	private UITextField getTfAddress() {
		if (ivjTfAddress == null) {
			try {
				ivjTfAddress = new UITextField();
				ivjTfAddress.setName("TfAddress");
				ivjTfAddress.setBounds(116, 35, 175, 20);
				getTfAddress().setMaxLength(30);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTfAddress;
	}

	/**
	 * Null layout: each child is placed only by its own bounds or location. The confirm row is
	 * hidden at the end to match the default old-user selection.
	 */
	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(null);
				getUIDialogContentPane()
						.add(getUILabel1(), getUILabel1().getName());
				getUIDialogContentPane()
						.add(getUILabel2(), getUILabel2().getName());
				getUIDialogContentPane().add(getLblPfPassword2(), getLblPfPassword2().getName());
				getUIDialogContentPane().add(getTfAddress(),
						getTfAddress().getName());
				getUIDialogContentPane().add(getPfPassword(),
						getPfPassword().getName());
				getUIDialogContentPane().add(getPfPassword2(),
						getPfPassword2().getName());
				getUIDialogContentPane().add(getOKBtn(), getOKBtn().getName());
				getUIDialogContentPane().add(getCancelBtn(),
						getCancelBtn().getName());
				getUIDialogContentPane().add(getUIPanel1(),
						getUIPanel1().getName());
				getLblPfPassword2().setVisible(false);
				getPfPassword2().setVisible(false);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	private UILabel getUILabel1() {
		if (ivjUILabel1 == null) {
			try {
				ivjUILabel1 = new UILabel();
				ivjUILabel1.setName("UILabel1");
				ivjUILabel1.setText(NCLangRes.getInstance().getStrByID("smcomm",
						"UPPsmcomm-000062"));
				ivjUILabel1.setBounds(43, 34, 71, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel1;
	}
	private UILabel getUILabel2() {
		if (ivjUILabel2 == null) {
			try {
				ivjUILabel2 = new UILabel();
				ivjUILabel2.setName("UILabel2");
				ivjUILabel2.setText(NCLangRes.getInstance().getStrByID("smcomm",
						"UPPsmcomm-000063"));
				ivjUILabel2.setBounds(43, 68, 71, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel2;
	}
	/**
	 * 返回 UIPanel1 特性值.
	 * 
	 * @return UIPanel
	 */
	private UIPanel getUIPanel1() {
		// Holds the three radio buttons inside an etched border at a fixed position in the content
		// pane.
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new UIPanel();
				ivjUIPanel1.setName("UIPanel1");
				ivjUIPanel1.setBorder(BorderFactory.createEtchedBorder());
				ivjUIPanel1.setBounds(49, 135, 115, 88);
				getUIPanel1().add(getRBtnOldUser(), getRBtnOldUser().getName());
				getUIPanel1().add(getRBtnNewUser(), getRBtnNewUser().getName());
				getUIPanel1().add(getRBtnDeleteUser(),
						getRBtnDeleteUser().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}
	/**
	 * Failures are only printed to standard output; the user sees no message.
	 */
	private void handleException(Throwable exception) {

		System.out.println("--------- 未捕捉到的异常 ---------");
		exception.printStackTrace(System.out);
	}
	private void initConnections() throws java.lang.Exception {

		getOKBtn().addActionListener(ivjEventHandler);
		getCancelBtn().addActionListener(ivjEventHandler);
	}

	/**
	 * Order matters: the content pane is built first and creates every component, then
	 * getbuttonGroup groups radio buttons that already exist, and only then are the OK and Cancel
	 * listeners attached. Any exception is printed, leaving the dialog partly built.
	 */
	private void initialize() {
		try {
			setName("QuickMailLogInDialog");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(321, 275);
			setContentPane(getUIDialogContentPane());
			getbuttonGroup();
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Standalone launcher: closing the window exits the JVM. The window size is enlarged by the
	 * frame insets before the final setVisible.
	 */
	public static void main(String[] args) {
		try {
			QuickMailLogInDialog aQuickMailLogInDialog;
			aQuickMailLogInDialog = new QuickMailLogInDialog();
			aQuickMailLogInDialog.setModal(true);
			aQuickMailLogInDialog
					.addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(java.awt.event.WindowEvent e) {
							System.exit(0);
						};
					});
			aQuickMailLogInDialog.show();
			Insets insets = aQuickMailLogInDialog.getInsets();
			aQuickMailLogInDialog.setSize(aQuickMailLogInDialog.getWidth()
					+ insets.left + insets.right, aQuickMailLogInDialog
					.getHeight()
					+ insets.top + insets.bottom);
			aQuickMailLogInDialog.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Both inputs are trimmed first, so an address of blanks counts as empty. An empty address is
	 * reported before an empty password. The selected radio command then chooses between register,
	 * login and delete.
	 */
	public void oKBtn_ActionEvents1() {

		String address = getTfAddress().getText().trim();
		String password = new String(getPfPassword().getPassword()).toString()
				.trim();
		if (address.equals("")) {
			MessageDialog.showHintDlg(this, NCLangRes.getInstance()
					.getStrByID("smcomm", "UPPsmcomm-000035"), NCLangRes
					.getInstance().getStrByID("smcomm", "UPPsmcomm-000064"));
			return;
		}
		if (password.equals("")) {
			MessageDialog.showHintDlg(this, NCLangRes.getInstance().getStrByID(
					"smcomm", "UPPsmcomm-000035"), NCLangRes.getInstance()
					.getStrByID("smcomm", "UPPsmcomm-000065"));
			return;
		}
		// Only the address is set here, so the first queries match on the address alone.
		MailUserVO mu = new MailUserVO();
		mu.setUseremail(address );
		try {
			if (getbuttonGroup().getSelection().getActionCommand().trim()
					.equals("newUser")) {
				
				// Register: refuse if any record already exists for the address, then require the
				// two passwords to match after trimming. Only then insert the user and copy the
				// credentials into currentUser.
				MailUserVO[] vos = SFServiceFacility.getMailQueryService()
						.queryByMailUserVO(mu, new Boolean(true));
				if (vos != null && vos.length > 0) {
					MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
							.getStrByID("smcomm", "UPPsmcomm-000032"),
							NCLangRes.getInstance().getStrByID("smcomm",
									"UPPsmcomm-000066"));
					return;
				}
				// Example: "abc" and "abc " both trim to "abc", so they count as a match.
				if(!password.equals(new String(getPfPassword2().getPassword()).toString()
				.trim())){
					MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
							.getStrByID("smcomm", "UPPsmcomm-000032"),
							NCLangRes.getInstance().getStrByID("smcomm",
									"UPPsmcomm-000067"));
					return;
				}
				mu.setPassword(password);
				SFServiceFacility.getMailService().insertMailUserVO(mu);
				currentUser.setUseremail(address);
				currentUser.setPassword(password);
				closeOK();
			} else if (getbuttonGroup().getSelection().getActionCommand().trim()
					.equals("oldUser")) {				
				// Login: the first query uses the address only and tells an unknown address
				// (message 69) apart from a wrong password (message 68).
				MailUserVO[] vos = SFServiceFacility.getMailQueryService()
						.queryByMailUserVO(mu, new Boolean(true));
				if (vos != null && vos.length > 0) {
					// the server compares the password: it sends no stored password back
					mu.setPassword(password);
					// A repeat query with the password set; at least one returned record means the
					// address and password match.
					if (SFServiceFacility.getMailQueryService().queryByMailUserVO(mu, new Boolean(true)).length > 0) {
						currentUser.setUseremail(address );						
						currentUser.setPassword(password);
						closeOK();
					} else {
						MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
								.getStrByID("smcomm", "UPPsmcomm-000032"),
								NCLangRes.getInstance().getStrByID("smcomm",
										"UPPsmcomm-000068"));
					}
				} else {
					MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
							.getStrByID("smcomm", "UPPsmcomm-000032"),
							NCLangRes.getInstance().getStrByID("smcomm",
									"UPPsmcomm-000069"));
				}
			} else if (getbuttonGroup().getSelection().getActionCommand().trim()
					.equals("deleteUser")) {
				// Delete: asks for confirmation, then calls delete with the typed password and
				// shows the string returned by the service as the hint text. The dialog stays open
				// and currentUser is unchanged.
				int ret = MessageDialog.showOkCancelDlg(this, NCLangRes
						.getInstance().getStrByID("smcomm", "UPPsmcomm-000035"),
						NCLangRes.getInstance().getStrByID("smcomm",
								"UPPsmcomm-000070"));
				
				if (ret == MessageDialog.ID_OK) {
					mu.setPassword(password);
					String retr = SFServiceFacility.getMailService()
							.deleteByMailUserVO(mu);
					MessageDialog.showHintDlg(this, NCLangRes.getInstance()
							.getStrByID("smcomm", "UPPsmcomm-000071"), retr);
				} else {
					return;
				}
			}
		} catch (Exception e) {
			handleException(e);
		}
	}
}
