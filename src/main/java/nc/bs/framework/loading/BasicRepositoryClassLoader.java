package nc.bs.framework.loading;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * 基本仓库类加载器
 */
public class BasicRepositoryClassLoader extends URLClassLoader implements
		RepositoryClassLoader {
	public static final URL[] EMPTY_URL_ARRAY = new URL[0];

	ClassLoaderRepository repository;

	/**
	 * Create a new Loader.
	 * 
	 * @param urls
	 *            the urls from which to load classes and resources
	 * @param parent
	 *            for delegation
	 */
	public BasicRepositoryClassLoader(URL[] urls, ClassLoader parent,
			ClassLoaderRepository repository) {
		super(urls, parent);
		setClassLoaderRepository(repository);
	}
    /**
     * Load a class using the repository mechanism
     */
    public Class loadClass(final String name) throws ClassNotFoundException {
        return super.loadClass(name);
    }

	/**
	 * Look in the repository and then the local classloader for needed classes.
	 */
	protected Class loadClass(String name, boolean resolve)
			throws ClassNotFoundException {
		// In normal mode, ordinary parent-first URLClassLoader delegation is used and the
		// repository is bypassed.
		if (repository.normalMode()) {
			return super.loadClass(name, resolve);
		}

		Class clazz = null;

		// Otherwise the repository is tried first, then this loader's parent-first lookup.
		if (getClassLoaderRepository() != null) {
			try {
				clazz = getClassLoaderRepository().loadClass(name, this);
				if (resolve)
					resolveClass(clazz);
			} catch (ClassNotFoundException exp) {
				// normal, ignore
			}
		}

		if (clazz != null)
			return clazz;

		try {
			clazz = loadClassLocally(name, resolve);
		} catch (ClassNotFoundException exp) {
			// normal, ignore
		}

		// Local lookups throw rather than return null, so this check fires only when the local
		// failure was swallowed.
		if (clazz == null)
			throw new ClassNotFoundException("Can't find the class: " + name);

		return clazz;
	}

	/**
	 * Just like java.lang.ClassLoader this method appends URLs onto the Loader.
	 */
	protected void addURL(URL url) {
		super.addURL(url);
	}

	/**
	 * Add one or more URLs to the classpath
	 */
	public void addURLs(URL[] urls) {
		for (int i = 0; i < urls.length; i++) {
			addURL(urls[i]);
		}
	}

	/**
	 * Load class locally in this classloader
	 * 
	 * @param name
	 *            java.lang.String
	 * @exception java.lang.ClassNotFoundException
	 *                Throws when class not found.
	 */
	public Class loadClassLocally(String name, boolean resolve)
			throws ClassNotFoundException {
		return super.loadClass(name, resolve);
	}

	public ClassLoaderRepository getClassLoaderRepository() {
		return repository;
	}

	/**
	 * The repository must not be null, since addClassLoader is called without a check. The loader
	 * is moved by first unregistering it from its previous repository.
	 */
	public void setClassLoaderRepository(ClassLoaderRepository repository) {
		if (getClassLoaderRepository() != null) {
			getClassLoaderRepository().removeClassLoader(this);
		}

		this.repository = repository;
		this.repository.addClassLoader(this);
	}

	public void removeFromRepository() {
		if (getClassLoaderRepository() != null) {
			getClassLoaderRepository().removeClassLoader(this);
		}
	}

	// 取得资源, 先取仓库中的资源, 再取本地资源

	public URL getResource(String name) {
		// A null repository throws here despite the null check below.
		if (repository.normalMode()) {
			return super.getResource(name);
		}

		URL url = null;

		if (getClassLoaderRepository() != null) {
			url = getClassLoaderRepository().getResource(name, this);
		}

		if (url != null)
			return url;

		// Local lookup still delegates to the parent first.
		url = getResourceLocally(name);

		return url;
	}

	public URL getResourceLocally(String name) {
		return super.getResource(name);
	}

}
