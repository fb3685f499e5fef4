/*
 * A dialog for picking a flowchart icon, with an icon panel above OK, Cancel and load buttons. The
 * load button opens a multi-select chooser limited to directories and .jpg, .jpeg and .gif files.
 * It reads each chosen file fully into bytes and builds one record per file with the file name,
 * the bytes and the product ID set through setProductID. It then passes the array to the panel,
 * which saves and lists the records. OK closes the dialog only when the panel has a selection and
 * otherwise shows a hint; Cancel closes without checking. Every constructor runs initialize, and
 * callers read the choice through getSelectedIcon.
 */
package nc.ui.sm.flowcharticon;

import java.awt.FlowLayout;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.filechooser.FileFilter;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIFileChooser;
import nc.ui.pub.beans.UIPanel;
import nc.vo.sm.flowcharticon.FlowchartIconVO;

public class FlowchartIconDlg extends UIDialog
implements java.awt.event.ActionListener {

	private UIButton ivjBtnCancel = null;

	private UIButton ivjBtnLoadIcon = null;

	private UIButton ivjBtnOK = null;

	private FlowcharIconPanel ivjFlowChartIconPanel = null;

	private UIPanel ivjPnlBtns = null;

	private FlowLayout ivjPnlBtnsFlowLayout = null;

	private javax.swing.JPanel ivjUIDialogContentPane = null;
	/**
	 * Copied onto each record the load button creates; it stays null unless setProductID is called
	 * before loading.
	 */
	private String sProductID;
	/**
	 * Folder the file chooser opens in; it starts at the working directory and then follows the
	 * last approved load.
	 */
	private String sCurrDir = ".";

	public String getProductID() {
		return sProductID;
	}

	public void setProductID(String sProductID) {
		this.sProductID = sProductID;
	}

	/**
	 * FlowchartIconDlg 构造子注解。
	 */
	public FlowchartIconDlg() {
		super();
		initialize();
	}

	/**
	 * FlowchartIconDlg 构造子注解。
	 * 
	 * @param parent
	 *            java.awt.Container
	 */
	public FlowchartIconDlg(java.awt.Container parent) {
		super(parent);
		initialize();
	}

	/**
	 * FlowchartIconDlg 构造子注解。
	 * 
	 * @param parent
	 *            java.awt.Container
	 * @param title
	 *            java.lang.String
	 */
	public FlowchartIconDlg(java.awt.Container parent, String title) {
		super(parent, title);
		initialize();
	}

	/**
	 * FlowchartIconDlg 构造子注解。
	 * 
	 * @param owner
	 *            java.awt.Frame
	 */
	public FlowchartIconDlg(java.awt.Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * FlowchartIconDlg 构造子注解。
	 * 
	 * @param owner
	 *            java.awt.Frame
	 * @param title
	 *            java.lang.String
	 */
	public FlowchartIconDlg(java.awt.Frame owner, String title) {
		super(owner, title);
		initialize();
	}

	/**
	 * actionPerformed 方法注解。
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// All three buttons share this listener, so the event source decides which action runs.
		Object o = e.getSource();

		if (o.equals(getBtnLoadIcon())) {
			doActionBtnLoadIcon(e);
		} else if (o.equals(getBtnOK())) {
			doActionBtnOK(e);
		} else if (o.equals(getBtnCancel())) {
			this.closeCancel();
		}
	}

	/**
	 * doActionBtnLoadIcon 方法注解。
	 */
	private void doActionBtnLoadIcon(java.awt.event.ActionEvent e) {
		UIFileChooser fileDlg = new UIFileChooser();
		// Multi-selection lets several files be inserted with a single service call through the
		// array form of insertNewIcon.
		fileDlg.setMultiSelectionEnabled(true);
		fileDlg.setCurrentDirectory(new File(sCurrDir));
		fileDlg.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				// Directories must pass the filter so the user can browse into them; the extension
				// test works on the lowercased name, so a file ending in .JPG or .Gif is accepted.
				return f.isDirectory()
						|| f.getName().toLowerCase().endsWith(".jpg")
						|| f.getName().toLowerCase().endsWith(".jpeg")
						|| f.getName().toLowerCase().endsWith(".gif");
			}

			public String getDescription() {
				return "*.jpg & *.jpeg & *.gif";
			}
		});
		if (fileDlg.showOpenDialog(this) == UIFileChooser.APPROVE_OPTION) {
			File[] selFile = fileDlg.getSelectedFiles();
			// No files from an approved dialog means nothing to insert.
			if (selFile == null || selFile.length == 0)
				return;
			// For example, choosing icons/a.gif and icons/b.gif makes icons the starting folder
			// for the next load.
			sCurrDir = selFile[0].getParent();

			FlowchartIconVO[] iconVos = new FlowchartIconVO[selFile.length];
			FileInputStream fin = null;
			try {
				// 读取图标文件，并转换成字节数组
				for (int i = 0; i < selFile.length; i++) {
					// Each file is opened, read to the end and closed in turn; fin is set to null
					// after each close, so the finally block only closes a stream left open by a
					// failed read.
					fin = new FileInputStream(selFile[i]);

					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					int len = -1;
					byte[] buf = new byte[1024];
					// Reads in 1024-byte chunks until read returns -1; a 2500-byte file takes
					// reads of 1024, 1024 and 452 bytes before the -1.
					while ((len = fin.read(buf)) != -1) {
						baos.write(buf, 0, len);
					}
					fin.close();
					fin = null;

					// The new record has no primary key yet; the panel sets it from the keys the
					// service returns.
					iconVos[i] = new FlowchartIconVO();
					iconVos[i].setName(selFile[i].getName());
					iconVos[i].setIconBytes(baos.toByteArray());
					iconVos[i].setProductID(getProductID());
				}

				// Insertion starts only after every file has been read, so an exception on any
				// file means none of the chosen files are inserted.
				getFlowChartIconPanel().insertNewIcon(iconVos);

			} catch (Exception ee) {
				ee.printStackTrace();
			} finally {
				try {
					if (fin != null)
						fin.close();
				} catch (Exception ex) {
				}
			}
		}
	}

	/**
	 * doActionBtnOK 方法注解。
	 */
	private void doActionBtnOK(java.awt.event.ActionEvent event) {
		// The panel's getSelectedIcon may load the image bytes here, so a later call to this
		// dialog's getSelectedIcon returns the same record with its bytes already loaded.
		FlowchartIconVO selVo = getFlowChartIconPanel().getSelectedIcon();
		if (selVo != null) {
			// The dialog closes with OK only while an icon is selected; otherwise a hint dialog
			// keeps it open.
			closeOK();
		} else {
			MessageDialog
					.showHintDlg(
							this,
							NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000055"),
							NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000086"));
		}
	}

	/**
	 * 返回 BtnCancel 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnCancel() {
		if (ivjBtnCancel == null) {
			try {
				ivjBtnCancel = new nc.ui.pub.beans.UIButton();
				ivjBtnCancel.setName("BtnCancel");
				ivjBtnCancel.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UC001-0000008"));
				ivjBtnCancel.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnCancel;
	}

	/**
	 * 返回 BtnLoadIcon 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnLoadIcon() {
		if (ivjBtnLoadIcon == null) {
			try {
				ivjBtnLoadIcon = new nc.ui.pub.beans.UIButton();
				ivjBtnLoadIcon.setName("BtnLoadIcon");
				ivjBtnLoadIcon.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000087"));
				ivjBtnLoadIcon.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnLoadIcon;
	}

	/**
	 * 返回 BtnOK 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnOK() {
		if (ivjBtnOK == null) {
			try {
				ivjBtnOK = new nc.ui.pub.beans.UIButton();
				ivjBtnOK.setName("BtnOK");
				ivjBtnOK.setText(NCLangRes.getInstance().getStrByID("flowdesk", "UC001-0000044"));
				ivjBtnOK.addActionListener(this);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOK;
	}

	/**
	 * 返回 FlowChartIconPanel 特性值。
	 * 
	 * @return nc.ui.sm.flowcharticon.FlowcharIconPanel
	 */
	private FlowcharIconPanel getFlowChartIconPanel() {
		if (ivjFlowChartIconPanel == null) {
			try {
				ivjFlowChartIconPanel = new nc.ui.sm.flowcharticon.FlowcharIconPanel();
				ivjFlowChartIconPanel.setName("FlowChartIconPanel");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjFlowChartIconPanel;
	}

	/**
	 * 返回 PnlBtns 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private nc.ui.pub.beans.UIPanel getPnlBtns() {
		if (ivjPnlBtns == null) {
			try {
				ivjPnlBtns = new nc.ui.pub.beans.UIPanel();
				ivjPnlBtns.setName("PnlBtns");
				ivjPnlBtns.setPreferredSize(new java.awt.Dimension(10, 50));
				// Uses the 20-pixel horizontal gap between buttons in this 50-pixel-high row.
				ivjPnlBtns.setLayout(getPnlBtnsFlowLayout());
				// Buttons appear left to right in the order added: OK, Cancel, then load.
				getPnlBtns().add(getBtnOK(), getBtnOK().getName());
				getPnlBtns().add(getBtnCancel(), getBtnCancel().getName());
				getPnlBtns().add(getBtnLoadIcon(), getBtnLoadIcon().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnlBtns;
	}

	/**
	 * 返回 PnlBtnsFlowLayout 特性值。
	 * 
	 * @return java.awt.FlowLayout
	 */
	private java.awt.FlowLayout getPnlBtnsFlowLayout() {
		java.awt.FlowLayout ivjPnlBtnsFlowLayout = null;
		try {
			/* 创建部件 */
			ivjPnlBtnsFlowLayout = new java.awt.FlowLayout();
			ivjPnlBtnsFlowLayout.setHgap(20);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		return ivjPnlBtnsFlowLayout;
	}

	/**
	 * Delegates to the panel, so the result is the list's current selection, or null when nothing
	 * is selected.
	 */
	public FlowchartIconVO getSelectedIcon() {
		return getFlowChartIconPanel().getSelectedIcon();
	}

	/**
	 * 返回 UIDialogContentPane 特性值。
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane
						.setLayout(new java.awt.BorderLayout());
				// The buttons run along the bottom and the icon panel takes the remaining space.
				getUIDialogContentPane().add(getPnlBtns(), "South");
				getUIDialogContentPane().add(getFlowChartIconPanel(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	/**
	 * handleException 方法注解。
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			setName("FlowchartIconDlg");
			// Closing the dialog through its window control disposes of it.
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
			// Of the 300-pixel height, the button row takes 50 pixels and the icon panel gets the
			// rest.
			setSize(450, 300);
			setContentPane(getUIDialogContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

	}

	/**
	 * The main entry point - starts the part when it is run as an application
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			FlowchartIconDlg aFlowchartIconDlg;
			aFlowchartIconDlg = new FlowchartIconDlg();
			// Modal, so setVisible blocks until the dialog closes; clicking the window's close
			// control exits the JVM.
			aFlowchartIconDlg.setModal(true);
			aFlowchartIconDlg
					.addWindowListener(new java.awt.event.WindowAdapter() {
						public void windowClosing(java.awt.event.WindowEvent e) {
							System.exit(0);
						};
					});
			// The dialog's insets are added to its 450 by 300 size to make room for the window
			// border.
			java.awt.Insets insets = aFlowchartIconDlg.getInsets();
			aFlowchartIconDlg.setSize(aFlowchartIconDlg.getWidth()
					+ insets.left + insets.right, aFlowchartIconDlg.getHeight()
					+ insets.top + insets.bottom);
			aFlowchartIconDlg.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}
}
