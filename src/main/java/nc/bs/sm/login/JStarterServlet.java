/*
 * Serves the startup parameters for the desktop client. It fills a MyAppletStub with the request's
 * scheme, host, port and context path, the server time, the screen size, and an optional
 * auto-logout time and loader class, then writes the stub as one Java-serialized object. When the
 * key parameter matches a single sign-on registration, the stub names the LoginUI loader and also
 * carries the key and the registered user code.
 */
package nc.bs.sm.login;

import java.io.IOException;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.adaptor.IHttpServletAdaptor;
import nc.bs.sm.login2.LoginRegisterCenter;
import nc.vo.sm.login.LoginRequestInfo;
import nc.vo.sm.login.LoginSessBean;
import nc.vo.starter.MyAppletStub;

/**
 * service/jstarterservlet[?key=]：返回序列化的 MyAppletStub，客户端 JStarter 用它启动 AppletContainer。
 */
public class JStarterServlet implements IHttpServletAdaptor {

	public void doAction(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String key = request.getParameter("key");
		MyAppletStub stub = new MyAppletStub();
		stub.setParameter("SCHEME", request.getScheme());
		stub.setParameter("SERVER_IP", request.getServerName());
		stub.setParameter("SERVER_PORT", String.valueOf(request.getServerPort()));
		stub.setParameter("CONTEXT_PATH", request.getContextPath());
		stub.setParameter("SERVERTIME", LoginRequestInfo.getServerTime());
		stub.setParameter("USER_WIDTH", LoginRequestInfo.getScreenWidth(key, request.getParameter("USER_WIDTH")));
		stub.setParameter("USER_HEIGHT", LoginRequestInfo.getScreenHeight(key, request.getParameter("USER_HEIGHT")));
		// 无操作自动注销的毫秒数：服务器的系统属性 AUTO_LOGOUT_TIME
		if (System.getProperty("AUTO_LOGOUT_TIME") != null)
			stub.setParameter("AUTO_LOGOUT_TIME", System.getProperty("AUTO_LOGOUT_TIME"));
		String uiType = LoginRequestInfo.getLoginUIType();
		// A blank or whitespace-only UI type leaves uiloader unset; otherwise the trimmed value is
		// used.
		if (uiType != null && uiType.trim().length() > 0)
			stub.setParameter("uiloader", uiType.trim());
		// A missing key gives null here. The lookup does not remove the registration, so the same
		// key still works as the password at login, which removes it only after a successful
		// login.
		LoginSessBean lsb = LoginRegisterCenter.getInstance().getLSB(key);
		if (lsb != null) {
			// 单点登录：客户端以 LoginUI 凭密钥登录登记的用户
			stub.setParameter("uiloader", "nc.ui.sm.login2.LoginUI");
			stub.setParameter("SSO_KEY", key);
			stub.setParameter("USER_CODE", lsb.getUserCode());
		}
		// The client must read the body with ObjectInputStream and needs MyAppletStub on its
		// classpath to rebuild it.
		response.setContentType("application/octet-stream");
		ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
		out.writeObject(stub);
		out.flush();
	}
}
