/*
 * Acts as the single root container of the business server. A module deployer and directory
 * monitor, made in beforeInternalStart, register each deployed module in an insertion-ordered map
 * keyed by its URL. The three ServerContext views resolve names first against the server's own
 * components and then against the public components of those modules. start() and stop() are
 * synchronized on the server and check the container state; start() notifies the registered
 * listeners and installs one JVM shutdown hook. The class loader and its repository are made on
 * the first start and kept across stop and restart.
 */
package nc.bs.framework.server;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.servlet.ServletContext;

import nc.bs.framework.common.RegistService;
import nc.bs.framework.common.RuntimeEnv;
import nc.bs.framework.core.AbstractContainer;
import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.core.Container;
import nc.bs.framework.core.ContainerState;
import nc.bs.framework.core.ModuleDeployerAccess;
import nc.bs.framework.core.Server;
import nc.bs.framework.core.ServerListener;
import nc.bs.framework.core.service.RequestAttributeManager;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.ComponentNotFoundException;
import nc.bs.framework.loading.BasicRepositoryClassLoader;
import nc.bs.framework.loading.ClassLoaderRepository;
import nc.bs.framework.naming.Context;
import nc.bs.framework.naming.ListableContext;
import nc.bs.framework.server.deploy.Deployer;
import nc.bs.framework.server.deploy.DeploymentException;
import nc.bs.framework.server.deploy.ModuleDeployer;
import nc.bs.framework.server.deploy.ModulesMonitor;
import nc.bs.framework.server.util.JNDIHelper;
import nc.vo.jcom.util.ClassUtil;

/**
 * The business server: the root container of the deployed modules. start() registers the
 * server's own services, deploys the modules under &lt;NC_HOME&gt;/modules through the
 * ModulesMonitor and tells the server listeners; stop() undeploys them. The public components
 * of every module are found through the server's context, the remote ones through its remote
 * context.
 */
public class BusinessAppServer extends AbstractContainer implements Server, BusinessAppServerMBean {
	/**
	 * Also the module name that getContext(String) maps back to the server's own context.
	 */
	public static final String NAME = "BizAppServer";

	/**
	 * Created eagerly when the class loads; the constructor is private, so getInstance() gives the
	 * only instance.
	 */
	private static final BusinessAppServer instance = new BusinessAppServer();

	/**
	 * The deployer of the modules, set while the server runs.
	 */
	Deployer deployer;

	/**
	 * Guarded by its own monitor rather than the server's, so module lookups never take the
	 * server's lock. Insertion order decides which module wins in findPublicMeta and sets the
	 * order of getModulesMap.
	 */
	private final Map<URL, Module> modules = new LinkedHashMap<URL, Module>();

	/**
	 * Copy-on-write, so start() iterates a snapshot and a listener may add or remove listeners
	 * from afterStarted without a ConcurrentModificationException.
	 */
	private final List<ServerListener> listeners = new CopyOnWriteArrayList<ServerListener>();

	private final JNDIHelper jndiHelper = new JNDIHelper();

	/**
	 * Local view: own components plus public module components, refusing objects still being
	 * constructed.
	 */
	private final ServerContext context = new ServerContext(false, true);

	/**
	 * Remote view: the same lookup, but only components whose meta is remote.
	 */
	private final ServerContext remoteContext = new ServerContext(true, true);

	/**
	 * Resolve view, returned by getResolveContext(): like the local one, but it lets
	 * CircularResolveEmitter objects through.
	 */
	private final ServerContext resolveContext = new ServerContext(false, false);

	private ClassLoaderRepository repository;

	private ClassLoader classLoader;

	private ModulesMonitor monitor;

	private Thread shutdownHook;

	private BusinessAppServer() {
	}

	public static BusinessAppServer getInstance() {
		return instance;
	}

	/**
	 * Takes "nc.server.location" (the NC home), else the init parameter of that name of the
	 * "ServletContext" of the host; without both RuntimeEnv keeps the system property.
	 */
	public void init(Properties props) {
		String home = props.getProperty(RuntimeEnv.SERVER_LOCATION);
		Object servletContext = props.get("ServletContext");
		// The servlet context is consulted only when the property is missing; a null or
		// non-ServletContext value fails the instanceof and is ignored.
		if (home == null && servletContext instanceof ServletContext)
			home = ((ServletContext) servletContext).getInitParameter(RuntimeEnv.SERVER_LOCATION);
		if (home != null)
			RuntimeEnv.getInstance().setProperty(RuntimeEnv.SERVER_LOCATION, home);
		RuntimeEnv.getInstance().setRunningInServer(true);
	}

