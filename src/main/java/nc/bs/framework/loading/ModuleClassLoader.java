/*
 * Repository class loader for a module that also builds a ModulePrivateClassLoader over a separate
 * set of private URLs, passing itself as that loader's second argument.
 */
package nc.bs.framework.loading;

import java.net.URL;

/**
 * 模块专用的类加载器
 * 同时持有一个模块私有的类加载器
 */
public class ModuleClassLoader extends BasicRepositoryClassLoader {
	private ModulePrivateClassLoader modulePrivateClassLoader;

	public ModuleClassLoader(URL[] urls, ClassLoader parent,
			ClassLoaderRepository repository) {
		// With no private URLs given, the private loader gets an empty array.
		this(urls, parent, repository, new URL[0]);
	}

	public ModuleClassLoader(URL[] urls, ClassLoader parent,
			ClassLoaderRepository repository, URL[] modulePrivateURLs) {
		super(urls, parent, repository);
		modulePrivateClassLoader = new ModulePrivateClassLoader(
				modulePrivateURLs, this);
	}

	public ClassLoader getModulePrivateClassLoader() {
		return modulePrivateClassLoader;
	}

}
