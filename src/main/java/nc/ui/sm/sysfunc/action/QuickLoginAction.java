/*
 * Switches the desktop to another user without a full logout. The action finds the function frame
 * the click came from and shows a quick-login dialog seeded with the current session. On OK it
 * closes open frames, removes and stops the current session, then logs in with the dialog's
 * session bean. On success it shows the new desktop, refreshes corp status and reopens the
 * previously active module, each on a background thread. If that login fails or throws, it logs
 * back in with the original session bean.
 */
package nc.ui.sm.sysfunc.action;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

import nc.ui.dbcache.DBCacheEnv;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.FramePanel;
import nc.ui.pub.FuncNodePanel;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIDialog;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.cmenu.QuickLoginDlg;
import nc.ui.sm.login.ClientAssistant;
import nc.ui.sm.login.LoginResult;
import nc.ui.sm.login.LoginUIControl;
import nc.ui.uap.sf.SFClientUtil;
import nc.vo.sm.login.ILoginResult;
import nc.vo.sm.login.LoginSessBean;

/**
 * 快捷切换用户
 */
public class QuickLoginAction extends SysfuncAction {

	public QuickLoginAction() {
		String name = NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000088");//快捷切换用户
        Icon icon = loadImage("images/maindesktop/qswitch.png");
        Icon rolloverIcon = loadImage("images/maindesktop/qswitch_across.png");
		putValue(Action.NAME, name);
		putValue(Action.SMALL_ICON, icon);
		putValue(ROLLOVER_ICON, rolloverIcon);
	}

	public void actionPerformed(ActionEvent ae) {
		JComponent source = (JComponent) ae.getSource();

		// The frame is looked up from the event source first; when the source is not inside a
		// FramePanel, the selected desktop tab is used, but only if it is a function node panel.
		FramePanel fp = getFP(source);
		if (fp == null) {
			Component com = Desktop.getApplet().getDesktopTabbedPane().getSelectedComponent();
			if (com instanceof FuncNodePanel) { // 非工作面板
				fp = ((FuncNodePanel) com).getFuncPanel();
			}
		}

		// moduleCode stays null and the dialog is parented to the applet unless a frame was found;
		// a non-null code is what later triggers reopening that node after the switch.
		String moduleCode = null;
		Container parent = ClientAssistant.getApplet();
		if (fp != null) {
			moduleCode = fp.getModuleCode();
			parent = fp;
		}

		// Captured before any session change so the original user can be logged back in if the new
		// login fails.
		final LoginSessBean protoLSB = Desktop.getApplet().getLoginSessBean();
		QuickLoginDlg dlg = new QuickLoginDlg(parent, NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000214"),/* -=notranslate=- */
		protoLSB);
		// 1 表示确认
		if (dlg.showModal() == UIDialog.ID_OK) {
			Desktop desk = Desktop.getApplet();
			// If the open frames do not close (closeOpenMainframe returns false), the switch is
			// abandoned before the current session is touched.
			boolean close = desk.closeOpenMainframe(false);
			if (!close)
				return;

			int resultCode = -1;
			boolean isRemove = false;
			try {
				LoginSessBean lsb = dlg.getLoginSessBean();
				desk.removeUser();
				desk.stop();
				// Set only after removeUser and stop both return, so the recovery block below runs
				// only once the old session has actually been torn down.
				isRemove = true;

				Object[] objs = LoginUIControl.getInstance().login(lsb, null);
				// objs[0] holds the Integer result code and, on success, objs[1] holds the session
				// bean the desktop is shown with.
				resultCode = ((Integer) objs[0]).intValue();

				if (resultCode == ILoginResult.LOGIN_SUCCESS) {
					System.setProperty("Login_Lang_Code", lsb.getLanguage());
					// 设置默认的语种的KEY 和 VALUE。
					LoginUIControl.getInstance().showDesktop((LoginSessBean) objs[1]);
					// Corp status refresh and node reopening run on their own threads so the
					// action returns right after showDesktop; errors from the refresh are
					// swallowed.
					new Thread() {
						public void run() {
							try {
								DBCacheEnv.updateCorpStatus();
							} catch (Throwable ex) {
							}
						}
					}.start();
					if (moduleCode != null) {
						final String funcCode = moduleCode;
						new Thread() {
							public void run() {
								SFClientUtil.showNode(funcCode);
							}
						}.start();
					}
				} else {
					MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000215"),/*-=notranslate=-*/
							LoginResult.getLoginStrResult(resultCode));
				}
			} catch (Exception e) {
				e.printStackTrace();
				MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000215"),/*-=notranslate=-*/
						e.getMessage());
			}

			// 快捷切换的用户无法登录成功恢复原来的用户。
			if (resultCode != ILoginResult.LOGIN_SUCCESS && isRemove) {
				try {
					// Recovery logs in again with protoLSB; if that also fails, the only outcome
					// is an error dialog.
					Object[] objs = LoginUIControl.getInstance().login(protoLSB, null);
					resultCode = ((Integer) objs[0]).intValue();
					if (resultCode == ILoginResult.LOGIN_SUCCESS) {
						LoginUIControl.getInstance().showDesktop((LoginSessBean) objs[1]);
					} else {
						MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000215"),/*-=notranslate=-*/
								LoginResult.getLoginStrResult(resultCode));
					}
				} catch (Exception e) {
					e.printStackTrace();
					MessageDialog.showErrorDlg(ClientAssistant.getApplet(), NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000215"),/*-=notranslate=-*/
							e.getMessage());
				}
			}
		}
	}

}
