/*
 * Shows a frame listing module authorizations with module code, authorized count and current user
 * count, with buttons to open details, refresh or close. initialize builds an absolute-layout
 * content pane holding the table and three buttons, then fills the table from getUserAuthVOs,
 * which fetches all records from the user auth service once and caches them in userAuthVOs.
 * Refresh clears that cache so the next fill fetches again. Detail opens a DetailDlg with the
 * users of the selected record.
 */
package nc.ui.sm.userauth;

import java.util.Vector;

import javax.swing.JPanel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIFrame;
import nc.ui.pub.beans.UITable;
import nc.ui.pub.beans.UITablePane;
import nc.ui.pub.beans.table.VOTableModel;
import nc.ui.pub.hotkey.HotkeyUtil;
import nc.vo.sm.userauth.UserAuthVO;

public class UserAuthFram extends UIFrame {
	/**
	 * Set by getInstance on its first call and returned by it afterwards; getStaticInstance reads
	 * it without creating a frame.
	 */
	private static UserAuthFram instance = null;
	private UIButton ivjBtnClose = null;
	private UIButton ivjBtnRefresh = null;
	private JPanel ivjUIFrameContentPane = null;
	private UITablePane ivjUITablePane1 = null;
	/**
	 * Cache of the service result; null means not loaded yet or the last fetch failed, and the
	 * next getUserAuthVOs call fetches again.
	 */
	UserAuthVO[] userAuthVOs = null;
	private UIButton ivjBtnDetail = null;

	public UserAuthFram() {
		super();
		initialize();
	}

	/**
	 * Hides the frame, then releases its native window resources.
	 */
	public void closeMe() {
		setVisible(false);
		dispose();
	}

