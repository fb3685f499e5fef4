/*
 * Sends the package VID map to a client as a serialized object preceded by its byte length. When
 * the client supplies a URL-encoded digest equal to DownloadService's digest of the server map, an
 * empty map is sent instead. So a client whose digest already matches receives no entries.
 */
package nc.bs.framework.codesync.action;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import nc.bs.framework.codesync.VIDCache;
import nc.bs.framework.codesync.client.DownloadService;
import nc.bs.framework.comn.NetObjectOutputStream;

public class DownAllVIDCommand implements Command {

	public void execute(ServletRequest req, ServletResponse res)
			throws ServletException {
		try {
			Map PVids = VIDCache.getInstance().getVIDCache();
			String digest = req.getParameter("digest");
			if (digest != null) {
				System.out.println("BC:" + digest);
				String clientDigest = URLDecoder.decode(digest, "UTF-8");
				System.out.println("C:" + clientDigest);
				String serverDigest = DownloadService.getDigest(PVids);
				System.out.println("S:" + serverDigest);
				if (clientDigest.equals(serverDigest)) {
					PVids = new HashMap();
				}
			}
			// The map is serialized completely first, so that its byte count can be written as an
			// int ahead of the payload.
			ByteArrayOutputStream bout = NetObjectOutputStream
					.convertObjectToBytes(PVids, true, false);
			int lSize = bout.size();
			NetObjectOutputStream.writeInt(res.getOutputStream(), lSize);
			bout.writeTo(res.getOutputStream());
			res.getOutputStream().flush();
		} catch (IOException e) {
			// I/O failures reach the container wrapped in ServletException.
			throw new ServletException(e);
        }
    }

}
