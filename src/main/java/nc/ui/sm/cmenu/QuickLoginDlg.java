/*
 * A dialog with a user-code field and a password field. OK closes only when the trimmed user code
 * is non-empty and is otherwise ignored, while Cancel always closes. The new login bean copies
 * account, data source, company, date, language, address and screen settings from the bean given
 * at construction, then adds the entered code and password.
 */
package nc.ui.sm.cmenu;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIPasswordField;
import nc.ui.pub.beans.UITextField;
import nc.vo.sm.login.LoginSessBean;

/**
 * 快速登录：在当前帐套、公司和日期下，以另一个用户编码和口令重新登录。
 * 确定时 showModal 返回 1，getLoginSessBean 给出新的登录信息。
 */
public class QuickLoginDlg extends UIDialog implements ActionListener {

	private LoginSessBean proto = null;

	private UITextField userCodeField = new UITextField();

	private UIPasswordField passwordField = new UIPasswordField();

	private UIButton btnOK = new UIButton(nc.ui.ml.NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000044"));

	private UIButton btnCancel = new UIButton(nc.ui.ml.NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000008"));

	public QuickLoginDlg(Container parent, String title, LoginSessBean proto) {
		super(parent, title);
		this.proto = proto;
		initialize();
	}

	private void initialize() {
		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.add(new UILabel(nc.ui.sm.login.LoginPanelRes.getUser2()));
		fields.add(userCodeField);
		fields.add(new UILabel(nc.ui.sm.login.LoginPanelRes.getPassword2()));
		fields.add(passwordField);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(btnOK);
		buttons.add(btnCancel);
		btnOK.addActionListener(this);
		btnCancel.addActionListener(this);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Enter in either field triggers OK, under the same non-empty check.
		getRootPane().setDefaultButton(btnOK);
		setSize(300, 130);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOK) {
			// A code made only of spaces counts as empty, so the dialog stays open.
			if (userCodeField.getText().trim().length() > 0)
				closeOK();
		} else
			closeCancel();
	}

	/** 以原登录信息为模板，换上新的用户编码和口令 */
	public LoginSessBean getLoginSessBean() {
		// A fresh bean is built on each call. Any field not copied here keeps whatever the
		// no-argument constructor gives it, and proto must not be null.
		LoginSessBean lsb = new LoginSessBean();
		lsb.setAccountId(proto.getAccountId());
		lsb.setDataSourceName(proto.getDataSourceName());
		lsb.setPk_corp(proto.getPk_corp());
		lsb.setCorpCode(proto.getCorpCode());
		lsb.setWorkDate(proto.getWorkDate());
		lsb.setLanguage(proto.getLanguage());
		lsb.setUserIp(proto.getUserIp());
		lsb.setUserScreenWidth(proto.getUserScreenWidth());
		lsb.setUserScreenHeight(proto.getUserScreenHeight());
		lsb.setIsUserResolutionValid(proto.isUserResolutionValid());
		// The fields are read at call time, so this is meant to be called after the dialog closes
		// with OK.
		lsb.setUserCode(userCodeField.getText().trim());
		lsb.setPassword(new String(passwordField.getPassword()));
		return lsb;
	}
}
