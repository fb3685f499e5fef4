package nc.ui.sm.login;

import java.applet.AppletStub;

import javax.swing.JApplet;

/**
 * 登录界面 applet 的基类：由 LoginUILoader 装入 AppletContainer。
 */
public abstract class AbstractLoginApplet extends JApplet {

	/** 以 NCAppletStub 为 stub，登录界面的参数都从它取 */
	public abstract void setStubToMySelf(AppletStub stub);

	/**
	 * Package-level entry point. It hands the stub to the subclass's own handling.
	 */
	void setAppletStub(NCAppletStub stub) {
		setStubToMySelf(stub);
	}
}
