/*
 * A module container that keeps the module's URL, priority, description and two class loaders: the
 * loader passed in, and a var loader built over the classpath computed for the META_INF/VAR
 * directory under the module's file path. Components are found through inner contexts that search
 * this module first and then the parent container's context. Registration rejects a name already
 * bound here, and for public components also a name bound in the parent. On start the module
 * registers a meta-context component named after itself; on stop it releases its module class
 * loader.
 */
package nc.bs.framework.server;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import nc.bs.framework.core.AbstractContainer;
import nc.bs.framework.core.ComponentMeta;
import nc.bs.framework.core.Container;
import nc.bs.framework.core.ContainerState;
import nc.bs.framework.core.Server;
import nc.bs.framework.exception.ComponentCreateException;
import nc.bs.framework.exception.ComponentDuplicateException;
import nc.bs.framework.exception.ComponentException;
import nc.bs.framework.exception.ComponentNotFoundException;
import nc.bs.framework.loading.ModuleClassLoader;
import nc.bs.framework.loading.ModuleVarClassLoader;
import nc.bs.framework.naming.Context;
import nc.bs.framework.server.util.JNDIHelper;
import nc.bs.framework.server.util.MiscUtil;
import nc.bs.framework.server.util.ServerConstants;
import nc.vo.jcom.util.ClassUtil;

public class DeployedModule extends AbstractContainer implements Module {
	/**
	 * Loader given at construction. When it is a ModuleClassLoader, its private loader, not the
	 * loader itself, becomes the parent of the var loader. It is null after afterInternalStop.
	 */
	private ClassLoader moduleClassLoader;

	private String description;

	private int priority;

	private String name;

	private URL moduleURL;

	private Container parent;

	private ModuleContext ctx;

	/**
	 * Returned by getClassLoader and rebuilt by each updateClassLoader call, so callers holding an
	 * older instance keep the old classpath.
	 */
	private ModuleVarClassLoader varClassLoader;

	/**
	 * Overwritten by updateClassLoader with the classpath computed from the module's var
	 * directory.
	 */
	private URL[] varURLs;

	private VersionInfo versionModuleInfo;

	private ModuleResolveContext resolveCtx;

	/**
	 * Set only when the parent is a Server; otherwise it stays null.
	 */
	private Server server;

	public DeployedModule(Container parent, String name, URL moduleURL,
			URL[] varURLs, ClassLoader moduleClassLoader) {
		// Delegates with priority 0 and an empty description.
		this(parent, name, moduleURL, varURLs, 0, "", moduleClassLoader);
	}

	public DeployedModule(Container parent, String name, URL moduleURL,
			URL[] varURLs, int priority, String description,
			ClassLoader moduleClassLoader) {
		super();
		this.name = name;
		this.moduleURL = moduleURL;
		this.parent = parent;
		this.priority = priority;
		this.description = description;
		this.moduleClassLoader = moduleClassLoader;
		this.status = ContainerState.INITED;
		this.varURLs = varURLs;
		// moduleURL and moduleClassLoader must be assigned before updateClassLoader, which reads
		// both to build the var loader.
		this.versionModuleInfo = new VersionModuleInfo(getModuleURL());
		updateClassLoader();
		if (parent instanceof Server)
			this.server = (Server) parent;
	}

	public ClassLoader getClassLoader() {
		return varClassLoader;
	}

	public ClassLoader getModuleClassLoader() {
		return moduleClassLoader;
	}

	public String getName() {
		return name;
	}

	public void setClassLoader(ClassLoader loader) {
		this.moduleClassLoader = loader;
	}

