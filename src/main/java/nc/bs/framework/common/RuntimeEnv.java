/*
 * Keeps one set of settings per JVM behind a static instance. The NC home is copied from the
 * system property of the same key when the class loads. Other keys go through setProperty and
 * getProperty, where a null value removes the key. The server flag stays false until
 * setRunningInServer(true) is called, and NCLocator reads it to choose its locator.
 */
package nc.bs.framework.common;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

/**
 * The runtime environment of this JVM: the NC home (property "nc.server.location", taken from
 * the system property of that name), the side it runs on and shared properties.
 */
public class RuntimeEnv {
	public static final String SERVER_LOCATION = "nc.server.location";

	private static final RuntimeEnv instance = new RuntimeEnv();

	private final Properties props = new Properties();

	/**
	 * Volatile, so a flag set by one thread is seen by other threads that read it later.
	 */
	private volatile boolean runningInServer = false;

	private RuntimeEnv() {
		String home = System.getProperty(SERVER_LOCATION);
		if (home != null)
			props.setProperty(SERVER_LOCATION, home);
	}

	public static RuntimeEnv getInstance() {
		return instance;
	}

	public String getProperty(String key) {
		return props.getProperty(key);
	}

	public void setProperty(String key, String value) {
		if (value == null)
			props.remove(key);
		else
			props.setProperty(key, value);
	}

	public String getNCHome() {
		return getProperty(SERVER_LOCATION);
	}

	public String getCanonicalNCHome() {
		String home = getNCHome();
		if (home == null)
			return null;
		try {
			// Resolves . and .. segments and links. On an IOException the absolute path is
			// returned instead, so null comes back only when no home is set.
			return new File(home).getCanonicalPath();
		} catch (IOException e) {
			return new File(home).getAbsolutePath();
		}
	}

	public void setModuleHome(String module, String home) {
		setProperty("nc.module.home." + module, home);
	}

	public boolean isRunningInServer() {
		return runningInServer;
	}

	public void setRunningInServer(boolean inServer) {
		this.runningInServer = inServer;
	}

	/**
	 * Develop mode is chosen with -Dnc.runMode=develop.
	 */
	public boolean isDevelopMode() {
		return "develop".equals(System.getProperty("nc.runMode"));
	}

	public static boolean isRunningInWebSphere() {
		return System.getProperty("was.install.root") != null;
	}

	public static boolean isRunningInWeblogic() {
		return System.getProperty("weblogic.Name") != null;
	}
}
