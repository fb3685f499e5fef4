/*
 * Edits a mail account in a modal form of five fields: user name, password, address, and incoming
 * and outgoing servers. The constructor chosen sets the mode. Passing an AccountVO sets isAddNew
 * to false and fills the fields from it. The other constructors leave it true, and only the
 * user-taking one also sets the owner. On OK, actionPerformed requires every trimmed field to be
 * non-empty. It then either inserts a new AccountVO owned by currentUser, or writes the values
 * into the passed AccountVO and updates it. It closes with closeOK() only after the service call
 * succeeds.
 */
package nc.ui.pub.mail;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPasswordField;
import nc.ui.pub.beans.UITextField;
import nc.vo.pub.mail.AccountVO;

public class NewAccountDialog extends UIDialog implements ActionListener {
//当前用户
  private String currentUser=null;

  private nc.ui.pub.beans.UIButton ivjBtnCancel = null;
  private nc.ui.pub.beans.UIButton ivjBtnOK = null;
  private UIPasswordField ivjPfPassword = null;
  private UITextField ivjTfAddress = null;
  private UITextField ivjTfPopHost = null;
  private UITextField ivjTfSmtpHost = null;
  private UITextField ivjTfUserName = null;
  private javax.swing.JPanel ivjUIDialogContentPane = null;
  private nc.ui.pub.beans.UILabel ivjUILabel1 = null;
  private nc.ui.pub.beans.UILabel ivjUILabel2 = null;
  private nc.ui.pub.beans.UILabel ivjUILabel3 = null;
  private nc.ui.pub.beans.UILabel ivjUILabel4 = null;
  private nc.ui.pub.beans.UILabel ivjUILabel5 = null;
  //true-添加新的记录
  private boolean isAddNew=true;
  /**
   * This constructor, like the Container, Frame and Frame-with-title ones, leaves currentUser null
   * and isAddNew at its default true.
   */
  public NewAccountDialog() {
    super();
    initialize();
  }

