package nc.bs.framework.common;

import java.util.Properties;

import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.FrameworkRuntimeException;

/**
 * The door to the components. getInstance() gives, in the server, the server's own locator
 * (ServerNCLocator; ModuleNCLocator when "nc.targetModule" is given) and, on the client, a
 * locator whose lookups are proxies calling the server at "SERVICEDISPATCH_URL". Properties
 * passed in win over those of RuntimeEnv; "nc.locator.provider" names another locator class,
 * e.g. nc.bs.framework.server.util.DirectClientNCLocator.
 */
public abstract class NCLocator {
	public static final String LOCATOR_PROVIDER = "nc.locator.provider";

	public static final String TARGET_MODULE = "nc.targetModule";

	public static final String SERVICEDISPATCH_URL = "SERVICEDISPATCH_URL";

	private static final String SERVER_LOCATOR = "nc.bs.framework.server.ServerNCLocator";

	private static final String MODULE_LOCATOR = "nc.bs.framework.server.ModuleNCLocator";

	public static NCLocator getInstance() {
		return getInstance(null);
	}

	/**
	 * The locator is chosen in this order: a named provider, then a dispatch URL, then the server
	 * locators, and otherwise the client locator. The provider is looked up in the props and then
	 * in RuntimeEnv. The dispatch URL is read only from the props passed in.
	 */
	public static NCLocator getInstance(Properties props) {
		String provider = getEnvProperty(props, LOCATOR_PROVIDER);
		NCLocator locator;
		if (provider != null)
			locator = newLocator(provider);
		else if (props != null && props.getProperty(SERVICEDISPATCH_URL) != null)
			locator = new ClientNCLocator();
		else if (RuntimeEnv.getInstance().isRunningInServer())
			locator = newLocator(getEnvProperty(props, TARGET_MODULE) != null ? MODULE_LOCATOR
					: SERVER_LOCATOR);
		else
			locator = new ClientNCLocator();
		// init always gets a Properties object: an empty one when null was passed.
		locator.init(props == null ? new Properties() : props);
		return locator;
	}

	private static NCLocator newLocator(String className) {
		try {
			// The class needs a public no-argument constructor. A missing class or a class that is
			// not an NCLocator comes out as FrameworkRuntimeException.
			return (NCLocator) Class.forName(className).newInstance();
		} catch (Exception e) {
			throw new FrameworkRuntimeException("can't create the locator: " + className, e);
		}
	}

	private static String getEnvProperty(Properties env, String key) {
		// RuntimeEnv is asked only when env is null or has no value for the key.
		String value = env == null ? null : env.getProperty(key);
		return value != null ? value : RuntimeEnv.getInstance().getProperty(key);
	}

	public abstract Object lookup(String name) throws ComponentException;

	protected abstract void init(Properties env);

	/**
	 * The value of the key in the given properties, else in RuntimeEnv.
	 */
	protected String getProperty(Properties env, String key) {
		return getEnvProperty(env, key);
	}
}
