package nc.bs.framework.loading;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * Loads the private classes of a module (META-INF, its extensions and client classes); its
 * parent is the module class loader.
 */
public class ModulePrivateClassLoader extends URLClassLoader {

	public ModulePrivateClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	/**
	 * Makes addURL usable after creation; new paths are searched after the earlier ones.
	 */
	public void addURLs(URL[] urls) {
		for (int i = 0; i < urls.length; i++)
			addURL(urls[i]);
	}
}
