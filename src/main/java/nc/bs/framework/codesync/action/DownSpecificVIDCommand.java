package nc.bs.framework.codesync.action;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import nc.bs.framework.VID;
import nc.bs.framework.codesync.VIDCache;
import nc.bs.framework.comn.NetObjectOutputStream;

/**
 * TYPE=downloadSpecificPVID&packageName=...: the VIDs of one package (null when the server did
 * not scan it), in the form of the other commands.
 */
public class DownSpecificVIDCommand implements Command {

	public void execute(ServletRequest req, ServletResponse res) throws ServletException {
		try {
			VID[] vids = VIDCache.getInstance().getVID(req.getParameter("packageName"));
			ByteArrayOutputStream bout = NetObjectOutputStream.convertObjectToBytes(vids, true, false);
			NetObjectOutputStream.writeInt(res.getOutputStream(), bout.size());
			bout.writeTo(res.getOutputStream());
			res.getOutputStream().flush();
		} catch (IOException e) {
			throw new ServletException(e);
		}
	}
}
