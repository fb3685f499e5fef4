/*
 * Shows a read-only table of user sessions for a given vector of users, listing data source, user
 * code, user name and client IP. Each constructor stores the vector and calls initialize, which
 * lazily builds the content pane and table pane, installs a four-column model, then calls
 * setTableData. setTableData passes the vector to the user auth service, keeps the returned vector
 * in m_vUsers and adds one row for each UserAndDSNameVO in it.
 */
package nc.ui.sm.userauth;

import java.awt.Container;
import java.awt.Frame;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UITable;
import nc.ui.pub.beans.UITablePane;
import nc.vo.sm.UserVO;
import nc.vo.sm.userauth.UserAndDSNameVO;

public class DetailDlg extends UIDialog {
	private JPanel ivjUIDialogContentPane = null;
	private UITablePane ivjUITablePane1 = null;
	/**
	 * Holds the users passed in, then the detail vector returned by the service; while null, no
	 * service call is made and no rows are added.
	 */
	Vector m_vUsers = null;

	/**
	 * Leaves m_vUsers null, so the table has no rows; main uses this form.
	 */
	public DetailDlg() {
		super();
		initialize();
	}

	public DetailDlg(Container parent, String title, Vector users) {
		super(parent, title);
		m_vUsers = users;
		initialize();
	}

	public DetailDlg(Frame owner, String title, Vector users) {
		super(owner, title);
		m_vUsers = users;
		initialize();
	}

	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
				// This getter call returns the panel just assigned, since the field is no longer
				// null.
				getUIDialogContentPane().add(getUITablePane1(), "Center");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	private UITablePane getUITablePane1() {
		if (ivjUITablePane1 == null) {
			try {
				ivjUITablePane1 = new UITablePane();
				ivjUITablePane1.setName("UITablePane1");
				// The field is set before this call, so the getter used inside setTableModel
				// returns this pane instead of building another.
				setTableModel();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUITablePane1;
	}

	private void handleException(java.lang.Throwable exception) {
	}

	private void initialize() {
		try {
			setName("DetailDlg");
			setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
			setSize(432, 291);
			setContentPane(getUIDialogContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// Runs after the content pane exists, because it casts the table's model to the
		// DefaultTableModel installed by setTableModel.
		setTableData();
	}

	public static void main(java.lang.String[] args) {
		try {
			DetailDlg aDetailDlg;
			aDetailDlg = new DetailDlg();
			aDetailDlg.setModal(true);
			aDetailDlg.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});

			// After showing, the size is widened by the window insets, so the content area keeps
			// about the 432 by 291 set in initialize.
			aDetailDlg.show();
			java.awt.Insets insets = aDetailDlg.getInsets();
			aDetailDlg.setSize(aDetailDlg.getWidth() + insets.left
					+ insets.right, aDetailDlg.getHeight() + insets.top
					+ insets.bottom);
			aDetailDlg.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog " + "的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	private void setTableData() {
		UITable table = getUITablePane1().getTable();
		DefaultTableModel model = (DefaultTableModel) table.getModel();

		int n = model.getRowCount();
		for (int i = 0; i < n; i++) {
			model.removeRow(i);
			model.fireTableRowsDeleted(i, i);
		}
		if (m_vUsers != null) {
			try {
				// The service's vector replaces the one passed in; the loop below reads each of
				// its elements as a UserAndDSNameVO.
				m_vUsers = SFServiceFacility.getUserAuthService().getUserDetail(m_vUsers);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			n = m_vUsers.size();
			for (int i = 0; i < n; i++) {
				UserAndDSNameVO vo = (UserAndDSNameVO) m_vUsers.get(i);
				String dsName = vo.getDSName();
				UserVO user = vo.getUser();
				Vector v = new Vector();
				// A blank data-source name is shown as a localized text instead of an empty cell.
				if (dsName.trim().equals(""))
					v.add(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPPuserauth-000000"));
				else
					v.add(dsName);
				v.add(user.getUserCode());
				v.add(user.getUserName());
				String ip = vo.getClientIP();
				if ("127.0.0.1".equals(ip))
					v.add(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm",
							"UPPuserauth-000001"));
				else
					v.add(ip);
				model.addRow(v);
				model.fireTableRowsInserted(i, i);
			}
		}
	}

	private void setTableModel() {
		UITable table = getUITablePane1().getTable();
		// Column titles come from localized resource strings, and their count fixes the column
		// count at four; no cell can be edited.
		table.setModel(new DefaultTableModel() {
			String[] titles = {
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPuserauth-000002"),
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPuserauth-000003"),
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UC000-0002945"),
					nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm", "UPPuserauth-000004")
			};

			public String getColumnName(int col) {
				return titles[col];
			}

			public int getColumnCount() {
				return titles.length;
			}

			public boolean isCellEditable(int row, int column) {
				return false;
			}
		});
	}
}