	private void doDetail() {
		UITable table = getUITablePane1().getTable();
		int index = table.getSelectedRow();
		// getSelectedRow gives -1 when no row is selected, so a hint dialog is shown and no
		// details dialog opens.
		if (index == -1) {
			MessageDialog
					.showHintDlg(
							this,
							nc.ui.ml.NCLangRes.getInstance().getStrByID(
									"smcomm", "UPPuserauth-000005"),
							nc.ui.ml.NCLangRes.getInstance().getStrByID(
									"smcomm", "UPPuserauth-000006"));
			return;
		}
		VOTableModel model = (VOTableModel) table.getModel();
		// The selected row index is used directly as the index into the model's VO list.
		UserAuthVO selVO = (UserAuthVO) model.getVO(index);
		Vector v = selVO.getUsers();
		DetailDlg dlg = new DetailDlg(
				this,
				nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
						"UPPuserauth-000007"), v);
		dlg.showModal();
	}

	private void doRefresh() {
		// Dropping the cache forces setTableData to call the service again rather than reuse the
		// earlier array.
		userAuthVOs = null;
		setTableData();
	}

	/**
	 * 方法 BtnClose 的访问器。
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnClose() {
		if (ivjBtnClose == null) {
			try {
				ivjBtnClose = new UIButton();
				ivjBtnClose.setName("BtnClose");
				ivjBtnClose.setText(nc.ui.ml.NCLangRes.getInstance()
						.getStrByID("smcomm", "UPPuserauth-000008"));
				HotkeyUtil.setHotkey(ivjBtnClose, 'X');
				// The buttons share x 415 and width 110 and are stacked 32 pixels apart, detail at
				// y 10, refresh at 42 and close at 74, right of the table that ends at x 400.
				ivjBtnClose.setBounds(415, 74, 110, 22);
				ivjBtnClose.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						closeMe();
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnClose;
	}

	/**
	 * 方法 BtnDetail 的访问器。
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnDetail() {
		if (ivjBtnDetail == null) {
			try {
				ivjBtnDetail = new UIButton();
				ivjBtnDetail.setName("BtnDetail");
				ivjBtnDetail.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID(
						"smcomm", "UPPuserauth-000007"));
				HotkeyUtil.setHotkey(ivjBtnDetail, 'I');
				ivjBtnDetail.setBounds(415, 10, 110, 22);
				ivjBtnDetail.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						doDetail();
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnDetail;
	}

	/**
	 * 方法 BtnRefresh 的访问器。
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnRefresh() {
		if (ivjBtnRefresh == null) {
			try {
				ivjBtnRefresh = new UIButton();
				ivjBtnRefresh.setName("BtnRefresh");
				ivjBtnRefresh.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID(
						"smcomm", "UC001-0000009"));
				HotkeyUtil.setHotkey(ivjBtnRefresh, 'R');
				ivjBtnRefresh.setBounds(415, 42, 110, 22);
				ivjBtnRefresh.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						doRefresh();
					}
				});
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnRefresh;
	}

	/**
	 * Creates the frame on the first call and returns that same frame on later calls.
	 */
	public static UserAuthFram getInstance() {
		if (instance == null)
			instance = new UserAuthFram();
		return instance;
	}

	/**
	 * 得到本类的惟一实例，
	 * 但是不要创建它；
	 * @return nc.ui.sm.userauth.UserAuthFram
	 */
	public static UserAuthFram getStaticInstance() {
		return instance;
	}

	/**
	 * 返回 UIFrameContentPane 特性值。
	 * @return javax.swing.JPanel
	 */
	private JPanel getUIFrameContentPane() {
		if (ivjUIFrameContentPane == null) {
			try {
				ivjUIFrameContentPane = new JPanel();
				ivjUIFrameContentPane.setName("UIFrameContentPane");
				// With a null layout, each child is placed only by the bounds set in its getter.
				ivjUIFrameContentPane.setLayout(null);
				getUIFrameContentPane().add(getUITablePane1(),
						getUITablePane1().getName());
				getUIFrameContentPane().add(getBtnClose(), getBtnClose().getName());
				getUIFrameContentPane().add(getBtnRefresh(), getBtnRefresh().getName());
				getUIFrameContentPane().add(getBtnDetail(), getBtnDetail().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIFrameContentPane;
	}

	/**
	 * 方法 UITablePane1 的访问器。
	 * @return nc.ui.pub.beans.UITablePane
	 */
	private UITablePane getUITablePane1() {
		if (ivjUITablePane1 == null) {
			try {
				ivjUITablePane1 = new UITablePane();
				ivjUITablePane1.setName("UITablePane1");
				ivjUITablePane1.setBounds(10, 10, 390, 301);
				setTableModel();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITablePane1;
	}

	private UserAuthVO[] getUserAuthVOs() {
		if (userAuthVOs == null)
			try {
				// On failure the stack trace is printed and the field stays null, so the caller
				// receives null.
				userAuthVOs = SFServiceFacility.getUserAuthService().getAllUserAuth();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		return userAuthVOs;
	}

	private void handleException(java.lang.Throwable exception) {
	}

	private void initialize() {
		try {
			setName("UserAuthFram");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(551, 350);
			setTitle(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
					"UPPuserauth-000009"));
			setContentPane(getUIFrameContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// Loads rows after the content pane is set, because setTableData casts the table's model
		// to the VOTableModel installed by setTableModel.
		setTableData();
	}

	public static void main(java.lang.String[] args) {
		try {
			UserAuthFram aUserAuthFram;
			aUserAuthFram = new UserAuthFram();
			aUserAuthFram.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			// After showing, the size is widened by the window insets, so the content area keeps
			// about the 551 by 350 set in initialize.
			aUserAuthFram.show();
			java.awt.Insets insets = aUserAuthFram.getInsets();
			aUserAuthFram.setSize(aUserAuthFram.getWidth() + insets.left
					+ insets.right, aUserAuthFram.getHeight() + insets.top
					+ insets.bottom);
			aUserAuthFram.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIFrame " + "的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	private void setTableData() {
		VOTableModel model = (VOTableModel) getUITablePane1().getTable().getModel();
		// The table is cleared first, so when the fetch yields null the table is left empty rather
		// than showing old rows.
		model.clearTable();
		UserAuthVO[] vos = getUserAuthVOs();
		if (vos != null)
			model.addVO(vos);
	}

	private void setTableModel() {
		UITable table = getUITablePane1().getTable();
		// The model holds UserAuthVO rows, and its column count and headers come from the three
		// localized titles.
		table.setModel(new VOTableModel(UserAuthVO.class) {
			String[] titles = {
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPPuserauth-000010"),
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPPuserauth-000011"),
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPPuserauth-000012")

			};

			public String getColumnName(int col) {
				return titles[col];
			}

			public int getColumnCount() {
				return titles.length;
			}

			// Column 0 is the module code, 1 the authorized count and 2 the current user count,
			// the counts boxed as Integer; any other column yields null.
			public Object getValueAt(int row, int col) {
				UserAuthVO vo = (UserAuthVO) getVO(row);
				switch (col) {
				case 0:
					return vo.getModulCode();
				case 1:
					return new Integer(vo.getAuthNum());
				case 2:
					return new Integer(vo.getCurrUserCount());
				}
				return null;
			}

			// Declaring Integer for columns 1 and 2 lets the table render them with its number
			// renderer; other columns fall back to Object.
			public Class getColumnClass(int col) {
				switch (col) {
				case 0:
					return String.class;
				case 1:
				case 2:
					return Integer.class;
				}
				return Object.class;
			}
		});

	}
}