	/**
	 * After this runs, getModuleClassLoader returns null while getClassLoader still returns the
	 * var loader built earlier.
	 */
	protected void afterInternalStop() {
        if(moduleClassLoader instanceof ModuleClassLoader)
        	((ModuleClassLoader) moduleClassLoader).removeFromRepository();        
        moduleClassLoader = null;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public URL getModuleURL() {
		return moduleURL;
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Created lazily without locking, unlike getResolveContext.
	 */
	public Context getContext() {
		if (ctx == null)
			ctx = new ModuleContext();
		return ctx;
	}

	public Container getParent() {
		return parent;
	}

	public URL getContainerBase() {
		return moduleURL;
	}

	/**
	 * Checks this module first, then the parent for public components only, so a private component
	 * may reuse a name the parent already binds.
	 */
	public void registerComponent(ComponentMeta meta)
			throws ComponentException {
		if (super.containsComponent(meta.getComponentName()))
			throw new ComponentDuplicateException(meta.getComponentName(),
					"Component already binded in the business server: "
							+ getName());
		if (meta.isPublic() && getParent() != null
				&& getParent().containsComponent(meta.getComponentName()))
			throw new ComponentDuplicateException(meta.getComponentName(),
					"Component already binded in the business server");
		super.registerComponent(meta);
	}

	/**
	 * Rebuilds only the var class loader; the module class loader and registered components are
	 * left as they are.
	 */
	public void update() {
		getLogger().info("Update module: " + getName());
		updateClassLoader();
	}

	/**
	 * Builds the path as moduleURL.getFile()/META_INF/VAR, computes its classpath, and chains the
	 * new var loader to either the module's private loader or the module loader itself.
	 */
	private void updateClassLoader() {
		File jarDir = new File(moduleURL.getFile(), ServerConstants.META_INF);
		jarDir = new File(jarDir, ServerConstants.VAR);
		varURLs = MiscUtil.computeStdClasspath(jarDir);
		if (moduleClassLoader instanceof ModuleClassLoader)
			varClassLoader = new ModuleVarClassLoader(
					varURLs,
					((ModuleClassLoader) moduleClassLoader)
							.getModulePrivateClassLoader());
		else
			varClassLoader = new ModuleVarClassLoader(varURLs,
					moduleClassLoader);
	}

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating a context.
	 */
	protected Context getResolveContext() {
		if (resolveCtx == null) {
			synchronized (this) {
				if (resolveCtx == null) {
					resolveCtx = new ModuleResolveContext();
				}
			}
		}
		return resolveCtx;
	}

	/**
	 * Unlike ModuleContext, it treats only null as missing, so an object that is a
	 * CircularResolveEmitter is returned instead of rejected.
	 */
	private class ModuleResolveContext extends ModuleContext {
		private ModuleResolveContext() {
			super();
		}

		protected void checkComponent(final String name, final Object obj)
				throws ComponentException {
			if (obj == null)
				throw new ComponentNotFoundException(name,
						"the component is not found in container:"
								+ DeployedModule.this.getName());
		}
	}

	private class ModuleContext extends AbstractContext {
		protected void checkComponent(final String name, final Object obj)
				throws ComponentException {
			// An object that is a CircularResolveEmitter is rejected as still under construction
			// before the null check runs.
			if (obj instanceof CircularResolveEmitter)
				throw new ComponentCreateException(name,
						"the object now is in constructing process:"
								+ DeployedModule.this.getName());
			else if (obj == null)
				throw new ComponentNotFoundException(name,
						"the component is not found in container:"
								+ DeployedModule.this.getName());
		}

		/**
		 * A local not-found is swallowed so the parent context gets searched. A parent not-found
		 * is swallowed too, so the single exception thrown names this module.
		 */
		protected ComponentMeta findComponentMeta(String name)
				throws ComponentException {
			ComponentMeta meta = null;
			try {
				meta = DeployedModule.this.getComponentMeta(name);
			} catch (ComponentNotFoundException cnfe) {
			}
			if (parent != null && meta == null) {
				// 如果当前在没有找到对应的组件, 那么到上层组件去查找
				AbstractContext ctx = (AbstractContext) parent.getContext();
				try {
					meta = ctx.findComponentMeta(name);
				} catch (ComponentNotFoundException exp) {
				}
			}
			if (meta == null)
				throw new ComponentNotFoundException(name,
						"the component meta is not found in container:"
								+ DeployedModule.this.getName());
			return meta;
		}

		/**
		 * Parent metas come first, then local metas not already listed that match clazz, where a
		 * null clazz matches all. Example: the parent returns [A] and this module has A and B
		 * matching, so the result is [A, B].
		 */
		protected ComponentMeta[] listComponentMetas(Class clazz) {
			ArrayList<ComponentMeta> list = new ArrayList<ComponentMeta>();
			if ((parent != null)
					&& (parent.getContext() instanceof AbstractContext)) {
				AbstractContext parentContext = (AbstractContext) parent
						.getContext();
				ComponentMeta[] parentMetas = parentContext
						.listComponentMetas(clazz);

				for (int i = 0; i < parentMetas.length; i++) {
					list.add(parentMetas[i]);
				}
			}

			ComponentMeta[] metas = null;
			// Under a BusinessAppServer only the module's private metas are added; under any other
			// parent all its metas are added.
			if (parent instanceof BusinessAppServer) {// 本地的私有组件
				metas = DeployedModule.this.getPrivateComponentMetas();
			} else {
				metas = DeployedModule.this.getComponentMetas();
			}
			for (int i = 0; i < metas.length; i++) {
				// Duplicate detection relies on ComponentMeta's equals.
				if (!list.contains(metas[i]))
					if ((clazz == null)
							|| (ClassUtil.isAssignableFrom(clazz, metas[i]
									.getInterfaces()))) {
						list.add(metas[i]);
					}
			}

			ComponentMeta[] retMetas = new ComponentMeta[list.size()];
			list.toArray(retMetas);
			return retMetas;
		}

		protected JNDIHelper getJNDIHelper() {
			return BusinessAppServer.getInstance().getJNDIHelper();
		}

		/**
		 * Instantiates through the meta's own container, which is the parent's when the meta came
		 * from the parent lookup.
		 */
		protected Object findComponent(ComponentMeta meta) {
			Object retObject = null;
			retObject = meta.getContainer().instantiateComponent(meta);
			checkComponent(meta.getComponentName(), retObject);
			return retObject;
		}


	}

	/**
	 * A registration failure is only logged, so start continues without the meta context.
	 */
	protected void beforeInternalStart() {
		super.beforeInternalStart();
		try {
			// The component name is "nc.bs.framework.server.RemoteMetaContext." followed by the
			// module name, which keeps each module's entry distinct.
			this.registerComponent("nc.bs.framework.server.RemoteMetaContext"
					+ "." + getName(), 0, new ModuleMetaConetxt(), true, true,false);
		} catch (ComponentException e) {
			getLogger().error("Regist meta context error", e);
		}
	}

	/**
	 * Lookups return the component meta VO from this module's context, not a component instance.
	 */
	private class ModuleMetaConetxt implements Context {
		public Object lookup(String name) throws ComponentException {
			return ((AbstractContext) DeployedModule.this.getContext())
					.getComponentMetaVO(name);
		}
	}

	public VersionInfo getVersionInfo() {
		return versionModuleInfo;
	}

	public Server getServer() {
		return server;
	}

	
}
