/*
 * Opens the shared password-change dialog with a title looked up from the resource bundle and null
 * as its third argument.
 */
package nc.ui.pub;

import java.awt.Container;

import nc.ui.sm.cmenu.UserPwdUpdateDlg;

/**
 * 登录用户修改口令的对话框（与到期强制修改口令同一对话框，不带修改提示）。
 */
public class PasswordDialog extends UserPwdUpdateDlg {

	public PasswordDialog(Container parent) {
		// The title is resolved from the "sysframev5" resource group each time a dialog is
		// created.
		super(parent, nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000089"), null);
	}
}
