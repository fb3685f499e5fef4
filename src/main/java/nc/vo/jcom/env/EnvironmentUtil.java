package nc.vo.jcom.env;

/**
 * Facts about the environment the program runs in.
 */
public class EnvironmentUtil {

	private EnvironmentUtil() {
	}

	/**
	 * True inside an IBM WebSphere server, which sets the system property "was.install.root".
	 */
	public static boolean isRunningInWebSphere() {
		// Only the presence of the property is tested, not its value.
		return System.getProperty("was.install.root") != null;
	}
}
