/*
 * Lists the mail accounts owned by one user and lets them add, edit or delete an account, or mark
 * one as default. Each change is written through the mail service, and then the table is reloaded.
 * Components are built lazily by getter methods, starting from initialize, which installs the
 * content pane. That creates the scroll pane, the table and the buttons, and the table's model is
 * loaded on first access by querying the accounts of currentUser. Every button routes to
 * actionPerformed, which acts on the selected table row and then calls refreshModel so the table
 * matches what the service stored.
 */
package nc.ui.pub.mail;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JPanel;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITablePane;
import nc.vo.pub.lang.UFBoolean;
import nc.vo.pub.mail.AccountVO;

/**
 * 邮件帐户管理对话框
 * currentUser 为邮箱的所有者, 只列出并管理该用户的邮件帐户
 */
public class AccountManageDialog extends UIDialog implements ActionListener {
  private JPanel ivjUIDialogContentPane = null;
  private UIScrollPane ivjUIScrollPane1 = null;
  private UITablePane ivjUITablePane1 = null;
  private UIButton ivjBtnAdd = null;
  private UIButton ivjBtnAttr = null;
  private UIButton ivjBtnClose = null;
  private UIButton ivjBtnDelete = null;
  private UIButton ivjBtnSetDefault = null;
  /**
   * The owner of the accounts shown. It is passed to the account query and to the add dialog, and
   * stays null in constructors that do not take it.
   */
  private String currentUser = null;
  /**
   * Created on the first getModel call and reused afterwards. refreshModel replaces its rows in
   * place instead of building a new model.
   */
  private AccountManageTableModel model = null;

  public AccountManageDialog() {
    super();
    initialize();
  }

  /**
   * Leaves currentUser null and does not call initialize, so this constructor sets no content
   * pane, size or title. The same holds for the constructor taking a Container and title and for
   * both Frame constructors without a user.
   */
  public AccountManageDialog(Container parent) {
    super(parent);
  }

  public AccountManageDialog(Container parent, String title) {
    super(parent, title);
  }

  public AccountManageDialog(Container parent, String title, String current) {
    super(parent, title);
    currentUser = current;
    initialize();
  }

  public AccountManageDialog(Frame owner) {
    super(owner);
  }

  public AccountManageDialog(Frame owner, String title) {
    super(owner, title);
  }

  public AccountManageDialog(Frame owner, String title, String userID) {
    super(owner, title);
    currentUser = userID;
    initialize();
  }

  public AccountManageDialog(String current) {
    super();
    currentUser = current;
    initialize();
  }

