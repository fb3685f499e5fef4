/*
 * Shows message history in a two-column table, a type icon and the message text, with each
 * addErrorInfo call putting the new row at the top so the newest is first. Components come from
 * lazy getters, each wrapped in a try that passes failures to handleException. initialize builds
 * the layout, then initTable installs an NCTableModel with an empty data vector and the icon
 * renderer, then addListener wires the buttons. Clear empties the table, while OK, or Enter with
 * OK focused, closes the dialog.
 */
package nc.ui.pub;

import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UITablePane;
import nc.ui.pub.beans.table.NCTableModel;
import nc.ui.pub.hotkey.HotkeyUtil;

public class ErrorHistroyDlg extends UIDialog implements ActionListener {
	private UIButton ivjBtnOK = null;
	private UIPanel ivjPnlButton = null;
	private UITablePane ivjTpHistroy = null;
	private JPanel ivjUIDialogContentPane = null;

	public ErrorHistroyDlg() {
		super();
		initialize();
	}

	public ErrorHistroyDlg(java.awt.Container parent) {
		super(parent);
		initialize();
	}

	public ErrorHistroyDlg(java.awt.Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * The row is [Integer type, message]; the renderer reads the type as 2 error, 1 warning,
	 * anything else hint, so an event of type 1 shows a warning icon in the top row. It needs the
	 * NCTableModel that initTable installs.
	 */
	public void addErrorInfo(nc.ui.pub.beans.event.MessageHistoryEvent msgEvent) {
		Vector rec = new Vector();
		rec.addElement(new Integer(msgEvent.getEventType()));
		rec.addElement(msgEvent.getMessage());
		Vector dataVector = ((NCTableModel) getTpHistroy().getTable().getModel()).getDataVector();
		// The row goes straight into the model's vector, going around the model's methods, so the
		// vector is passed back through setDataVector afterwards.
		dataVector.insertElementAt(rec, 0);
		((NCTableModel) getTpHistroy().getTable().getModel()).setDataVector(dataVector);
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
				// Sets the hotkey character and the localized button text together.
				HotkeyUtil.setHotkeyAndText(ivjBtnOK, 'O', NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000044"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnOK;
	}

	/**
	 * 返回 PnlButton 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIPanel
	 */
	private UIPanel getPnlButton() {
		if (ivjPnlButton == null) {
			try {
				ivjPnlButton = new nc.ui.pub.beans.UIPanel();
				ivjPnlButton.setName("PnlButton");
				ivjPnlButton.setPreferredSize(new java.awt.Dimension(10, 30));
				// Calling this getter inside itself only returns the field already assigned above.
				// Clear is added before OK.
				getPnlButton().add(getBtnClear(), getBtnClear().getName());
				getPnlButton().add(getBtnOK(), getBtnOK().getName());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPnlButton;
	}

	/**
	 * 返回 TpHistroy 特性值。
	 * 
	 * @return nc.ui.pub.beans.UITablePane
	 */
	private UITablePane getTpHistroy() {
		if (ivjTpHistroy == null) {
			try {
				ivjTpHistroy = new nc.ui.pub.beans.UITablePane();
				ivjTpHistroy.setName("TpHistroy");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjTpHistroy;
	}

	/**
	 * 返回 UIDialogContentPane 特性值。
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getUIDialogContentPane() {
		if (ivjUIDialogContentPane == null) {
			try {
				ivjUIDialogContentPane = new javax.swing.JPanel();
				ivjUIDialogContentPane.setName("UIDialogContentPane");
				ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
				// Same self-call pattern: the table fills the center and the button strip sits at
				// the bottom.
				getUIDialogContentPane().add(getTpHistroy(), "Center");
				getUIDialogContentPane().add(getPnlButton(), "South");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIDialogContentPane;
	}

	/**
	 * Receives every failure caught in the getters and initialize; its body is empty, so execution
	 * goes on and a getter returns its field, which stays null if construction failed.
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			setName("ErrorHistroyDlg");
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			setSize(400, 240);
			setTitle(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000060"));
			setContentPane(getUIDialogContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		// These run outside the try, after the components exist, since the listeners and the model
		// are attached to them.
		initTable();
		addListener();
	}

	private void initTable() {
		// 设置列头
		getTpHistroy().getTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		Vector vec = new Vector();
		vec
				.addElement(NCLangRes.getInstance().getStrByID("smcomm", "UC000-0003130"));
		vec.addElement(NCLangRes.getInstance().getStrByID("smcomm", "UC000-0000436"));
		NCTableModel tableModel = new NCTableModel();
		tableModel.setColumnIdentifiers(vec);
		getTpHistroy().getTable().setModel(tableModel);
		getTpHistroy().getTable().setColumnWidth(new int[] { 45, 344 });
		// JTable rebuilds its columns when the model is set, so widths and the renderer must be
		// applied after setModel or they would be lost.
		getTpHistroy().getTable().getColumnModel().getColumn(0).setCellRenderer(m_typeColumnRenderer);
		// Starts with an empty vector so that getDataVector in addErrorInfo has a vector to insert
		// into.
		tableModel.setDataVector(new Vector());
	}

	/**
	 * 启动该应用程序的访问点（仅用于测试）。
	 * 
	 * @param args
	 *            java.lang.String[]
	 */
	public static void main(java.lang.String[] args) {
		try {
			ErrorHistroyDlg aErrorHistroyDlg;
			aErrorHistroyDlg = new ErrorHistroyDlg();
			aErrorHistroyDlg.setModal(true);
			aErrorHistroyDlg.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					// Closing the test window ends the process.
					System.exit(0);
				}
			});
			aErrorHistroyDlg.show();
			java.awt.Insets insets = aErrorHistroyDlg.getInsets();
			aErrorHistroyDlg.setSize(aErrorHistroyDlg.getWidth() + insets.left + insets.right, aErrorHistroyDlg
					.getHeight()
					+ insets.top + insets.bottom);
			aErrorHistroyDlg.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * 记录消息类型列的渲染器
	 */
	DefaultTableCellRenderer m_typeColumnRenderer = new DefaultTableCellRenderer() {
		private javax.swing.ImageIcon m_errorIcon = null;

		// Each icon is loaded once from the classpath. A missing resource makes the ImageIcon
		// constructor fail, which is caught here and leaves the field null, so the next call tries
		// again.
		private javax.swing.ImageIcon getErrorIcon() {
			if (m_errorIcon == null) {
				try {
					m_errorIcon = new javax.swing.ImageIcon(getClass().getResource("/images/v5control/error_mini.gif"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return m_errorIcon;
		}

		private javax.swing.ImageIcon m_warningIcon = null;

		private javax.swing.ImageIcon getWarningIcon() {
			if (m_warningIcon == null) {
				try {
					m_warningIcon = new javax.swing.ImageIcon(getClass().getResource(
							"/images/v5control/warning_mini.gif"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return m_warningIcon;
		}

		private javax.swing.ImageIcon m_hintIcon = null;

		private javax.swing.ImageIcon getHintIcon() {
			if (m_hintIcon == null) {
				try {
					m_hintIcon = new javax.swing.ImageIcon(getClass().getResource("/images/v5control/hint_mini.gif"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return m_hintIcon;
		}

		public void setValue(Object value) {
			// Values that are not Numbers count as 0 and get the hint icon, while Integer 2 gets
			// the error icon.
			int cellValue = value instanceof Number ? ((Number) value).intValue() : 0;
			// 2: error, 1: warning, otherwise hint
			if (cellValue == 2)
				setIcon(getErrorIcon());
			else if (cellValue == 1)
				setIcon(getWarningIcon());
			else
				setIcon(getHintIcon());

			// Clears the text so the column shows only the icon and not the number.
			setText("");
		}
	};

	private UIButton ivjBtnClear = null;

	/**
	 * 返回 BtnClear 特性值。
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnClear() {
		if (ivjBtnClear == null) {
			try {
				ivjBtnClear = new nc.ui.pub.beans.UIButton();
				ivjBtnClear.setName("BtnClear");
				HotkeyUtil.setHotkeyAndText(ivjBtnClear, 'C', NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000061"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjBtnClear;
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		if (e.getSource() == getBtnOK()) {
			closeOK();
		} else if (e.getSource() == getBtnClear()) {
			((NCTableModel) getTpHistroy().getTable().getModel()).setDataVector(new Vector());
			getTpHistroy().getTable().repaint();
		}
	}

	private void addListener() {
		getBtnClear().addActionListener(this);
		getBtnOK().addActionListener(this);
		// Enter while OK has focus closes the dialog just as a click would.
		getBtnOK().addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e) {
				if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
					closeOK();
				}
			}
		});
	}

	public void showDialog() {
		// OK gets focus before the modal dialog opens, so Enter closes it at once.
		this.getBtnOK().requestFocus();
		this.showModal();
	}
}
