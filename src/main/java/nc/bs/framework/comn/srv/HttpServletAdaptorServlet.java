/*
 * Turns the extra path of a request into a component name, looks it up with the default locator,
 * and passes the request and response to it when it implements IHttpServletAdaptor. A missing
 * name, a failed lookup and a component of another type all answer 404, each with its own message.
 */
package nc.bs.framework.comn.srv;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.adaptor.IHttpServletAdaptor;
import nc.bs.framework.common.NCLocator;
import nc.bs.framework.exception.ComponentException;

/**
 * Mapped at /service/*: hands the request to the IHttpServletAdaptor component named by the rest
 * of the path, e.g. /service/jstarterservlet.
 */
public class HttpServletAdaptorServlet extends HttpServlet {

	private static final long serialVersionUID = -7427233658812958513L;

	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String name = request.getPathInfo();
		// Example: a path info of /jstarterservlet gives jstarterservlet, and a path info of just
		// / gives an empty name and so a 404.
		if (name != null && name.startsWith("/"))
			name = name.substring(1);
		if (name == null || name.length() == 0) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "no service named");
			return;
		}
		Object service;
		try {
			service = NCLocator.getInstance().lookup(name);
		} catch (ComponentException e) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, "no service " + name);
			return;
		}
		if (!(service instanceof IHttpServletAdaptor)) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, name + " is no http service");
			return;
		}
		((IHttpServletAdaptor) service).doAction(request, response);
	}
}