  /**
   * @param e java.awt.event.ActionEvent
   */
  public void actionPerformed(ActionEvent e) {

    // The source is compared with equals against each button getter in turn, and a source that
    // matches none of them is ignored.
    Object btn = e.getSource();
    if (btn.equals(getBtnAdd())) {
      NewAccountDialog dlg =
          new NewAccountDialog(
              this,
              NCLangRes
                  .getInstance()
                  .getStrByID("smcomm", "UPPsmcomm-000019"),
              currentUser);
      // The refresh runs after showModal returns, so the table is reloaded from the service after
      // the add dialog closes.
      dlg.showModal();
      getModel().refreshModel();
    } else if (btn.equals(getBtnAttr())) {
      int i = getUITablePane1().getTable().getSelectedRow();
      // getSelectedRow gives -1 when no row is selected. The edit, delete and set-default branches
      // all return silently in that case.
      if (i == -1) {
        return;
      }
      try {
        // Row i of the table maps to the model's i-th value object. The edit dialog receives that
        // AccountVO rather than the user ID.
        AccountVO vo = (AccountVO) getModel().getVO(i);
        NewAccountDialog dlg =
            new NewAccountDialog(
                this,
                vo.getUsername()
                    + NCLangRes
                        .getInstance()
                        .getStrByID("smcomm", "UPPsmcomm-000020"),
                vo);
        dlg.showModal();
        getModel().refreshModel();
      } catch (Exception ex) {
        handleException(ex);
      }

    } else if (btn.equals(getBtnClose())) {
      this.closeOK();
    } else if (btn.equals(getBtnDelete())) {
      int i = getUITablePane1().getTable().getSelectedRow();
      if (i == -1) {
        return;
      }
      // Deletion goes ahead unless the user picks cancel in the confirmation dialog.
      if (MessageDialog.showOkCancelDlg(
              this,
              NCLangRes
                  .getInstance()
                  .getStrByID("smcomm", "UPPsmcomm-000021"),
              NCLangRes
                  .getInstance()
                  .getStrByID(
                      "smcomm", "UPPsmcomm-000022"))
          == MessageDialog.ID_CANCEL) {
        return;
      }
      try {
        // vo is fetched before the delete, and its default flag is read from this object
        // afterwards, because the refreshed model no longer holds that row.
        AccountVO vo = (AccountVO) getModel().getVO(i);
        SFServiceFacility.getMailService().deleteAccount(vo);
        getModel().refreshModel();
        // 删除的是默认帐户时, 将第一个帐户设为默认
        if (vo.getIsdefault().booleanValue() && getModel().getRowCount() > 0) {
          AccountVO newVO = (AccountVO) getModel().getVO(0);
          newVO.setIsdefault(new UFBoolean("Y"));
          SFServiceFacility.getMailService().updateAccount(newVO);
          getModel().refreshModel();
        }
      } catch (Exception ex) {
        handleException(ex);
      }

    } else if (btn.equals(getBtnSetDefault())) {
      int i = getUITablePane1().getTable().getSelectedRow();
      if (i == -1) {
        return;
      }
      try {
        // Collects only the accounts whose flag changes. The selected row is set to Y and
        // included, each other row currently Y is set to N and included, and rows already N are
        // left out. Example: with A (default), B and C and C selected, the array sent in one
        // updateAccountArray call is [A set to N, C set to Y].
        int n = getModel().getRowCount();
        Vector v = new Vector();
        for (int j = 0; j < n; j++) {
          AccountVO vo = (AccountVO) getModel().getVO(j);
          if (j == i) {
            vo.setIsdefault(new UFBoolean('Y'));
            v.add(vo);
          } else {
            if (i != j && vo.getIsdefault().equals(new UFBoolean("Y"))) {
              vo.setIsdefault(new UFBoolean('N'));
              v.add(vo);
            }
          }
        }
        if (v.size() > 0) {
          AccountVO vos[] = new AccountVO[v.size()];
          v.copyInto(vos);
          SFServiceFacility.getMailService().updateAccountArray(vos);
        }
        // Reloads so the default marker column shows the flags as stored.
        getModel().refreshModel();
      } catch (Exception ex) {
        handleException(ex);
      }
    }

  }

