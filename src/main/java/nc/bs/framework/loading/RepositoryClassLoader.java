/*
 * Contract for loaders kept in a ClassLoaderRepository, with methods that load classes or
 * resources from the loader itself rather than through the repository.
 */
package nc.bs.framework.loading;

import java.net.URL;

/**
 * 仓库类加载器接口
 */
public interface RepositoryClassLoader
{
	Class loadClassLocally(String name, boolean resolve) throws ClassNotFoundException;
	ClassLoaderRepository getClassLoaderRepository();
	void setClassLoaderRepository(ClassLoaderRepository repository);
	void removeFromRepository();
	URL getResourceLocally(String name);
}
