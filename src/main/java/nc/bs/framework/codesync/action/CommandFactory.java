package nc.bs.framework.codesync.action;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;

/**
 * Chooses the command by the request parameter TYPE.
 */
public class CommandFactory {

	public static Command getAction(ServletRequest req) throws ServletException {
		String type = req.getParameter("TYPE");
		if ("downloadPVIDs".equals(type))
			return new DownAllVIDCommand();
		if ("downloadPackage".equals(type))
			return new DownPackageCommand();
		if ("downloadSpecificPVID".equals(type))
			return new DownSpecificVIDCommand();
		throw new ServletException("unknown code sync request TYPE=" + type);
	}
}
