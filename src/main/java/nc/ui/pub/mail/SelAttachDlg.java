/*
 * Lets the user edit a list of AttachmentVO in a dialog. The list is seeded from the constructor
 * argument, Add reads a chosen file fully into a new AttachmentVO, Delete removes the selected
 * entry, and OK or Cancel close the dialog. The caller reads the result with getAttachs after the
 * dialog closes. initialize starts a chain of lazy getters through getUIDialogContentPane, and
 * each button is wired to actionPerformed on this dialog.
 */
package nc.ui.pub.mail;

import nc.vo.pub.mail.AttachmentVO;

public class SelAttachDlg extends nc.ui.pub.beans.UIDialog
		implements
			java.awt.event.ActionListener {
	private nc.ui.pub.beans.UIButton ivjBtnAdd = null;
	private nc.ui.pub.beans.UIButton ivjBtnCancel = null;
	private nc.ui.pub.beans.UIButton ivjBtnDelete = null;
	private nc.ui.pub.beans.UIButton ivjBtnOK = null;
	private javax.swing.JPanel ivjUIDialogContentPane = null;
	private nc.ui.pub.beans.UIList ivjUIListAttachs = null;
	private nc.ui.pub.beans.UIPanel ivjUIPanel1 = null;
	private nc.ui.pub.beans.UIScrollPane ivjUIScrollPane1 = null;
	public SelAttachDlg() {
		super();
		initialize();
	}

	public SelAttachDlg(java.awt.Container parent,String title,AttachmentVO[] attaches){
		super(parent,title);
		initialize();
		// A null array counts as zero attachments, so the list starts empty.
		int count = attaches == null? 0 : attaches.length;
		// initialize must run before this cast, because getUIListAttachs installs the
		// DefaultListModel that the add and remove calls rely on.
		javax.swing.DefaultListModel model = (javax.swing.DefaultListModel)getUIListAttachs().getModel();
		for(int i = 0;i<count;i++){
			model.addElement(attaches[i]);
		}
	}
	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		Object source = e.getSource();

		// The getters return the cached buttons, so the source matches the same instance that
		// registered this listener.
		if (source.equals(getBtnOK())) {
			closeOK();
		} else if (source.equals(getBtnCancel())) {
			closeCancel();
		} else if (source.equals(getBtnAdd())) {
			doAddAttach();
		} else if (source.equals(getBtnDelete())) {
			doDeleteattach();
		}
	}
	private void doAddAttach() {
		nc.ui.pub.beans.UIFileChooser fileDlg = new nc.ui.pub.beans.UIFileChooser();
		// The chooser opens in the process's working directory.
		fileDlg.setCurrentDirectory(new java.io.File("."));
		if (fileDlg.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
			java.io.File selFile = fileDlg.getSelectedFile();
			if (selFile == null)
				return;
			String fileName = selFile.getName();
			java.io.FileInputStream fin = null;
			try {
				fin = new java.io.FileInputStream(selFile);
				java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
				int len = -1;
				byte[] buf = new byte[1024];
				// Reads in 1024-byte chunks until read returns -1. A 2500-byte file takes reads of
				// 1024, 1024 and 452, giving a 2500-byte content array.
				while ((len = fin.read(buf)) != -1)
					baos.write(buf, 0, len);
				// The whole file is held in memory, and only the file name, not its path, is
				// stored with it.
				AttachmentVO vo = new AttachmentVO();
				vo.setFileName(fileName);
				vo.setFileContent(baos.toByteArray());
				((javax.swing.DefaultListModel)getUIListAttachs().getModel()).addElement(vo);
			} catch (Exception e) {
				// On any read error nothing is added to the list; the finally block still closes
				// the stream.
				return;
			} finally {
				if (fin != null) {
					try {
						fin.close();
					} catch (java.io.IOException ex) {
					}
				}
			}
		}
	}

	private void doDeleteattach() {
		int selIndex = getUIListAttachs().getSelectedIndex();
		// With no selection the index is -1 and the list stays as it is.
		if (selIndex == -1)
			return;
		javax.swing.DefaultListModel model = (javax.swing.DefaultListModel)getUIListAttachs().getModel();
		model.remove(selIndex);
	}
	public AttachmentVO[] getAttachs(){
		javax.swing.DefaultListModel model = (javax.swing.DefaultListModel)getUIListAttachs().getModel();
		int size = model.getSize();
		// An empty list yields a zero-length array, never null; otherwise copyInto fills the array
		// in list order.
		AttachmentVO[] attachs = new AttachmentVO[size];
		if(size >0)
			model.copyInto(attachs);
		return attachs;
	}
	private nc.ui.pub.beans.UIButton getBtnAdd() {
		if (ivjBtnAdd == null) {
			try {
				ivjBtnAdd = new nc.ui.pub.beans.UIButton();
				ivjBtnAdd.setName("BtnAdd");
				ivjBtnAdd.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000084")/* 添加(&A) */);
				ivjBtnAdd.setBounds(22, 55, 105, 22);
				ivjBtnAdd.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnAdd;
	}
	private nc.ui.pub.beans.UIButton getBtnCancel() {
		if (ivjBtnCancel == null) {
			try {
				ivjBtnCancel = new nc.ui.pub.beans.UIButton();
				ivjBtnCancel.setName("BtnCancel");
				ivjBtnCancel.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("common","UC001-0000008")/* 取消 */);
				ivjBtnCancel.setBounds(22, 224, 105, 22);
				ivjBtnCancel.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCancel;
	}
	private nc.ui.pub.beans.UIButton getBtnDelete() {
		if (ivjBtnDelete == null) {
			try {
				ivjBtnDelete = new nc.ui.pub.beans.UIButton();
				ivjBtnDelete.setName("BtnDelete");
				ivjBtnDelete.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000085")/* 删除(&D) */);
				ivjBtnDelete.setBounds(22, 103, 105, 22);
				ivjBtnDelete.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnDelete;
	}
	private nc.ui.pub.beans.UIButton getBtnOK() {
		if (ivjBtnOK == null) {
			try {
				ivjBtnOK = new nc.ui.pub.beans.UIButton();
				ivjBtnOK.setName("BtnOK");
				ivjBtnOK.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("common","UC001-0000044")/* 确定 */);
				ivjBtnOK.setBounds(22, 185, 105, 22);
				ivjBtnOK.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOK;
	}
	private javax.swing.JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane
						.setLayout(new java.awt.BorderLayout());
				// The field is already assigned above, so this nested getter call returns the same
				// panel instead of building another.
				getUIDialogContentPane().add(getUIScrollPane1(),
						java.awt.BorderLayout.CENTER);
				getUIDialogContentPane()
						.add(getUIPanel1(), java.awt.BorderLayout.EAST);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}
	private nc.ui.pub.beans.UIList getUIListAttachs() {
		if (ivjUIListAttachs == null) {
			try {
				ivjUIListAttachs = new nc.ui.pub.beans.UIList();
				ivjUIListAttachs.setName("UIListAttachs");
				ivjUIListAttachs.setBounds(0, 0, 160, 120);
				// A DefaultListModel is set here so the constructor, the add and delete handlers
				// and getAttachs can cast getModel to it.
				ivjUIListAttachs.setModel(new javax.swing.DefaultListModel());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIListAttachs;
	}
	private nc.ui.pub.beans.UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new nc.ui.pub.beans.UIPanel();
				ivjUIPanel1.setName("UIPanel1");
				ivjUIPanel1
						.setPreferredSize(new java.awt.Dimension(150, 10));
				ivjUIPanel1.setLayout(null);
				getUIPanel1().add(getBtnAdd(), getBtnAdd().getName());
				getUIPanel1().add(getBtnDelete(), getBtnDelete().getName());
				getUIPanel1().add(getBtnOK(), getBtnOK().getName());
				getUIPanel1().add(getBtnCancel(),
						getBtnCancel().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}
	private nc.ui.pub.beans.UIScrollPane getUIScrollPane1() {
		if (ivjUIScrollPane1 == null) {
			try {
				ivjUIScrollPane1 = new nc.ui.pub.beans.UIScrollPane();
				ivjUIScrollPane1.setName("UIScrollPane1");
				getUIScrollPane1().setViewportView(getUIListAttachs());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIScrollPane1;
	}
	private void handleException(java.lang.Throwable exception) {
	}
	private void initialize() {
		try {
			setName("SelAttachDlg");
			// Closing the window disposes the dialog.
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(404, 323);
			setContentPane(getUIDialogContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * 启动程序。
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			SelAttachDlg aSelAttachDlg;
			aSelAttachDlg = new SelAttachDlg();
			// Modal, so show blocks until the dialog closes; the listener below ends the process
			// when the window is closed.
			aSelAttachDlg.setModal(true);
			aSelAttachDlg
					.addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(java.awt.event.WindowEvent e) {
							System.exit(0);
						};
					});
			aSelAttachDlg.show();
			java.awt.Insets insets = aSelAttachDlg.getInsets();
			aSelAttachDlg.setSize(aSelAttachDlg.getWidth() + insets.left
					+ insets.right, aSelAttachDlg.getHeight() + insets.top
					+ insets.bottom);
			aSelAttachDlg.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}
}
