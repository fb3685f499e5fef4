/*
 * Shows the current user's mail address book in a Swing dialog and keeps it in step with the mail
 * service. The user-taking constructors call initialize() first. That call lazily builds the
 * component tree, including the list and its listModel. They then load every stored note's
 * receiver into that model. actionPerformed dispatches on the cached button instances. Add inserts
 * a note and appends it to the list, Delete removes it from both, Send opens a SendMailDialog for
 * the selected receiver, and Close dismisses the dialog. currentUser is the owner key passed to
 * every service query and stored on new notes.
 */
package nc.ui.pub.mail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIList;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITextField;
import nc.vo.pub.mail.AddressnoteVO;
import nc.vo.pub.mail.MailInfo;

public class AddressNoteDialog extends UIDialog implements ActionListener {
  /**
   * Owner key for queries and inserts; stays null when a constructor without a user argument is
   * used.
   */
  private String currentUser=null;//当前用户
  private UIButton ivjBtnAddNew = null;
  private UIButton ivjBtnDelete = null;
  private UIButton ivjBtnSend = null;
  private javax.swing.JPanel ivjUIDialogContentPane = null;
  private nc.ui.pub.beans.UILabel ivjUILabel1 = null;
  private UILabel ivjUILabel2 = null;
  private UIList ivjListAddressNote = null;
  private UITextField ivjTfNewAddress = null;
  private UIScrollPane ivjUIScrollPane1 = null;

  public AddressNoteDialog() {
    super();
    // initialize() runs before loading so that listModel is already the model installed on the
    // visible list.
    initialize();
  // 取得通信地址簿
   try {
      // Queries with a null owner; if the query throws, the list simply stays empty.
      AddressnoteVO[] vo = SFServiceFacility.getMailQueryService().queryAllAddressNoteVOs(null);
      for (int i = 0; i < vo.length; i++) {
        listModel.addElement(vo[i].getReceiver());
      }
    } catch (Exception e) {
    }
  }
  /**
   * 客户化构造
   */
  public AddressNoteDialog(java.awt.Container parent) {
    // Only the superclass is set up here: initialize() is not called and no notes are loaded.
    super(parent);
  }
  /**
   * 客户化构造
   */
  public AddressNoteDialog(java.awt.Container parent, java.lang.String title) {
    super(parent, title);
  }
  /**
   * 客户化构造
   */
  public AddressNoteDialog(java.awt.Frame owner) {
    super(owner);
  }
  /**
   * 客户化构造
   */
  public AddressNoteDialog(java.awt.Frame owner, java.lang.String title) {
    super(owner, title);
  }

