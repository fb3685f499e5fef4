package nc.bs.framework.server.util;

import java.io.Serializable;
import java.net.URL;

import nc.bs.framework.component.ActiveComponent;
import nc.bs.framework.component.ContextAwareComponent;
import nc.bs.framework.component.InterceptableComponent;
import nc.bs.framework.component.Singleton;

/**
 * The layout of a module directory, relative to the module (or to the folder a standard
 * class path is computed in), and the interfaces a component proxy does not expose.
 */
public final class ServerConstants {
	public static final String META_INF = "META-INF";

	public static final String MODULE_DEPLOY_XML = "META-INF/module.xml";

	public static final String EXTENSION = "extension";

	public static final String CLIENT = "client";

	public static final String VAR = "var";

	public static final String CLASSES = "classes";

	public static final String RESOURCES = "resources";

	public static final String LIB = "lib";

	public static final String SOURCE = "src";

	/**
	 * Server paths are written out in full, unlike the META-INF and client paths that are built
	 * from CLASSES, RESOURCES and LIB.
	 */
	public static final String SERVER_CLASSES = "server/classes";

	public static final String SERVER_RESOURCES = "server/resources";

	public static final String SERVER_LIB = "server/lib";

	/**
	 * These resolve to META-INF/classes, META-INF/resources and META-INF/lib.
	 */
	public static final String PRIVATE_CLASSES = META_INF + "/" + CLASSES;

	public static final String PRIVATE_RESOURCES = META_INF + "/" + RESOURCES;

	public static final String PRIVATE_LIB = META_INF + "/" + LIB;

	public static final String CLIENT_CLASSES = CLIENT + "/" + CLASSES;

	public static final String CLIENT_RESOURCES = CLIENT + "/" + RESOURCES;

	public static final String CLIENT_LIB = CLIENT + "/" + LIB;

	/**
	 * This gives META-INF/var/classes, and VAR_LIB gives META-INF/var/lib.
	 */
	public static final String VAR_CLASSES = META_INF + "/" + VAR + "/" + CLASSES;

	public static final String VAR_LIB = META_INF + "/" + VAR + "/" + LIB;

	/**
	 * It has zero length, so one instance can be handed out everywhere.
	 */
	public static final URL[] EMPTY_URL_ARRAY = new URL[0];

	/**
	 * Interfaces of the framework's own contracts, left out of component proxies.
	 */
	public static final Class[] excludes = { Serializable.class, Cloneable.class,
			ContextAwareComponent.class, InterceptableComponent.class, ActiveComponent.class,
			Singleton.class };

	private ServerConstants() {
	}
}
