package nc.bs.framework.loading;

import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The class loaders of the server and its modules, which share their public classes through it.
 * In normal mode each loader only delegates to its parent and the repository is not asked.
 */
public class ClassLoaderRepository {
	/**
	 * Copy-on-write, so lookups iterate without locking while modules add or remove loaders.
	 */
	private final List<RepositoryClassLoader> loaders = new CopyOnWriteArrayList<RepositoryClassLoader>();

	private final boolean normalMode;

	public ClassLoaderRepository(boolean normalMode) {
		this.normalMode = normalMode;
	}

	public boolean normalMode() {
		return normalMode;
	}

	public void addClassLoader(RepositoryClassLoader loader) {
		// A loader already held is not added a second time.
		if (!loaders.contains(loader))
			loaders.add(loader);
	}

	public void removeClassLoader(RepositoryClassLoader loader) {
		loaders.remove(loader);
	}

	/**
	 * The class as the first of the other loaders finds it locally.
	 */
	public Class loadClass(String name, ClassLoader requester) throws ClassNotFoundException {
		for (RepositoryClassLoader loader : loaders) {
			// The requester is skipped; the others are tried in the order they were added, and the
			// first that finds the class wins.
			if (loader == requester)
				continue;
			try {
				return loader.loadClassLocally(name, false);
			} catch (ClassNotFoundException e) {
				// next one
			}
		}
		// Only after every other loader has failed, or when there is no other loader.
		throw new ClassNotFoundException(name);
	}

	public URL getResource(String name, ClassLoader requester) {
		for (RepositoryClassLoader loader : loaders) {
			if (loader == requester)
				continue;
			URL url = loader.getResourceLocally(name);
			if (url != null)
				return url;
		}
		return null;
	}
}