  /**
	 * 返回 BtnAddNew
	 *
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnAddNew() {
	// First call builds the button and later calls return the same instance. The self-call to add
	// the listener works because the field is assigned just above, so the listener is registered
	// once.
	if (ivjBtnAddNew == null) {
  		try {
			ivjBtnAddNew = new nc.ui.pub.beans.UIButton();
			ivjBtnAddNew.setName("BtnAddNew");
			ivjBtnAddNew.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000025"));/*@res "添加"*/
  			// The content pane has a null layout, so these bounds are absolute pixel positions
  			// inside the 405x350 dialog.
  			ivjBtnAddNew.setBounds(269, 33, 108, 22);
			// user code begin {1}
			getBtnAddNew().addActionListener(this);

			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnAddNew;
}
  /**
	 * 返回 BtnDelete
	 *
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnDelete() {
	if (ivjBtnDelete == null) {
  		try {
			ivjBtnDelete = new nc.ui.pub.beans.UIButton();
			ivjBtnDelete.setName("BtnDelete");
			ivjBtnDelete.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000026"));/*@res "删除"*/
  			ivjBtnDelete.setBounds(269, 195, 121, 22);
			// user code begin {1}

			getBtnDelete().addActionListener(this);

			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnDelete;
}
  /**
	 * 返回 BtnSend
	 *
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnSend() {
	if (ivjBtnSend == null) {
  		try {
			ivjBtnSend = new nc.ui.pub.beans.UIButton();
			ivjBtnSend.setName("BtnSend");
			ivjBtnSend.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000027"));/*@res "发送"*/
  			ivjBtnSend.setBounds(269, 134, 121, 28);
			// user code begin {1}
			
			getBtnSend().addActionListener(this);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjBtnSend;
}
  /**
	 * 返回 UIDialogContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUIDialogContentPane() {
	// Each add() call creates its child through that child's lazy getter. The nested
	// getUIDialogContentPane() calls return the field just assigned rather than recursing again.
	// If any child throws, the error is logged and the pane keeps whatever was added before it.
	if (ivjUIDialogContentPane == null) {
  		try {
			ivjUIDialogContentPane = new javax.swing.JPanel();
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			ivjUIDialogContentPane.setLayout(null);
			getUIDialogContentPane().add(getUILabel1(), getUILabel1().getName());
			getUIDialogContentPane().add(getTfNewAddress(), getTfNewAddress().getName());
			getUIDialogContentPane().add(getBtnAddNew(), getBtnAddNew().getName());
			getUIDialogContentPane().add(getUIScrollPane1(), getUIScrollPane1().getName());
			getUIDialogContentPane().add(getUILabel2(), getUILabel2().getName());
			getUIDialogContentPane().add(getBtnSend(), getBtnSend().getName());
			getUIDialogContentPane().add(getBtnDelete(), getBtnDelete().getName());
			getUIDialogContentPane().add(getBtnClose(), getBtnClose().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIDialogContentPane;
}
  /**
	 * 返回 UILabel1
	 *
	 * @return nc.ui.pub.beans.UILabel
	 */
	private nc.ui.pub.beans.UILabel getUILabel1() {
	if (ivjUILabel1 == null) {
  		try {
			ivjUILabel1 = new nc.ui.pub.beans.UILabel();
			ivjUILabel1.setName("UILabel1");
			ivjUILabel1.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000028"));/*@res "地址"*/
  			ivjUILabel1.setLocation(26, 33);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUILabel1;
}
  /**
	 * 返回 UILabel2
	 *
	 * @return nc.ui.pub.beans.UILabel
	 */
	private UILabel getUILabel2() {
	if (ivjUILabel2 == null) {
  		try {
			ivjUILabel2 = new nc.ui.pub.beans.UILabel();
			ivjUILabel2.setName("UILabel2");
			ivjUILabel2.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000029"));/*@res "通信地址簿"*/
  			ivjUILabel2.setBounds(24, 70, 78, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUILabel2;
}
  /**
	 * 返回 UIScrollPane1
	 *
	 * @return nc.ui.pub.beans.UIScrollPane
	 */
	private UIScrollPane getUIScrollPane1() {
	// Calling getListAddressNote() inside this block is what first creates the list and its
	// listModel.
	if (ivjUIScrollPane1 == null) {
  		try {
			ivjUIScrollPane1 = new nc.ui.pub.beans.UIScrollPane();
			ivjUIScrollPane1.setName("UIScrollPane1");
  			ivjUIScrollPane1.setBounds(26, 93, 232, 203);
			// user code begin {1}

			getUIScrollPane1().setViewportView(getListAddressNote());
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUIScrollPane1;
}
  /**
	 * 每当部件抛出异常时被调用
	 *
	 * @param exception java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {

		// 异常处理。打印错误信息。

		nc.bs.logging.Logger.error("error",exception);
	}
  /**
	 * 初始化对话框
	 */
	private void initialize() {
		try {
			setName("AddressNoteDialog");
			// Closing the window disposes the dialog instead of hiding it.
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
  			setSize(405, 350);
			setTitle(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000030"));/*@res "通信地址簿"*/
			// Installing the pane triggers the whole lazy build of labels, field, list and buttons
			// in one step.
			setContentPane(getUIDialogContentPane());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
  /**
	 * 返回 ListAddressNote
	 *
	 * @return nc.ui.pub.beans.UIList
	 */
	private UIList getListAddressNote() {
	if (ivjListAddressNote == null) {
  		try {
			ivjListAddressNote = new nc.ui.pub.beans.UIList();
			ivjListAddressNote.setName("ListAddressNote");

			// 设置客户自己的数据 Model。
  			ivjListAddressNote.setBounds(0, 0, 160, 120);
			// Replaces the model created by the field initializer; constructors add entries only
			// after this runs, so they land in the displayed list.
			listModel = new DefaultListModel();
			getListAddressNote().setModel(listModel);
			getListAddressNote().setCellRenderer(new QuickMailListCellRenderer());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjListAddressNote;
}
  /**
	 * 返回 TfNewAddress
	 *
	 * @return nc.ui.pub.beans.UITextField
	 */
	private UITextField getTfNewAddress() {
	if (ivjTfNewAddress == null) {
  		try {
			ivjTfNewAddress = new nc.ui.pub.beans.UITextField();
			ivjTfNewAddress.setName("TfNewAddress");
			ivjTfNewAddress.setBounds(96, 33, 162, 20);
			// user code begin {1}
			getTfNewAddress().setMaxLength(50);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfNewAddress;
}

  /**
   * Identity comparison against the getters is valid because each getter returns its cached button
   * after the first call.
   */
  public void actionPerformed(ActionEvent e) {
    Object btn = e.getSource();
    // 添加按钮
    if (btn == getBtnAddNew()) {
      String newAddr = getTfNewAddress().getText().trim();
      // 如果内容为空，直接退出
      if (newAddr.equals(""))
        return;

      try {
        // 取得新添加项用户的所有通信地址簿
        AddressnoteVO[] vo =
          SFServiceFacility.getMailQueryService().queryAllAddressNoteVOs(currentUser);
        //检查是否已存在同名的记录
        for (int i = 0; i < vo.length; i++) {
          // The duplicate check runs against the stored notes, not the list, with exact
          // case-sensitive equals. If the query throws, the check is skipped and the insert below
          // still runs.
          if (vo[i].getReceiver().equals(newAddr)) {
            MessageDialog.showWarningDlg(
              this,
              nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000021")/*@res "警告"*/,
              nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000031")/*@res "要添加的记录已经存在。"*/);
            return;
          }
        }
      } catch (Exception ex) {
      }

      // user code begin {2}
      // 在数据库中添加数据至通信地址簿
      AddressnoteVO newVO = new AddressnoteVO();
      newVO.setReceiver(newAddr);
      newVO.setpk_user(currentUser);
      try {
        SFServiceFacility.getMailService().insertAddressNote(newVO);
      } catch (Exception ex) {
      }
      // The list is appended after the insert call whether or not the insert threw.
      listModel.addElement(newAddr);
      // user code end

    } else if (btn == getBtnSend()) {
      // 发送按钮

      // user code begin {3}
      MailInfo mailInfo = null;
      try {
        mailInfo =
          SFServiceFacility.getMailQueryService().getInitMailInfo(currentUser);
        // Without account settings the error is shown and no receiver lookup happens.
        if (mailInfo == null) {
          MessageDialog.showErrorDlg(
            this,
            nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000032")/*@res "错误"*/,
            nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000033")/*@res "账号设置不正确!"*/);
          return;
        }
        // With nothing selected, no mail dialog opens and no message is shown.
        String receiver = (String) getListAddressNote().getSelectedValue();
        if (receiver != null) {
          SendMailDialog dlg =
            new SendMailDialog(
              this,
              nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000034")/*@res "发送电子邮件"*/,
              receiver);
          dlg.showDialog(mailInfo);
        }
      } catch (Exception ex) {
        handleException(ex);
      }
      // user code end

    } else if (btn == getBtnDelete()) {
      // 删除按钮

      // user code begin {4}
      String value = (String) getListAddressNote().getSelectedValue();
      if (value == null)
        return;
      // Only an explicit No cancels; any other result from the dialog continues with the deletion.
      int res =
        MessageDialog.showYesNoDlg(
          this,
          nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000035")/*@res "要删除所选地址？"*/,
          nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000036")/*@res "注意，删除后数据难以恢复。"*/);
      // 取消删除
      if (res == MessageDialog.ID_NO)
        return;

      // 删除 listbox 中的内容
      listModel.removeElement(value);

      // 删除 数据库中对应的纪录
      AddressnoteVO selVO = null;
      // The list entry has already been removed at this point. The stored note is found by
      // matching its receiver against the removed text.
      try {
        // 取得所有地址信息
        AddressnoteVO[] vo =
          SFServiceFacility.getMailQueryService().queryAllAddressNoteVOs(currentUser);
        for (int i = 0; i < vo.length; i++) {
          if (vo[i].getReceiver().equals(value)) {
            selVO = vo[i];
            // Stops at the first stored note with that receiver, so only one record is passed to
            // deleteAddressNote.
            break;
          }
        }
        // 从数据库中删除
        SFServiceFacility.getMailService().deleteAddressNote(selVO);
      } catch (Exception ex) {
      }
      // user code end
    }
	else if (btn == getBtnClose()) {
      // 关闭按钮
	closeCancel();
	}
  }
  /**
   * This initializer runs after super() and before any constructor body, and getListAddressNote()
   * then replaces it with the model bound to the list.
   */
  private DefaultListModel listModel = new DefaultListModel();

  /**
   * currentUser is assigned before the query, so only this user's notes are loaded.
   */
  public AddressNoteDialog(
    java.awt.Container parent,
    java.lang.String title,
    String currUser) {
    super(parent, title);
    initialize();

    // 设置当前的用户信息
    currentUser = currUser;

    // 取得该用户的通信地址簿
    try {
      AddressnoteVO[] vo =
        SFServiceFacility.getMailQueryService().queryAllAddressNoteVOs(currentUser);
      for (int i = 0; i < vo.length; i++) {
        listModel.addElement(vo[i].getReceiver());
      }
    } catch (Exception e) {
    }
  }
  /**
   * Same sequence as the parent-taking variant, without a parent container or title.
   */
  public AddressNoteDialog(String currUser) {
    super();
    initialize();

    // 设置当前的用户信息
    currentUser = currUser;

    // 取得该用户的通信地址簿
    try {
      AddressnoteVO[] vo =
        SFServiceFacility.getMailQueryService().queryAllAddressNoteVOs(currentUser);
      for (int i = 0; i < vo.length; i++) {
        listModel.addElement(vo[i].getReceiver());
      }
    } catch (Exception e) {
    }
  }
  private UIButton ivjBtnClose = null;

	/**
	 * 返回 BtnClose
	 *
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnClose() {
		// Builds the Close button at the bottom of the button column; its clicks reach
		// actionPerformed, which calls closeCancel().
		if (ivjBtnClose == null) {
  		try {
			ivjBtnClose = new nc.ui.pub.beans.UIButton();
			ivjBtnClose.setName("BtnSend");
			ivjBtnClose.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000016"));/*@res "关闭"*/
  			ivjBtnClose.setBounds(269, 256, 121, 22);
			// user code begin {1}
			
			getBtnClose().addActionListener(this);
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
		}
		return ivjBtnClose;
	}
}
