/*
 * Collects one or more image file paths, either typed or picked with a multi-select file chooser,
 * and uploads each file as a custom menu icon through the custom menu service. The widgets are
 * created lazily by their getters and placed at fixed coordinates. initialize builds the content
 * pane and then attaches one shared event handler, which routes each button's action to its
 * onXxxButtonClicked method through a connEtoC wrapper. The chooser writes a ';'-joined path list
 * into the path field. The OK handler splits that same text, validates every file, and only then
 * uploads the files one by one.
 */
package nc.ui.sm.cmenu;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.util.StringTokenizer;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIFileChooser;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UITextField;
import nc.vo.sm.cmenu.CustomMenuIconVO;

public class AddIconDialog extends UIDialog {
	private UIButton ivjCancelButton = null;

	/**
	 * One listener instance is shared by all three buttons and attached to them in
	 * initConnections.
	 */
	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private UIButton ivjOKButton = null;

	private UIButton ivjSelectFileButton = null;

	private JPanel ivjUIDialogContentPane = null;

	private UILabel ivjUILabel1 = null;

	private UITextField ivjFilePathField = null;

	/**
	 * Matches the event source by identity against the getter results, which works because each
	 * getter returns the same cached button after its first call.
	 */
	class IvjEventHandler implements ActionListener {
		public void actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == AddIconDialog.this.getOKButton()) {
				connEtoC1(e);
			}
			if (e.getSource() == AddIconDialog.this.getCancelButton()) {
				connEtoC2(e);
			}
			if (e.getSource() == AddIconDialog.this.getSelectFileButton()) {
				connEtoC3(e);
			}
		};
	};

	public AddIconDialog() {
		super();
		initialize();
	}

	public AddIconDialog(Container parent) {
		super(parent);
		initialize();
	}

	public AddIconDialog(Container parent, String title) {
		super(parent, title);
	}

	public AddIconDialog(Frame owner) {
		super(owner);
	}

	public AddIconDialog(Frame owner, String title) {
		super(owner, title);
	}

	/**
	 * Each connEtoC wrapper runs its handler inside a catch-all, so a Throwable raised by the
	 * handler goes to handleException instead of propagating out of the Swing event dispatch.
	 */
	private void connEtoC1(java.awt.event.ActionEvent arg1) {
		try {
			this.onOKButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC2(java.awt.event.ActionEvent arg1) {
		try {
			this.onCancelButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private void connEtoC3(java.awt.event.ActionEvent arg1) {
		try {
			this.onSelectFileButtonClicked();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private UIButton getCancelButton() {
		if (ivjCancelButton == null) {
			try {
				ivjCancelButton = new UIButton();
				ivjCancelButton.setName("CancelButton");
				ivjCancelButton.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UC001-0000008"));
				ivjCancelButton.setLocation(156, 90);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjCancelButton;
	}

	private UITextField getFilePathField() {
		if (ivjFilePathField == null) {
			try {
				ivjFilePathField = new UITextField();
				ivjFilePathField.setName("FilePathField");
				ivjFilePathField.setToolTipText(NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000111"));
				ivjFilePathField.setBounds(15, 44, 229, 20);
				// Caps the field at 64 * 1024 = 65536 characters, and onSelectFileButtonClicked
				// rejects a chooser selection whose joined paths are longer than this same limit.
				ivjFilePathField.setMaxLength(64 * 1024);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFilePathField;
	}

	private UIButton getOKButton() {
		if (ivjOKButton == null) {
			try {
				ivjOKButton = new UIButton();
				ivjOKButton.setName("OKButton");
				ivjOKButton.setToolTipText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPP1005-000112"));
				ivjOKButton.setText(NCLangRes.getInstance().getStrByID("smcomm",
						"UC001-0000044"));
				ivjOKButton.setLocation(70, 90);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjOKButton;
	}

	private UIButton getSelectFileButton() {
		if (ivjSelectFileButton == null) {
			try {
				ivjSelectFileButton = new UIButton();
				ivjSelectFileButton.setName("SelectFileButton");
				ivjSelectFileButton.setToolTipText(NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000113"));
				ivjSelectFileButton.setText("...");
				ivjSelectFileButton.setBounds(255, 42, 24, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjSelectFileButton;
	}

	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				// With a null layout every child needs its own bounds or location, which each
				// getter sets. The nested getUIDialogContentPane calls below return the field
				// assigned just above rather than building a second panel.
				ivjUIDialogContentPane.setLayout(null);
				getUIDialogContentPane().add(getUILabel1(),
						getUILabel1().getName());
				getUIDialogContentPane().add(getOKButton(),
						getOKButton().getName());
				getUIDialogContentPane().add(getCancelButton(),
						getCancelButton().getName());
				getUIDialogContentPane().add(getFilePathField(),
						getFilePathField().getName());
				getUIDialogContentPane().add(getSelectFileButton(),
						getSelectFileButton().getName());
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
				ivjUILabel1.setText(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPP1005-000114"));
				ivjUILabel1.setBounds(14, 19, 63, 22);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUILabel1;
	}

	private void handleException(java.lang.Throwable exception) {
	}

	private void initConnections() throws java.lang.Exception {
		getOKButton().addActionListener(ivjEventHandler);
		getCancelButton().addActionListener(ivjEventHandler);
		getSelectFileButton().addActionListener(ivjEventHandler);
	}

	private void initialize() {
		try {
			setName("AddIconDialog");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setResizable(false);
			setSize(291, 143);
			setTitle(NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000115"));
			setContentPane(getUIDialogContentPane());
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private boolean isImageFile(File file) {
		return false;
	}

	/**
	 * Standalone launcher that shows the dialog modally and ends the whole process when its window
	 * is closed.
	 */
	public static void main(java.lang.String[] args) {
		try {
			AddIconDialog aAddIconDialog;
			aAddIconDialog = new AddIconDialog();
			aAddIconDialog.setModal(true);
			aAddIconDialog.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			aAddIconDialog.show();
			java.awt.Insets insets = aAddIconDialog.getInsets();
			aAddIconDialog.setSize(aAddIconDialog.getWidth() + insets.left
					+ insets.right, aAddIconDialog.getHeight() + insets.top
					+ insets.bottom);
			aAddIconDialog.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	public void onCancelButtonClicked() {
		close();
	}

	public void onOKButtonClicked() {
		String text = getFilePathField().getText();
		// Blank or whitespace-only text is rejected before tokenizing. Text made only of
		// separators, such as ";,", passes this check, yields zero tokens and reaches close()
		// without uploading anything.
		if (text.trim().length() == 0) {
			MessageDialog.showErrorDlg(this, NCLangRes.getInstance()
					.getStrByID("smcomm", "UPP1005-000019"),
					NCLangRes.getInstance().getStrByID("smcomm",
							"UPP1005-000116"));
			return;
		}
		// Splits on either ';' or ',', so the chooser's ';' joins and hand-typed comma lists both
		// work; "/icons/a.gif;/icons/b.png" gives two paths.
		StringTokenizer st = new StringTokenizer(getFilePathField().getText(),
				";,");
		String[] fileNames = new String[st.countTokens()];
		for (int i = 0; i < fileNames.length; i++) {
			fileNames[i] = st.nextToken();
		}
		ImageFilter filter = new ImageFilter();
		File[] files = new File[fileNames.length];
		// Every file is checked before anything is uploaded. Existence is tested first, then
		// ImageFilter, then size, and the first file that fails aborts the whole batch with an
		// error naming that path.
		for (int i = 0; i < files.length; i++) {
			files[i] = new File(fileNames[i]);
			if (!files[i].exists()) {
				MessageDialog
						.showErrorDlg(
								this,
								NCLangRes.getInstance().getStrByID("smcomm",
										"UPP1005-000019"),
								NCLangRes
										.getInstance()
										.getStrByID("smcomm", "UPP1005-000117", null,
												new String[] { fileNames[i] }));
				return;
			}
			if (!filter.accept(files[i])) {
				MessageDialog
						.showErrorDlg(
								this,
								NCLangRes.getInstance().getStrByID("smcomm",
										"UPP1005-000019"),
								NCLangRes
										.getInstance()
										.getStrByID("smcomm", "UPP1005-000118", null,
												new String[] { fileNames[i] }));
				return;
			}
			// The limit is 2 * 1024 = 2048 bytes, so a 2048-byte file passes and a 2049-byte file
			// is rejected.
			if (files[i].length() > 2 * 1024) {
				MessageDialog
						.showErrorDlg(
								this,
								NCLangRes.getInstance().getStrByID("smcomm",
										"UPP1005-000019"),
								NCLangRes
										.getInstance()
										.getStrByID("smcomm", "UPP1005-000119", null,
												new String[] { fileNames[i] }));
				return;
			}
		}
		// One VO is reused for every file, and each pass overwrites its bytes and ID before the
		// insert call.
		CustomMenuIconVO icon = new CustomMenuIconVO();
		for (int i = 0; i < files.length; i++) {
			try {
				FileInputStream in = new FileInputStream(files[i]);
				// The buffer is sized from File.length(), which the check above keeps at no more
				// than 2048, so the int cast cannot truncate.
				byte[] bytes = new byte[(int) files[i].length()];
				in.read(bytes);
				in.close();
				icon.setIcon(bytes);
				// The icon ID is the bare file name without its directory, so "/icons/a.gif" is
				// stored as "a.gif".
				icon.setCIconID(files[i].getName());
				SFServiceFacility.getCustomMenuService().insertIcon(icon);
			} catch (Exception e) {
				// A failed read or insert only reports that one file. The loop goes on with the
				// remaining files, and the dialog still closes afterwards.
				e.printStackTrace();
				MessageDialog.showErrorDlg(this,NCLangRes.getInstance().getStrByID("smcomm",
								"UPP1005-000070"),
						NCLangRes.getInstance().getStrByID("smcomm",
								"UPP1005-000121", null,
								new String[] { fileNames[i] }));
			}
		}
		close();
	}

	public void onSelectFileButtonClicked() {
		// The chooser lists only what ImageFilter accepts, the same filter the OK handler applies
		// to typed paths, and shows an ImagePreview accessory beside the list.
		UIFileChooser fc = new UIFileChooser();
		fc.setFileFilter(new ImageFilter());
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setMultiSelectionEnabled(true);
		fc.setDialogTitle(NCLangRes.getInstance().getStrByID("smcomm",
				"UPP1005-000113"));
		fc.setAccessory(new ImagePreview(fc));
		int result = fc.showOpenDialog(this);
		if (result == JFileChooser.APPROVE_OPTION) {
			File[] files = fc.getSelectedFiles();
			if (files == null || files.length == 0) {
				return;
			}
			// Joins absolute paths with ';', the separator the OK handler splits on; picking two
			// files gives text like "/x/a.gif;/y/b.png".
			StringBuffer fileNames = new StringBuffer();
			fileNames.append(files[0].getAbsolutePath());
			for (int i = 1; i < files.length; i++) {
				fileNames.append(";");
				fileNames.append(files[i].getAbsolutePath());
			}
			// 路径总长度不能超过编辑框的最大长度
			if (fileNames.toString().length() > getFilePathField()
					.getMaxLength()) {
				MessageDialog
						.showErrorDlg(
								this,
								NCLangRes.getInstance().getStrByID("smcomm",
										"UPP1005-000070"),
								NCLangRes
										.getInstance()
										.getStrByID("smcomm", "UPP1005-000123", null,
												new String[] { getFilePathField()
														.getMaxLength()
														+ "" }));
				return;
			}
			// The selection replaces whatever text the field held. Cancelling the chooser, or a
			// selection longer than the limit, leaves the field untouched.
			getFilePathField().setText(fileNames.toString());
		}
	}
}
