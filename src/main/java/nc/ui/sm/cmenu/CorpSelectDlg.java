/*
 * Dialog that lists, in a two-column table of code and name, the corporations the login service
 * returns for a data source, user code and password, and lets the user pick one. initialize builds
 * the component tree through lazy getters and then calls initData, which fills the table model
 * once, during construction. OK, Cancel or a double-click on a selected row closes the dialog
 * through closeOK or closeCancel. After that, getSelCorp reads the chosen row back as a CorpVO.
 * Throwables caught while building components go to handleException, which does nothing with them.
 */
package nc.ui.sm.cmenu;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UITable;
import nc.ui.pub.beans.UITablePane;
import nc.ui.pub.beans.table.VOTableModel;
import nc.vo.bd.CorpVO;

public class CorpSelectDlg extends UIDialog implements ActionListener {
  private UIButton ivjBtnOK = null;
  private UIPanel ivjBtnPanel = null;
  private JPanel ivjUIDialogContentPane = null;
  private UITablePane ivjUITablePane1 = null;

  /**
   * Login-service arguments read by initData. The four-argument constructor sets them before
   * initialize runs, and the no-argument constructor leaves all three null.
   */
  private String m_dsName = null;
  private String m_userCode = null;
  private String m_userPwd = null;
  private UIButton ivjBtnCancel = null;
  
  public CorpSelectDlg() {
    super();
    initialize();
  }

  public CorpSelectDlg(Container parent, String dsName, String userCode, String userPwd) {
		m_dsName = dsName;
		m_userCode = userCode;
		m_userPwd = userPwd;

    // The fields must already be assigned here, because initialize calls initData, which passes
    // them to the login service.
    initialize();
  }

  public void actionPerformed(ActionEvent e) {
    Object sour = e.getSource();

    // The getters return the same lazily created instances that were added to the button panel, so
    // the identity comparison matches the clicked button.
    if (sour.equals(getBtnOK())) {
      this.closeOK();
    } else if (sour.equals(getBtnCancel())) {
      this.closeCancel();
    }
  }

