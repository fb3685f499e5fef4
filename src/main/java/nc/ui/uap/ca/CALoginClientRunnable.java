/*
 * A background thread that, once started with startRun, checks every 1.5 seconds whether the login
 * authenticator's USB key is present. When the key is absent, it shows a hint and kills the
 * desktop. The authenticator is fetched once in the constructor from the desktop's login session,
 * by corp and user code, so the desktop applet must exist when this is constructed. stopRun sets a
 * flag that the loop reads before each sleep.
 */
package nc.ui.uap.ca;

import nc.ui.pub.beans.MessageDialog;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.identityverify.ILoginClientRunnable;
import nc.ui.sm.login.ClientAssistant;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.uap.security.Authenticator;
import nc.vo.uap.security.AuthenticatorFactory;

public class CALoginClientRunnable extends Thread implements ILoginClientRunnable {

	/** 停止标志 */
	private boolean stop = false;

	/** 认证器 */
	private Authenticator auth = null;

	public CALoginClientRunnable() {
		super();

		// 初始化认证器
		LoginSessBean lsb = Desktop.getApplet().getLoginSessBean();
		this.auth = AuthenticatorFactory.getInstance().getLoginAuthenticator(lsb.getPk_corp(), lsb.getUserCode());

	}

	/**
	 * 开始启动
	 *
	 */
	public void startRun() {
		this.start();
	}

	/**
	 * 停止启动
	 *
	 */
	public void stopRun() {
		stop = true;
	}

	/**
	 * 启动客户端自动校验块。
	 */
	public void run() {

		while (!stop) {

			try {

				sleep(1500);

				if (auth == null) {
					System.out.println("authenticator is null...");
					// With no authenticator, the loop keeps sleeping and logging instead of
					// ending.
					continue;
				}

				if (!auth.getUsbKey().isUsbKeyExistent()) {

					final Desktop top = Desktop.getApplet();
					if (top != null) {
						MessageDialog.showHintDlg(ClientAssistant.getApplet().getContentPane(), "提示", "客户端的usbkey不存在，客户端将退出系统。");
						top.kill();
					}

				}

			} catch (Exception e) {
				// Any exception is printed and polling goes on, so only stopRun ends the loop.
				e.printStackTrace();
			}

		}

	}

}
