package nc.bs.framework.mx;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import nc.bs.framework.adaptor.IHttpServletAdaptor;

/**
 * The server side of the monitor tool (FollyFrame, ConfigDlg), the component "mxservlet" at
 * /service/mxservlet. The request is one Java-serialized object, the answer another: Boolean.TRUE
 * or FALSE turns the SQL trace on or off and comes back, an SQLP sets the trace settings and comes
 * back, an Entry is answered by its IEntry (JVM: the memory, DBConnect: the connection counts of
 * the data sources).
 */
public class MXServlet implements IHttpServletAdaptor {

	public void doAction(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		Object asked;
		try {
			ObjectInputStream in = new ObjectInputStream(request.getInputStream());
			in.setObjectInputFilter(IEntry.FILTER);
			asked = in.readObject();
		} catch (ClassNotFoundException e) {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, e.toString());
			return;
		}
		Object answer = asked;
		if (asked instanceof Boolean)
			ConnectionMonitor.setSQLTrace((Boolean) asked);
		else if (asked instanceof SQLP)
			ConnectionMonitor.setSettings((SQLP) asked);
		else if (asked == Entry.JVM)
			answer = new JVMEntry();
		else if (asked == Entry.DBConnect)
			answer = new DBConnEntry();
		else {
			response.sendError(HttpServletResponse.SC_BAD_REQUEST, "unknown monitor request: " + asked);
			return;
		}
		response.setContentType("application/octet-stream");
		ObjectOutputStream out = new ObjectOutputStream(response.getOutputStream());
		out.writeObject(answer);
		out.close();
	}
}
