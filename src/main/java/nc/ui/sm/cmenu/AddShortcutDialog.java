/*
 * Lets the user create custom menu shortcut buttons one after another. The embedded
 * ShortcutPropertyPanel supplies the name, hint, type and link inputs and validates them. Save
 * trims and normalizes these into a CustomMenuButtonVO, inserts it through the custom menu service
 * and stores the returned ID on the VO. It then appends an ExeAppButton built from that VO to the
 * shared list in AllCCustomMenuItem and resets the form for the next entry. All five constructors
 * run initialize, which builds a BorderLayout pane (property panel in the center, buttons along
 * the south) and then wires both buttons to the shared handler.
 */
package nc.ui.sm.cmenu;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.vo.sm.cmenu.CustomMenuButtonVO;

public class AddShortcutDialog extends UIDialog {
	/**
	 * Created on first request by getShortcutPropertyPanel and placed in UIPanel1. Reading it
	 * through the getter always yields the same instance the user is editing.
	 */
	ShortcutPropertyPanel m_spPanel = null;

	private JPanel ivjUIDialogContentPane = null;

	private UIPanel ivjUIPanel1 = null;

	private UIPanel ivjUIPanel2 = null;

	private UIButton ivjCloseButton = null;

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private UIButton ivjSaveButton = null;

	/**
	 * Dispatches by identity against the cached buttons returned by the getters.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == AddShortcutDialog.this.getSaveButton()) {
				connEtoC1(e);
			}
			if (e.getSource() == AddShortcutDialog.this.getCloseButton()) {
				connEtoC2(e);
			}
		};
	};

	public AddShortcutDialog() {
		super();
		initialize();
	}

	public AddShortcutDialog(Container parent) {
		super(parent);
		initialize();
	}

	public AddShortcutDialog(Container parent, String title) {
		super(parent, title);
		initialize();
	}

	public AddShortcutDialog(Frame owner) {
		super(owner);
		initialize();
	}

	public AddShortcutDialog(Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.onSaveButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.onCloseButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private UIButton getCloseButton() {
		if (ivjCloseButton == null) {
			try {
				ivjCloseButton = new UIButton();
				ivjCloseButton.setName("CloseButton");
				ivjCloseButton.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPP1005-000124"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCloseButton;
	}

	private UIButton getSaveButton() {
		if (ivjSaveButton == null) {
			try {
				ivjSaveButton = new UIButton();
				ivjSaveButton.setName("SaveButton");
				ivjSaveButton.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPP1005-000125"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSaveButton;
	}

	/**
	 * Returns the single lazily created panel that UIPanel1 displays and onSaveButtonClicked reads
	 * from.
	 */
	public ShortcutPropertyPanel getShortcutPropertyPanel() {
		if (m_spPanel == null) {
			m_spPanel = new ShortcutPropertyPanel();
		}
		return m_spPanel;
	}

	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
				getUIDialogContentPane().add(getUIPanel1(),
						java.awt.BorderLayout.CENTER);
				getUIDialogContentPane().add(getUIPanel2(),
						java.awt.BorderLayout.SOUTH);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new UIPanel();
				ivjUIPanel1.setName("UIPanel1");
				ivjUIPanel1.setLayout(new BorderLayout());
				ivjUIPanel1.add(getShortcutPropertyPanel(),
						BorderLayout.CENTER);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}

	private UIPanel getUIPanel2() {
		if (ivjUIPanel2 == null) {
			try {
				ivjUIPanel2 = new UIPanel();
				ivjUIPanel2.setName("UIPanel2");
				getUIPanel2().add(getSaveButton(), getSaveButton().getName());
				getUIPanel2()
						.add(getCloseButton(), getCloseButton().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel2;
	}

	private void handleException(java.lang.Throwable exception) {
	}

	private void initConnections() throws java.lang.Exception {
		getSaveButton().addActionListener(ivjEventHandler);
		getCloseButton().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			setName("ShortcutButtonDialog");
			setSize(242, 240);
			setTitle(NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000126"));
			setContentPane(getUIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public static void main(java.lang.String[] args) {
		try {
			AddShortcutDialog aShortcutButtonDialog;
			aShortcutButtonDialog = new AddShortcutDialog();
			aShortcutButtonDialog.setModal(true);
			aShortcutButtonDialog
					.addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(java.awt.event.WindowEvent e) {
							System.exit(0);
						};
					});
			aShortcutButtonDialog.show();
			java.awt.Insets insets = aShortcutButtonDialog.getInsets();
			aShortcutButtonDialog.setSize(aShortcutButtonDialog.getWidth()
					+ insets.left + insets.right, aShortcutButtonDialog
					.getHeight()
					+ insets.top + insets.bottom);
			aShortcutButtonDialog.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	public void onCloseButtonClicked() {
		this.close();
		this.destroy();
	}

	public void onSaveButtonClicked() {
		// The values are captured before validation, and only name and link are trimmed
		// afterwards, so the hint is stored exactly as typed.
		String name = getShortcutPropertyPanel().getNameTextField().getText();
		String hint = getShortcutPropertyPanel().getHintTextField().getText();
		String type = getShortcutPropertyPanel().getType();
		String link = getShortcutPropertyPanel().getLinkTextField().getText();
		if (!getShortcutPropertyPanel().isInputValid(true)) {
			return;
		} else {
			name = name.trim();
			link = link.trim();
			if (type.equals("2")) {
				if (link.indexOf("//") < 0) {
					link = "http://" + link;
				}
			}
			CustomMenuButtonVO newBtnVO = new CustomMenuButtonVO();
			newBtnVO.setItemname(name);
			newBtnVO.setItemhint(hint);
			newBtnVO.setItemproperty(type);
			newBtnVO.setLinkurl(link);
			// The button is owned by the primary key of the user returned by Desktop.getCE().
			newBtnVO.setUserId(Desktop.getCE().getUser().getPrimaryKey());
			ExeAppButton newBtn = new ExeAppButton(newBtnVO);
			// The button joins the shared in-memory list only after the server insert succeeds. If
			// the insert throws, the user is told and the form is kept for another try.
			try {
				newBtnVO.setButtonID(
						SFServiceFacility.getCustomMenuService().insertButton(
								newBtnVO));
			} catch (Exception e) {
				e.printStackTrace();
				MessageDialog.showErrorDlg(this, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000019"), e.getMessage());
				return;
			}
			AllCCustomMenuItem.addButton(newBtn);
			// Clearing the fields, setting the type back to "1" and focusing the name field leave
			// the dialog open and ready for the next shortcut.
			getShortcutPropertyPanel().getNameTextField().setText("");
			getShortcutPropertyPanel().getHintTextField().setText("");
			getShortcutPropertyPanel().setType("1");
			getShortcutPropertyPanel().getLinkTextField().setText("");
			getShortcutPropertyPanel().getNameTextField().requestFocus();
		}
	}
}
