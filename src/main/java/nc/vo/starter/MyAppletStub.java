/*
 * An AppletStub that is serialized together with a map of string parameters, so an applet can run
 * outside a browser with them. The code base and document base are both rebuilt from the SCHEME,
 * SERVER_IP, SERVER_PORT and CONTEXT_PATH parameters. The applet context is transient and is
 * created lazily on the first request.
 */
package nc.vo.starter;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Desktop;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * 服务端 jstarterservlet 生成并序列化给客户端的 AppletStub：携带服务器参数，在浏览器之外运行 applet。
 */
public class MyAppletStub implements AppletStub, Serializable {
	private static final long serialVersionUID = 1L;

	/** What a stream that carries a stub may hold: the stub, its parameter map and strings. */
	public static final ObjectInputFilter FILTER = ObjectInputFilter.Config.createFilter(MyAppletStub.class.getName()
			+ ";java.util.HashMap;java.util.Map$Entry;java.lang.String;!*");

	/**
	 * A plain string-to-string map, matching FILTER, which lets only the stub, HashMap, map
	 * entries and strings through.
	 */
	private HashMap<String, String> parameters = new HashMap<String, String>();

	/**
	 * Because it is transient, this is null after deserialization until getAppletContext builds a
	 * FrameAppletContext.
	 */
	private transient AppletContext context;

	public void setParameter(String name, String value) {
		parameters.put(name, value);
	}

	public String getParameter(String name) {
		return parameters.get(name);
	}

	public boolean isActive() {
		return true;
	}

	/** 服务器地址：SCHEME://SERVER_IP:SERVER_PORT + CONTEXT_PATH + "/" */
	public URL getCodeBase() {
		String context = getParameter("CONTEXT_PATH");
		try {
			return new URL(getParameter("SCHEME") + "://" + getParameter("SERVER_IP") + ":" + getParameter("SERVER_PORT")
					+ (context == null ? "" : context) + "/");
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public URL getDocumentBase() {
		// The document base is the same server URL as the code base.
		return getCodeBase();
	}

	public void appletResize(int width, int height) {
	}

	public AppletContext getAppletContext() {
		// The context is created on first use and then reused, so streams stored through setStream
		// stay available through this stub.
		if (context == null)
			context = new FrameAppletContext();
		return context;
	}

	/**
	 * applet 在框架中运行时的上下文：文档交给系统浏览器显示。
	 */
	private static class FrameAppletContext implements AppletContext {
		/**
		 * Streams kept in memory by key for the setStream, getStream and getStreamKeys calls of
		 * the applets.
		 */
		private HashMap<String, InputStream> streams = new HashMap<String, InputStream>();

		public AudioClip getAudioClip(URL url) {
			return Applet.newAudioClip(url);
		}

		public Image getImage(URL url) {
			return Toolkit.getDefaultToolkit().getImage(url);
		}

		public Applet getApplet(String name) {
			return null;
		}

		public Enumeration<Applet> getApplets() {
			return new Vector<Applet>().elements();
		}

		public void showDocument(URL url) {
			showDocument(url, "_blank");
		}

		public void showDocument(URL url, String target) {
			try {
				// The target frame name is ignored. Without desktop browse support, or with a null
				// url, the URL is only printed, and any failure to open the browser is printed
				// too.
				if (url != null && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
					Desktop.getDesktop().browse(url.toURI());
				else
					System.out.println("showDocument: " + url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		public void showStatus(String status) {
			System.out.println(status);
		}

		public void setStream(String key, InputStream stream) {
			streams.put(key, stream);
		}

		public InputStream getStream(String key) {
			return streams.get(key);
		}

		public Iterator<String> getStreamKeys() {
			return streams.keySet().iterator();
		}
	}
}
