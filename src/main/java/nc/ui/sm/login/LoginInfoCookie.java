/*
 * Keeps login options in logininfo.properties under the client code directory. The single instance
 * reads the file once, on the first getInstance, and the setter writes the whole property set back
 * right away. One option is stored, the compressed-stream flag.
 */
package nc.ui.sm.login;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 保存在客户端本地目录中的登录选项。
 */
public class LoginInfoCookie {
	private static final String ZIP_REMOTE_STREAM = "zipRemoteStream";

	private static LoginInfoCookie instance = null;

	private Properties props = new Properties();

	private LoginInfoCookie() {
		File f = getFile();
		// Without the file the properties stay empty and getters return their defaults; read
		// errors are printed and otherwise ignored.
		if (f.isFile()) {
			try (FileInputStream in = new FileInputStream(f)) {
				props.load(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static synchronized LoginInfoCookie getInstance() {
		if (instance == null)
			instance = new LoginInfoCookie();
		return instance;
	}

	private static File getFile() {
		return new File(ClientAssistant.getNCCodeBase(), "logininfo.properties");
	}

	public boolean isZipRemoteStream() {
		// An absent value, or any text other than "true" in any letter case, reads as false.
		return Boolean.valueOf(props.getProperty(ZIP_REMOTE_STREAM, "false")).booleanValue();
	}

	public void setZipRemoteStream(boolean zip) {
		props.setProperty(ZIP_REMOTE_STREAM, String.valueOf(zip));
		File f = getFile();
		// Creates the cache directory first, since the first save may come before it exists.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			props.store(out, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
