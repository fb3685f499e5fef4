/*
 * Gathers static client helpers. The server URL is built from applet stub parameters and the local
 * cache directory from system properties. Image lookup tries the classpath before the server, and
 * screen size comes from stub parameters. Every stub lookup goes through NCAppletStub.getInstance,
 * so the stub must already hold these parameters.
 */
package nc.ui.sm.login;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JApplet;

/**
 * 客户端助手：取客户端 applet、服务器地址、本地目录，显示文档，装载图片。
 */
public class ClientAssistant {
	/**
	 * Created eagerly; all other members are static, so the instance holds no state.
	 */
	private static ClientAssistant instance = new ClientAssistant();

	private ClientAssistant() {
	}

	public static ClientAssistant getInstance() {
		return instance;
	}

	/** 客户端容器 applet（AppletContainer） */
	public static JApplet getApplet() {
		return NCAppletStub.getInstance().getApplet();
	}

	/** 客户端本地目录：系统属性 client.code.dir，缺省为用户目录下的 NC_CODECACHE */
	public static String getNCCodeBase() {
		String dir = System.getProperty("client.code.dir");
		// An unset or blank property falls back to NC_CODECACHE under the user's home directory.
		if (dir == null || dir.trim().length() == 0)
			dir = System.getProperty("user.home") + "/NC_CODECACHE";
		return dir;
	}

	/** 服务器地址，以 "/" 结尾 */
	public static String getSysURLContextString() {
		NCAppletStub stub = NCAppletStub.getInstance();
		String context = stub.getParameter("CONTEXT_PATH");
		return stub.getParameter("SCHEME") + "://" + stub.getParameter("SERVER_IP") + ":"
				+ stub.getParameter("SERVER_PORT") + (context == null ? "" : context) + "/";
	}

	public static void showDocument(URL url, String target) {
		getApplet().getAppletContext().showDocument(url, target);
	}

	/** 先在类路径上找图片，再到服务器上取 */
	public static ImageIcon loadImageIcon(String path) {
		if (path == null)
			return null;
		// A leading slash is stripped because class loader resource names take none:
		// "/images/a.gif" is looked up as "images/a.gif".
		URL url = ClientAssistant.class.getClassLoader().getResource(path.startsWith("/") ? path.substring(1) : path);
		try {
			if (url == null)
				url = new URL(getSysURLContextString() + (path.startsWith("/") ? path.substring(1) : path));
		} catch (java.net.MalformedURLException e) {
			// A malformed server URL yields null, the same as a null path.
			return null;
		}
		return new ImageIcon(url);
	}

	public static int getUserWidth() {
		return intParameter("USER_WIDTH");
	}

	public static int getUserHeight() {
		return intParameter("USER_HEIGHT");
	}

	/**
	 * A missing or non-numeric parameter gives -1, which LoginUISupport reads as no valid
	 * resolution.
	 */
	private static int intParameter(String name) {
		try {
			return Integer.parseInt(NCAppletStub.getInstance().getParameter(name));
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 调用宿主网页中的脚本函数；客户端不在浏览器中运行时没有宿主网页，只记录下来。
	 */
	public static void callJavaScript(String function, Object[] args) {
		// Only prints the function name, and the arguments are not used.
		System.out.println("no host page for script " + function);
	}

	/** 把系统地址设为浏览器首页，由宿主网页的脚本完成 */
	public static void setHomePage() {
		callJavaScript("setHomePage", new Object[] { getSysURLContextString() });
	}
}
