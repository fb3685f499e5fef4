/*
 * Answers an HTTP request by looking up the component registered as ClusterEcho, passing it the
 * echo parameter (null when absent), and writing the reply as plain text.
 */
package nc.bs.framework.core.service;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.adaptor.IHttpServletAdaptor;
import nc.bs.framework.common.NCLocator;

public class ClusterTestAction implements IHttpServletAdaptor {

	public void doAction(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String echoText = request.getParameter("echo");
		IClusterEcho echo = (IClusterEcho) NCLocator.getInstance().lookup("ClusterEcho");
		response.setContentType("text/plain");
		// nosniff stops browsers from treating the echoed text as another content type.
		response.setHeader("X-Content-Type-Options", "nosniff");
		response.getWriter().write(echo.echo(echoText));
		response.flushBuffer();
	}

}