	/**
	 * Does nothing unless the state is INITED, so a second call while running is a no-op.
	 * Listeners run only if super.start() left the container RUNING, so a start that ends in
	 * another state notifies no one.
	 */
	public synchronized void start() {
		if (getContainerState() != ContainerState.INITED)
			return;
		RuntimeEnv.getInstance().setRunningInServer(true);
		super.start();
		if (getContainerState() != ContainerState.RUNING)
			return;
		for (ServerListener listener : listeners) {
			// A failing listener is logged and the rest still run.
			try {
				listener.afterStarted();
			} catch (Throwable thr) {
				getLogger().error("server listener error: " + listener, thr);
			}
		}
		synchronized (this) {
			// stop() never clears shutdownHook, so a stop/start cycle adds no second hook to the
			// runtime.
			if (shutdownHook == null) {
				shutdownHook = new ShutdownThread();
				Runtime.getRuntime().addShutdownHook(shutdownHook);
			}
		}
		getLogger().info("BusinessAppServer started, modules: " + getModulesMap().keySet());
	}

	/**
	 * Registers the server's own services and deploys the modules.
	 */
	protected void beforeInternalStart() {
		super.beforeInternalStart();
		// Made only on the first start; stop() keeps classLoader, so a restart reuses the same
		// loader and repository.
		if (classLoader == null) {
			repository = new ClassLoaderRepository(RuntimeEnv.getInstance().isDevelopMode());
			classLoader = new BasicRepositoryClassLoader(BasicRepositoryClassLoader.EMPTY_URL_ARRAY,
					BusinessAppServer.class.getClassLoader(), repository);
		}
		// registerCore skips names already present, so on a restart the earlier instances stay in
		// place.
		registerCore(RegistService.class.getName(), new RegistServiceImpl());
		registerCore(ModuleDeployerAccess.class.getName(), new ModuleDeployerAccessService());
		registerCore(RequestAttributeManager.class.getName(), new RequestAttributeManager());

		// A fresh deployer and monitor are made each start; the monitor is given the canonical
		// modules directory and an empty HashSet, and stop() stops it before undeploying.
		deployer = new ModuleDeployer(this);
		monitor = new ModulesMonitor(this, deployer, getModulesDir(), new HashSet());
		monitor.start();
	}

	private void registerCore(String name, Object component) {
		// Uses super.containsComponent so only the server's own components count; the overridden
		// version would also match a public module component of the same name.
		if (!super.containsComponent(name)) {
			try {
				registerComponent(name, 0, component, true, false, false);
			} catch (ComponentException e) {
				getLogger().error("register the server service error: " + name, e);
			}
		}
	}

	private File getModulesDir() {
		File dir = new File(RuntimeEnv.getInstance().getNCHome(), "modules");
		// The canonical form resolves links and "..". If that fails with IOException, the absolute
		// path is used.
		try {
			return dir.getCanonicalFile();
		} catch (IOException e) {
			return dir.getAbsoluteFile();
		}
	}

	public synchronized void stop() {
		// A server that never left INITED has nothing to undeploy.
		if (getContainerState() == ContainerState.INITED)
			return;
		if (monitor != null)
			monitor.stop();
		// The URLs come from the copy made by getModulesMap, so removeModule calls made while
		// undeploying don't disturb this array.
		URL[] urls = getModulesMap().keySet().toArray(new URL[0]);
		// An undeploy failure is only logged; the container is still stopped and the deployer and
		// monitor are dropped.
		try {
			if (deployer != null)
				deployer.undeploy(urls);
		} catch (DeploymentException e) {
			getLogger().error("undeploy modules error", e);
		}
		super.stop();
		deployer = null;
		monitor = null;
		AbstractContext.release();
		getLogger().info("BusinessAppServer stopped");
	}

	public String getName() {
		return NAME;
	}

	public Container getParent() {
		return null;
	}

	public Server getServer() {
		return this;
	}

