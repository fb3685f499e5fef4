package nc.bs.framework.adaptor;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A component that answers an HTTP request handed on by the servlet of /service/*.
 */
public interface IHttpServletAdaptor {
	public void doAction(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException;
}