  /**
   * 返回 BtnAdd 特性值。
   * @return nc.ui.pub.beans.UIButton
   */
  private UIButton getBtnAdd() {
    // Builds the button on the first call; later calls return the same instance.
    if (ivjBtnAdd == null) {
      try {
        ivjBtnAdd = new UIButton();
        ivjBtnAdd.setName("BtnAdd");
        ivjBtnAdd.setText(
            NCLangRes
                .getInstance()
                .getStrByID("smcomm", "UPPsmcomm-000015"));
        // All buttons share x 274 and size 105 by 22, stacked 41 pixels apart from the top: BtnAdd
        // at 19, BtnAttr at 60, BtnSetDefault at 101, BtnDelete at 142 and BtnClose at 183.
        ivjBtnAdd.setBounds(274, 19, 105, 22);
        // The field is already assigned at this point, so the getter returns the new button
        // instead of recursing. The dialog registers itself as the button's listener.
        getBtnAdd().addActionListener(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBtnAdd;
  }

  /**
   * 返回 BtnAttr 特性值。
   * @return nc.ui.pub.beans.UIButton
   */
  private UIButton getBtnAttr() {
    if (ivjBtnAttr == null) {
      try {
        ivjBtnAttr = new UIButton();
        ivjBtnAttr.setName("BtnAttr");
        ivjBtnAttr.setText(
            NCLangRes
                .getInstance()
                .getStrByID("common", "UC000-0001652"));
        ivjBtnAttr.setBounds(274, 60, 105, 22);
        getBtnAttr().addActionListener(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBtnAttr;
  }

  /**
   * 返回 BtnClose 特性值。
   * @return nc.ui.pub.beans.UIButton
   */
  private UIButton getBtnClose() {
    if (ivjBtnClose == null) {
      try {
        ivjBtnClose = new UIButton();
        ivjBtnClose.setName("BtnClose");
        ivjBtnClose.setText(
            NCLangRes
                .getInstance()
                .getStrByID("smcomm", "UPPsmcomm-000016"));
        ivjBtnClose.setBounds(274, 183, 105, 22);
        getBtnClose().addActionListener(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBtnClose;
  }

  /**
   * 返回 BtnDelete 特性值。
   * @return nc.ui.pub.beans.UIButton
   */
  private UIButton getBtnDelete() {
    if (ivjBtnDelete == null) {
      try {
        ivjBtnDelete = new UIButton();
        ivjBtnDelete.setName("BtnDelete");
        ivjBtnDelete.setText(
            NCLangRes
                .getInstance()
                .getStrByID("common", "UC001-0000039"));
        ivjBtnDelete.setBounds(274, 142, 105, 22);
        getBtnDelete().addActionListener(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBtnDelete;
  }

  /**
   * 返回 BtnSetDefault 特性值。
   * @return nc.ui.pub.beans.UIButton
   */
  private UIButton getBtnSetDefault() {
    if (ivjBtnSetDefault == null) {
      try {
        ivjBtnSetDefault = new UIButton();
        ivjBtnSetDefault.setName("BtnSetDefault");
        ivjBtnSetDefault.setText(
            NCLangRes
                .getInstance()
                .getStrByID("smcomm", "UPPsmcomm-000017"));
        ivjBtnSetDefault.setBounds(274, 101, 105, 22);
        getBtnSetDefault().addActionListener(this);
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBtnSetDefault;
  }

  /**
   * 返回 UIDialogContentPane 特性值。
   * @return javax.swing.JPanel
   */
  private JPanel getUIDialogContentPane() {
    if (ivjUIDialogContentPane == null) {
      try {
        ivjUIDialogContentPane = new JPanel();
        ivjUIDialogContentPane.setName("UIDialogContentPane");
        // With a null layout, each child is placed only by the setBounds values in its getter.
        ivjUIDialogContentPane.setLayout(null);
        // Adding the scroll pane first creates the table and, through getModel, runs the account
        // query.
        getUIDialogContentPane().add(getUIScrollPane1(), getUIScrollPane1().getName());
        getUIDialogContentPane().add(getBtnAdd(), getBtnAdd().getName());
        getUIDialogContentPane().add(getBtnAttr(), getBtnAttr().getName());
        getUIDialogContentPane().add(getBtnSetDefault(), getBtnSetDefault().getName());
        getUIDialogContentPane().add(getBtnDelete(), getBtnDelete().getName());
        getUIDialogContentPane().add(getBtnClose(), getBtnClose().getName());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUIDialogContentPane;
  }

  /**
   * 返回 UIScrollPane1 特性值。
   * @return nc.ui.pub.beans.UIScrollPane
   */
  private UIScrollPane getUIScrollPane1() {
    if (ivjUIScrollPane1 == null) {
      try {
        ivjUIScrollPane1 = new UIScrollPane();
        ivjUIScrollPane1.setName("UIScrollPane1");
        // The table area spans x 15 to 251 on the left, leaving the column from 274 for the
        // buttons.
        ivjUIScrollPane1.setBounds(15, 20, 236, 183);
        getUIScrollPane1().setViewportView(getUITablePane1());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUIScrollPane1;
  }

  /**
   * 返回 UITablePane1 特性值。
   * @return nc.ui.pub.beans.UITablePane
   */
  private UITablePane getUITablePane1() {
    if (ivjUITablePane1 == null) {
      try {
        ivjUITablePane1 = new UITablePane();
        ivjUITablePane1.setName("UITablePane1");
        ivjUITablePane1.setBounds(0, 0, 219, 170);
        getUITablePane1().setPreferredSize(new Dimension(50, 100));
        // The table shows whatever getModel returns, so its rows are the AccountVOs queried for
        // currentUser.
        getUITablePane1().getTable().setModel(getModel());
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjUITablePane1;
  }

  /**
   * @param exception java.lang.Throwable
   */
  private void handleException(java.lang.Throwable exception) {

    // Exceptions are only logged, and callers carry on. A getter whose setup threw therefore still
    // returns its partly built component, or null if construction itself failed.
    Logger.error("--------- 未捕捉到的异常 ---------", exception);
  }

  /**
   * 初始化类。
   */
  private void initialize() {
    try {
      setName("AccountManageDialog");
      // Closing the window disposes of the dialog; the close button calls closeOK instead.
      setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
      setSize(402, 260);
      setTitle(
          NCLangRes
              .getInstance()
              .getStrByID("smcomm", "UPPsmcomm-000018"));
      // Installing the content pane builds the whole component tree through the lazy getters.
      setContentPane(getUIDialogContentPane());
    } catch (java.lang.Throwable ivjExc) {
      handleException(ivjExc);
    }
  }

  public AccountManageTableModel getModel() {
    if (model == null) {
      try {
        // If the query throws, the error is logged, model stays null, and the next call queries
        // again.
        AccountVO vo[] = SFServiceFacility.getMailQueryService().queryAllAccountVOs(currentUser);
        model = new AccountManageTableModel(vo, currentUser);
      } catch (Exception e) {
        handleException(e);
      }
    }
    return model;
  }
}