  private UIButton getBtnCancel() {
    if (ivjBtnCancel == null) {
      try {
        ivjBtnCancel = new UIButton();
        ivjBtnCancel.setName("BtnCancel");
        ivjBtnCancel.setText(NCLangRes.getInstance().getStrByID("smcomm",
            "UC001-0000008"));
        // The button panel uses a null layout, so each button needs absolute bounds. OK sits at
        // x=100 and Cancel at x=223, both 70x22 inside the 28-pixel-high panel.
        ivjBtnCancel.setBounds(223, 3, 70, 22);
        ivjBtnCancel.setActionCommand("BtnCancel");

        ivjBtnCancel.addActionListener(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjBtnCancel;
  }

  private UIButton getBtnOK() {
    if (ivjBtnOK == null) {
      try {
        ivjBtnOK = new UIButton();
        ivjBtnOK.setName("BtnOK");
        ivjBtnOK.setText(NCLangRes.getInstance().getStrByID("smcomm",
            "UC001-0000044"));
        ivjBtnOK.setBounds(100, 3, 70, 22);

        ivjBtnOK.addActionListener(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjBtnOK;
  }

  private UIPanel getBtnPanel() {
    if (ivjBtnPanel == null) {
      try {
        ivjBtnPanel = new UIPanel();
        ivjBtnPanel.setName("BtnPanel");
        ivjBtnPanel.setPreferredSize(new Dimension(10, 28));
        // With a null layout the panel ignores preferred sizes, so the setBounds calls on the
        // buttons decide where they appear.
        ivjBtnPanel.setLayout(null);
        ivjBtnPanel.setMinimumSize(new Dimension(10, 28));
        // This re-entrant getBtnPanel call returns the field at once, because ivjBtnPanel was
        // assigned a few lines above.
        getBtnPanel().add(getBtnOK(), getBtnOK().getName());
        getBtnPanel().add(getBtnCancel(), getBtnCancel().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjBtnPanel;
  }

  public CorpVO getSelCorp() {
    // getSelectedRow gives -1 when nothing is selected. The method then returns null, so callers
    // must handle a cancelled or empty selection.
    int index = getUITablePane1().getTable().getSelectedRow();

    if (index == -1) {
      return null;
    }

    // The cast holds because getUITablePane1 installs a VOTableModel subclass as the table's
    // model.
    VOTableModel model = (VOTableModel) getUITablePane1().getTable()
                         .getModel();

    return (CorpVO) model.getVO(index);
  }

  private JPanel getUIDialogContentPane() {
    if (ivjUIDialogContentPane == null) {
      try {
        ivjUIDialogContentPane = new JPanel();
        ivjUIDialogContentPane.setName("UIDialogContentPane");
        ivjUIDialogContentPane.setLayout(new java.awt.BorderLayout());
        getUIDialogContentPane().add(getBtnPanel(), "South");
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

        UITable table = ivjUITablePane1.getTable();
        // This anonymous model fixes the table to two columns, taken from the length of titles,
        // and maps each CorpVO onto them.
        table.setModel(new VOTableModel(CorpVO.class) {

          String[] titles = {
              NCLangRes.getInstance().getStrByID("smcomm", "UC000-0000417"),
              NCLangRes.getInstance().getStrByID("smcomm", "UC000-0000414")};

          @Override
          public String getColumnName(int col) {
            // Columns 0 and 1 take the localized titles, and any higher index yields null.
            // getColumnCount keeps the table at 2 columns, so in practice only 0 and 1 are asked
            // for.
            if (col <= 1) {
              return titles[col];
            }
            else {
              return null;
            }
          }

          public int getColumnCount() {
            return titles.length;
          }

          @Override
		public Object getValueAt(int row, int col) {
            // Column 0 shows the unit code and column 1 the unit name. Other columns give null.
            CorpVO vo = (CorpVO) super.getVO(row);

            switch (col) {
              case 0:
                return vo.getUnitcode();
              case 1:
                return vo.getUnitname();
              default:
                return null;
            }
          }

        });

        table.addMouseListener(new MouseAdapter() {
          @Override
		public void mouseClicked(MouseEvent e) {
            Object sour = e.getSource();
            int clickCount = e.getClickCount();
            int selIndex = getUITablePane1().getTable().getSelectedRow();

            // A double-click behaves like OK only when the table itself was clicked, a row is
            // selected and the click count is exactly 2. A third rapid click reports 3 and does
            // nothing.
            if ( (sour.equals(getUITablePane1().getTable())) &&
                (selIndex != -1) && (clickCount == 2)) {
              closeOK();
            }
          }
        });

      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }

    return ivjUITablePane1;
  }

  /**
   * Discards the throwable without output, so the catch blocks that call it carry on silently.
   */
  private void handleException(Throwable exception) {
  }

  private void initData() {
    try {
      // If this call throws, the stack trace is printed and the table keeps its current rows. On
      // success, clearTable runs before addVO, so calling initData again replaces the rows instead
      // of appending.
      CorpVO[] corps = SFServiceFacility.getLogin3Service().getValidateCorp(m_dsName,
          m_userCode, m_userPwd);

      ((VOTableModel) getUITablePane1().getTable().getModel()).clearTable();
      ((VOTableModel) getUITablePane1().getTable().getModel()).addVO(corps);
    } catch (Exception e) {
        e.printStackTrace();
    }
  }

  private void initialize() {
    try {
      setName("CorpSelectDlg");
      // Closing the window disposes the dialog instead of only hiding it.
      setDefaultCloseOperation(UIDialog.DISPOSE_ON_CLOSE);
      setSize(400, 240);
      setTitle(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000140"));
      // The lazy getters build the button panel and table here, before initData fills the model.
      setContentPane(getUIDialogContentPane());
      initData();
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  /**
   * Standalone launcher built on the no-argument constructor, so the credentials stay null.
   * Closing the window exits the JVM.
   */
  public static void main(String[] args) {
    try {

      CorpSelectDlg aCorpSelectDlg;
      aCorpSelectDlg = new CorpSelectDlg();
      aCorpSelectDlg.setModal(true);
      aCorpSelectDlg.addWindowListener(new java.awt.event.WindowAdapter() {
        @Override
		public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      aCorpSelectDlg.show();
      // Grows the dialog by its insets so the 400x240 size covers the content area. For example,
      // insets of 4/4/23/4 give 408x267.
      java.awt.Insets insets = aCorpSelectDlg.getInsets();
      aCorpSelectDlg.setSize(aCorpSelectDlg.getWidth() + insets.left + insets.right,
          aCorpSelectDlg.getHeight() + insets.top + insets.bottom);
      aCorpSelectDlg.setVisible(true);
    } catch (Throwable exception) {
      System.err.println("nc.ui.pub.beans.UIDialog 的 main() 中发生异常");
      exception.printStackTrace(System.out);
    }
  }
}