	public URL getContainerBase() {
		try {
			// The parent of the modules directory, i.e. the NC home in canonical form, as a
			// directory URL; null if the URL can't be formed.
			return getModulesDir().getParentFile().toURI().toURL();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public ClassLoader getClassLoader() {
		// Before the first start classLoader is null, so the loader of this class is returned
		// instead.
		return classLoader != null ? classLoader : BusinessAppServer.class.getClassLoader();
	}

	public ClassLoaderRepository getClassLoaderReposiotry() {
		return repository;
	}

	public JNDIHelper getJNDIHelper() {
		return jndiHelper;
	}

	public boolean getEnableHotDeploy() {
		return ServerConfiguration.getServerConfiguration().getEnableHotDeploy();
	}

	public Context getContext() {
		return context;
	}

	protected Context getResolveContext() {
		return resolveContext;
	}

	/**
	 * The context of the named module; the server's own for its name.
	 */
	public Context getContext(String module) {
		// null or NAME gives the server's context. Otherwise the module must be found by name and
		// be a DeployedModule; an absent or non-deployed module ends in
		// ComponentNotFoundException.
		if (module == null || NAME.equals(module))
			return getContext();
		Module m = getModule(module);
		if (m instanceof DeployedModule)
			return ((DeployedModule) m).getContext();
		throw new ComponentNotFoundException(module, "the module is not deployed");
	}

	public ListableContext getRemoteContext() {
		return remoteContext;
	}

	public void addServerListener(ServerListener listener) {
		listeners.add(listener);
	}

	public void removeServerListener(ServerListener listener) {
		listeners.remove(listener);
	}

	public Module getModule(URL url) {
		synchronized (modules) {
			return modules.get(url);
		}
	}

	/**
	 * A linear scan in registration order that returns the first name match. A null name throws
	 * NullPointerException once any module is registered.
	 */
	public Module getModule(String name) {
		synchronized (modules) {
			for (Module m : modules.values()) {
				if (name.equals(m.getName()))
					return m;
			}
		}
		return null;
	}

	/**
	 * An existing URL gets its module replaced in place, keeping its original position in the
	 * order.
	 */
	public void registerModule(URL url, Module module) {
		synchronized (modules) {
			modules.put(url, module);
		}
	}

	public Module removeModule(URL url) {
		synchronized (modules) {
			return modules.remove(url);
		}
	}

	/**
	 * A copy of the modules by their URL.
	 */
	public Map<URL, Module> getModulesMap() {
		// The copy is made under the lock, so callers may iterate it while modules come and go.
		synchronized (modules) {
			return new LinkedHashMap<URL, Module>(modules);
		}
	}

	private DeployedModule[] getDeployedModules() {
		List<DeployedModule> list = new ArrayList<DeployedModule>();
		// Only DeployedModule entries are taken, and they are copied out so the lock is released
		// before their components are queried.
		synchronized (modules) {
			for (Module m : modules.values()) {
				if (m instanceof DeployedModule)
					list.add((DeployedModule) m);
			}
		}
		return list.toArray(new DeployedModule[list.size()]);
	}

	/**
	 * A public component of a module, found by name or alias; null if none.
	 */
	private ComponentMeta findPublicMeta(String name) {
		// Searches modules in registration order, and a non-public match doesn't end the search.
		// With A holding a private "x" and then B a public "x", B's meta is returned.
		DeployedModule[] deployed = getDeployedModules();
		for (int i = 0; i < deployed.length; i++) {
			if (deployed[i].containsComponent(name)) {
				ComponentMeta meta = deployed[i].getComponentMeta(name);
				if (meta.isPublic())
					return meta;
			}
		}
		return null;
	}

	/**
	 * The server's own components and the public ones of the modules.
	 */
	public boolean containsComponent(String componentName) {
		// Own components are checked first, so the module scan runs only for names the server
		// doesn't hold.
		return super.containsComponent(componentName) || findPublicMeta(componentName) != null;
	}

	/**
	 * The server's context: its own components, then the public ones of the modules; the remote
	 * context sees only remote components.
	 */
	private class ServerContext extends AbstractContext {
		private final boolean remoteOnly;

		private final boolean rejectConstructing;

		ServerContext(boolean remoteOnly, boolean rejectConstructing) {
			this.remoteOnly = remoteOnly;
			this.rejectConstructing = rejectConstructing;
		}

		protected ComponentMeta findComponentMeta(String name) throws ComponentException {
			ComponentMeta meta = null;
			// A server-owned name wins over a module's public component of the same name.
			if (BusinessAppServer.super.containsComponent(name))
				meta = BusinessAppServer.this.getComponentMeta(name);
			else
				meta = findPublicMeta(name);
			// The remote view treats a found but non-remote component as not found.
			if (meta == null || (remoteOnly && !meta.isRemote()))
				throw new ComponentNotFoundException(name, "the component meta is not found in the server");
			return meta;
		}

		protected Object findComponent(ComponentMeta meta) throws ComponentException {
			// Instantiation goes to the container named in the meta, which is the owning module
			// for module components.
			Object obj = meta.getContainer().instantiateComponent(meta);
			if (obj == null)
				throw new ComponentNotFoundException(meta.getComponentName(),
						"the component is not found in the server");
			// Only views built with rejectConstructing refuse a CircularResolveEmitter; the
			// resolve view returns it.
			if (rejectConstructing && obj instanceof CircularResolveEmitter)
				throw new ComponentNotFoundException(meta.getComponentName(),
						"the object now is in constructing process");
			return obj;
		}

		protected ComponentMeta[] listComponentMetas(Class intfClazz) {
			List<ComponentMeta> list = new ArrayList<ComponentMeta>();
			// Own metas come first, then the public metas of each deployed module in registration
			// order; all of them pass through add for the remote and interface filters.
			ComponentMeta[] own = getComponentMetas();
			for (int i = 0; i < own.length; i++)
				add(list, own[i], intfClazz);
			DeployedModule[] deployed = getDeployedModules();
			for (int i = 0; i < deployed.length; i++) {
				ComponentMeta[] metas = deployed[i].getComponentMetas();
				for (int j = 0; j < metas.length; j++) {
					if (metas[j].isPublic())
						add(list, metas[j], intfClazz);
				}
			}
			return list.toArray(new ComponentMeta[list.size()]);
		}

		private void add(List<ComponentMeta> list, ComponentMeta meta, Class intfClazz) {
			if (remoteOnly && !meta.isRemote())
				return;
			// A null intfClazz keeps every meta that passed the remote filter; otherwise
			// ClassUtil.isAssignableFrom decides against the meta's interfaces.
			if (intfClazz == null || ClassUtil.isAssignableFrom(intfClazz, meta.getInterfaces()))
				list.add(meta);
		}

		protected JNDIHelper getJNDIHelper() {
			return jndiHelper;
		}
	}
}
