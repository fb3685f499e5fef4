/*
 * Opens one HTTP connection per call, writes the invocation with the stream settings from
 * NetStreamConstants, and reads a RemoteResult back through NetObjectInputStream. Transport faults
 * become framework exceptions: socket errors, other I/O errors, classes that can't be loaded and
 * any status other than 200 each map to their own type. An exception carried in the result is
 * rethrown as it came, so callers see the server's exception rather than a wrapper.
 */
package nc.bs.framework.comn.cli;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;

import nc.bs.framework.comn.NetObjectInputStream;
import nc.bs.framework.comn.NetObjectOutputStream;
import nc.bs.framework.comn.NetStreamConstants;
import nc.bs.framework.comn.RemoteInvocation;
import nc.bs.framework.comn.RemoteResult;
import nc.bs.framework.exception.FrameworkConnectorException;
import nc.bs.framework.exception.FrameworkIOException;
import nc.bs.framework.exception.FrameworkSocketException;

/**
 * Sends a remote call as a Java-serialized HTTP POST to the service dispatcher and returns the
 * value, or throws the exception, that comes back.
 */
public class JavaURLCommunicator implements Serializable {

	private static final long serialVersionUID = -4204829421788117455L;

	public JavaURLCommunicator() {
	}

	public Object call(String url, RemoteInvocation invocation) throws Throwable {
		RemoteResult result;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			NetObjectOutputStream out = new NetObjectOutputStream(conn.getOutputStream(), NetStreamConstants.STREAM_NEED_COMPRESS,
					NetStreamConstants.STREAM_NEED_ENCRYPTED);
			out.writeObject(invocation);
			// close finishes the compressed data and ends the request body, which has to happen
			// before getResponseCode reads the answer.
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				String msg = "remote call " + invocation + " to " + url + " failed: HTTP " + code + " " + conn.getResponseMessage();
				conn.disconnect();
				throw new FrameworkConnectorException(msg);
			}
			InputStream in = conn.getInputStream();
			NetObjectInputStream objIn = new NetObjectInputStream(in);
			try {
				result = (RemoteResult) objIn.readObject();
			} finally {
				objIn.close();
			}
		} catch (SocketException e) {
			// SocketException is an IOException, so its catch has to come first for it to get its
			// own exception type.
			throw new FrameworkSocketException("can't reach " + url + " for " + invocation, e);
		} catch (IOException e) {
			throw new FrameworkIOException("remote call " + invocation + " to " + url + " failed", e);
		} catch (ClassNotFoundException e) {
			throw new FrameworkConnectorException("can't read the answer of " + invocation + " from " + url, e);
		}
		// Thrown outside the try, so an IOException raised on the server is not wrapped again as
		// FrameworkIOException.
		if (result.getException() != null)
			throw result.getException();
		return result.getValue();
	}
}
