/*
 * Registers a single-sign-on key for a user code with LoginRegisterCenter. It accepts only
 * requests from a loopback address that carry both parameters non-blank. The stored LoginSessBean
 * holds the trimmed user code and the caller's address.
 */
package nc.bs.sm.login2;

import java.io.IOException;
import java.net.InetAddress;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.adaptor.IHttpServletAdaptor;
import nc.vo.sm.login.LoginSessBean;

/**
 * service/RegisterServlet?key=&amp;usercode=：以密钥登记单点登录的用户，只受理服务器本机的请求。
 */
public class RegisterServlet implements IHttpServletAdaptor {

	public void doAction(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String key = request.getParameter("key");
		String userCode = request.getParameter("usercode");
		response.setContentType("text/plain;charset=UTF-8");
		// 只有服务器本机（单点登录的门户）可以登记
		if (!InetAddress.getByName(request.getRemoteAddr()).isLoopbackAddress()) {
			// The address check runs before the parameter check, so a non-local caller gets 403
			// whatever it sent. getByName on a literal IP address does no name lookup.
			response.sendError(HttpServletResponse.SC_FORBIDDEN, "keys are registered from the server's machine only");
			return;
		}
		// Blank means null, empty or only whitespace. The key is registered as sent, while the
		// user code is trimmed.
		if (key == null || key.trim().length() == 0 || userCode == null || userCode.trim().length() == 0) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "key and usercode required");
			return;
		}
		LoginSessBean lsb = new LoginSessBean();
		lsb.setUserCode(userCode.trim());
		lsb.setUserIp(request.getRemoteAddr());
		LoginRegisterCenter.getInstance().register(key, lsb);
		response.getWriter().write("registered " + key);
	}
}