  public NewAccountDialog(java.awt.Container parent) {
    super(parent);
    initialize();
  }
  /**
   * 客户化构造方法
   */
  public NewAccountDialog(java.awt.Container parent, java.lang.String title) {
    super(parent, title);
    //是添加新纪录
    isAddNew=true;
    initialize();
  }
  /**
   * 客户化构造方法
   */
  public NewAccountDialog(java.awt.Frame owner) {
    super(owner);
    initialize();
  }
  /**
   * 客户化构造方法
   */
  public NewAccountDialog(java.awt.Frame owner, java.lang.String title) {
    super(owner, title);
    initialize();
  }
  /**
	 * 返回 PfPassword
	 *
	 * @return nc.ui.pub.beans.UIPasswordField
	 */
	private UIPasswordField getPfPassword() {
	if (ivjPfPassword == null) {
  		try {
			ivjPfPassword = new nc.ui.pub.beans.UIPasswordField();
			ivjPfPassword.setName("PfPassword");
  			ivjPfPassword.setBounds(175, 52, 159, 20);
			// user code begin {1}
			
			getPfPassword().setMaxLength(8);
			
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPfPassword;
}
  /**
	 * 返回 TfAddress
	 *
	 * @return nc.ui.pub.beans.UITextField
	 */
	private UITextField getTfAddress() {
	if (ivjTfAddress == null) {
  		try {
			ivjTfAddress = new nc.ui.pub.beans.UITextField();
			ivjTfAddress.setName("TfAddress");
  			ivjTfAddress.setBounds(175, 88, 159, 20);
			// user code begin {1}
			
			getTfAddress().setMaxLength(50);
			
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfAddress;
}
  /**
	 * 返回 TfPopHost
	 *
	 * @return nc.ui.pub.beans.UITextField
	 */
	private UITextField getTfPopHost() {
	if (ivjTfPopHost == null) {
  		try {
			ivjTfPopHost = new nc.ui.pub.beans.UITextField();
			ivjTfPopHost.setName("TfPopHost");
  			ivjTfPopHost.setBounds(175, 124, 159, 20);
			// user code begin {1}
			
			getTfPopHost().setMaxLength(50);
			
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfPopHost;
}
  /**
	 * 返回 TfSmtpHost
	 *
	 * @return nc.ui.pub.beans.UITextField
	 */
	private UITextField getTfSmtpHost() {
	if (ivjTfSmtpHost == null) {
  		try {
			ivjTfSmtpHost = new nc.ui.pub.beans.UITextField();
			ivjTfSmtpHost.setName("TfSmtpHost");
  			ivjTfSmtpHost.setBounds(175, 160, 159, 20);
			// user code begin {1}
			
			getTfSmtpHost().setMaxLength(50);
			
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfSmtpHost;
}
  /**
	 * 返回 TfUserName
	 *
	 * @return nc.ui.pub.beans.UITextField
	 */
	private UITextField getTfUserName() {
	if (ivjTfUserName == null) {
  		try {
			ivjTfUserName = new nc.ui.pub.beans.UITextField();
			ivjTfUserName.setName("TfUserName");
  			ivjTfUserName.setBounds(175, 16, 159, 20);
			// user code begin {1}
			
			getTfUserName().setMaxLength(50);
			
			// user code end
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTfUserName;
}
  /**
	 * 返回 UIDialogContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getUIDialogContentPane() {
	// Null layout: each child is positioned by its own bounds or location, and adding it triggers
	// its lazy creation.
	if (ivjUIDialogContentPane == null) {
  		try {
			ivjUIDialogContentPane = new javax.swing.JPanel();
			ivjUIDialogContentPane.setName("UIDialogContentPane");
			ivjUIDialogContentPane.setLayout(null);
			getUIDialogContentPane().add(getUILabel1(), getUILabel1().getName());
			getUIDialogContentPane().add(getUILabel2(), getUILabel2().getName());
			getUIDialogContentPane().add(getUILabel3(), getUILabel3().getName());
			getUIDialogContentPane().add(getUILabel4(), getUILabel4().getName());
			getUIDialogContentPane().add(getUILabel5(), getUILabel5().getName());
			getUIDialogContentPane().add(getTfUserName(), getTfUserName().getName());
			getUIDialogContentPane().add(getTfAddress(), getTfAddress().getName());
			getUIDialogContentPane().add(getTfPopHost(), getTfPopHost().getName());
			getUIDialogContentPane().add(getPfPassword(), getPfPassword().getName());
			getUIDialogContentPane().add(getTfSmtpHost(), getTfSmtpHost().getName());
			getUIDialogContentPane().add(getBtnOK(), getBtnOK().getName());
			getUIDialogContentPane().add(getBtnCancel(), getBtnCancel().getName());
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
			ivjUILabel1.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000037"));/*@res "用户\u53F7"*/
  			ivjUILabel1.setBounds(20, 14, 133, 22);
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
	private nc.ui.pub.beans.UILabel getUILabel2() {
	if (ivjUILabel2 == null) {
  		try {
			ivjUILabel2 = new nc.ui.pub.beans.UILabel();
			ivjUILabel2.setName("UILabel2");
			ivjUILabel2.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000038"));/*@res "密码"*/
  			ivjUILabel2.setBounds(20, 50, 133, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUILabel2;
}
  /**
	 * 返回 UILabel3
	 *
	 * @return nc.ui.pub.beans.UILabel
	 */
	private nc.ui.pub.beans.UILabel getUILabel3() {
	if (ivjUILabel3 == null) {
  		try {
			ivjUILabel3 = new nc.ui.pub.beans.UILabel();
			ivjUILabel3.setName("UILabel3");
			ivjUILabel3.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000039"));/*@res "电子邮件地址"*/
  			ivjUILabel3.setBounds(20, 86, 133, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUILabel3;
}
  /**
	 * 返回 UILabel4
	 *
	 * @return nc.ui.pub.beans.UILabel
	 */
	private nc.ui.pub.beans.UILabel getUILabel4() {
	if (ivjUILabel4 == null) {
  		try {
			ivjUILabel4 = new nc.ui.pub.beans.UILabel();
			ivjUILabel4.setName("UILabel4");
			ivjUILabel4.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000040"));/*@res "接收邮件服务器"*/
  			ivjUILabel4.setBounds(20, 122, 133, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUILabel4;
}
  /**
	 * 返回 UILabel5
	 *
	 * @return nc.ui.pub.beans.UILabel
	 */
	private nc.ui.pub.beans.UILabel getUILabel5() {
	if (ivjUILabel5 == null) {
  		try {
			ivjUILabel5 = new nc.ui.pub.beans.UILabel();
			ivjUILabel5.setName("UILabel5");
			ivjUILabel5.setText(nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000041"));/*@res "发送邮件服务器"*/
  			ivjUILabel5.setBounds(20, 158, 133, 22);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUILabel5;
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
			setName("NewAccountDialog");
			setDefaultCloseOperation(javax.swing.JDialog.DISPOSE_ON_CLOSE);
  			// No title is set here; it comes from the title-taking constructors only.
  			setSize(400, 255);
			setContentPane(getUIDialogContentPane());

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

  public void actionPerformed(ActionEvent e) {
    // All five fields are read and trimmed on every event, before the source is checked, including
    // Cancel.
    String userName = getTfUserName().getText().trim();
    String password =
      (new String(getPfPassword().getPassword())).toString().trim();
    String address = getTfAddress().getText().trim();
    String popHost = getTfPopHost().getText().trim();
    String smtpHost = getTfSmtpHost().getText().trim();

    Object btn = e.getSource();
    //确定按钮
    if (btn.equals(getBtnOK())) {

      // Any empty field after trimming shows the hint and keeps the dialog open; for example, a
      // POP host of "   " becomes "" and is rejected.
      if ((userName.equals(""))
        || (password.equals(""))
        || (address.equals(""))
        || (popHost.equals(""))
        || (smtpHost.equals(""))) {
        MessageDialog.showHintDlg(
          this,
          nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000021")/*@res "警告"*/,
          nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000042")/*@res "全部内容必须输入!"*/);
        return;
      }
      //添加新的纪录
      if (isAddNew) {
        //新建账户
        AccountVO vo = new AccountVO();
        // A fresh VO is filled from the trimmed inputs; it starts as a non-default account.
        vo.setUsername(userName);
        vo.setPassword(password);
        vo.setAddress(address);
        vo.setPophost(popHost);
        vo.setSmtphost(smtpHost);
        //是否默认账户
        vo.setIsdefault(new nc.vo.pub.lang.UFBoolean('N'));
        //所有者
        vo.setpk_user(currentUser);

        // Existing accounts decide the default flag. With zero accounts the new one becomes the
        // default, and with two it stays non-default.
        try {
          //获取当前用户的所有账户
          AccountVO[] vos =SFServiceFacility.getMailQueryService().queryAllAccountVOs(currentUser);
          //还没有账户时设为默认账户
          if(vos!=null&&vos.length<=0){
            // Only a non-null, empty array flips the flag; a null result keeps 'N'.
            vo.setIsdefault(new nc.vo.pub.lang.UFBoolean('Y'));  
          }
          // 新记录保存到账户清单数据库
          SFServiceFacility.getMailService().insertAccount(vo);
        } catch (Exception ex) {
          // Failures are logged and shown; the dialog stays open and closeOK is not reached.
          handleException(ex);
          MessageDialog.showHintDlg(
            this,
            nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000021")/*@res "警告"*/,
            ex.getMessage());
          return;
        }
        
      } else {
        //修改旧的记录
        selvo.setUsername(userName);
        // selvo is the object passed to the constructor, so the caller's instance receives these
        // values directly.
        selvo.setPassword(password);
        selvo.setAddress(address);
        selvo.setPophost(popHost);
        selvo.setSmtphost(smtpHost);
        // If updateAccount throws, selvo keeps the new values even though the dialog stays open.
        try {
          //修改旧纪录
          SFServiceFacility.getMailService().updateAccount(selvo);
        } catch (Exception ex) {
           handleException(ex);
           MessageDialog.showHintDlg(
             this,
             nc.ui.ml.NCLangRes.getInstance().getStrByID("smcomm","UPPsmcomm-000021")/*@res "警告"*/,
             ex.getMessage());
           return;
        }

      }
      //正常关闭
      closeOK();

    //取消按钮
    } else if (btn.equals(getBtnCancel())) {

      //取消关闭
      closeCancel();
    }
  }
  /**
   * Builds the Cancel button once; its clicks reach actionPerformed, which calls closeCancel().
   */
  private UIButton getBtnCancel() {
    if (ivjBtnCancel == null) {
      try {
        ivjBtnCancel = new nc.ui.pub.beans.UIButton();

        ivjBtnCancel.setName("BtnCancel");
        // The localized caption is passed together with the 'C' hotkey character.
        nc.ui.pub.hotkey.HotkeyUtil.setHotkeyAndText(ivjBtnCancel, 'C', nc.ui.ml.NCLangRes.getInstance().getStrByID("COMMON","UC001-0000008")/*@res "取消"*/);
        ivjBtnCancel.setLocation(220, 204);
        // user code begin {1}
        getBtnCancel().addActionListener(this);
        // user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }    }
    return ivjBtnCancel;
  }
  /**
   * Builds the OK button once, placed left of Cancel at the same height.
   */
  private UIButton getBtnOK() {
    if (ivjBtnOK == null) {
      try {
        ivjBtnOK = new nc.ui.pub.beans.UIButton();
        ivjBtnOK.setName("BtnOK");
        nc.ui.pub.hotkey.HotkeyUtil.setHotkeyAndText(ivjBtnOK, 'O', nc.ui.ml.NCLangRes.getInstance().getStrByID("COMMON","UC001-0000044")/*@res "确定"*/);
        ivjBtnOK.setLocation(100, 204);
        // user code begin {1}

        getBtnOK().addActionListener(this);

        // user code end
      } catch (java.lang.Throwable ivjExc) {
        handleException(ivjExc);
      }
    }
    return ivjBtnOK;
  }
//选中账户的信息
private AccountVO selvo=null;
  /**
* 客户化构造方法
*/
  public NewAccountDialog(
    java.awt.Container parent,
    java.lang.String title,
    AccountVO vo) {
    // vo and its five string fields must be non-null, because each is trimmed. currentUser stays
    // null, which the update path does not read.
    super(parent, title);
    // 编辑原有的记录
    isAddNew=false;
    //保存账户信息
    selvo=vo;
    initialize();
    // Filling the fields after initialize() acts on the same instances the content pane holds,
    // since the getters cache them.
    getTfUserName().setText(vo.getUsername().trim());
    getPfPassword().setText(vo.getPassword().trim());
    getTfAddress().setText(vo.getAddress().trim());
    getTfPopHost().setText(vo.getPophost().trim());
    getTfSmtpHost().setText(vo.getSmtphost().trim());


  }

    /**
     * Sets the owner before building the form so that a later insert and the existing-accounts
     * query use this user.
     */
    public NewAccountDialog(
      java.awt.Container parent,
      String title,
      String currUser) {
      super(parent, title);
      //添加新的账户信息
      isAddNew=true;
      currentUser=currUser;
  
      initialize();
    
    }

}
