/*
 * Loads classes by first checking classes already loaded here and the system loader, then this
 * loader's own URLs, then the parent, and last the current thread's context loader. The context
 * loader is tried only when it is neither this loader nor one of its ancestors; otherwise the
 * earlier ClassNotFoundException is rethrown. Any Error thrown while loading is logged together
 * with every URL at which the class file can be found, and is then rethrown.
 */
package nc.bs.framework.loading;

import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;

import nc.bs.logging.Log;

public class ModuleVarClassLoader extends URLClassLoader {
	private static Log log = Log.getInstance(ModuleVarClassLoader.class);

	public ModuleVarClassLoader (URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
		// First, check if the class has already been loaded
		try {
	    Class c = findLoadedClass(name);
	    if (c == null) {
	        try {
	            c = findSystemClass(name);
	        } catch (ClassNotFoundException e) {
	           	try {
	    					// Locking and re-checking findLoadedClass keep two threads from both
	    					// defining the same class, which would raise a LinkageError.
	    					synchronized (this) {
	    						c = findLoadedClass(name);
	    						if (c == null)
	    						c = findClass(name);						
	    					}
	           	} catch (ClassNotFoundException e1) {	           		
		            // Not found locally, delegate to the parent
		        		ClassLoader parent = getParent();
		        		if (parent != null) {
		        			try {
		        				c = parent.loadClass(name);
		        					
		        			} catch (ClassNotFoundException cnfe) {
		        				ClassLoader loader = getContextClassLoader();
		            		if (loader != this) {
		            			// we are not in Thread loader
		            			// the last resort is Thread lookup
		            			if (loader != null && !isTheAncestor(loader)) {
		            				c = loader.loadClass(name);
		            			} else {
		            				throw e1;
		            			}
		            		} else {
		            			throw cnfe;
		            		}
		        			}
		        		} else {
		        			// With no parent, the failure from the system loader is rethrown.
		        			throw e;
		        		}
	           	}
	        }          
	    }
	    if (resolve) {
	        resolveClass(c);
	    }
	    return c;
		} catch (ClassNotFoundException e) {
			throw e;
		} catch (Error e) {
			// For example, a.b.C becomes the resource name a/b/C.class, so every copy of that
			// class file on the path is listed.
			String n = name.replace('.','/');
			Enumeration<URL> urls = null;
			try {
				urls = getResources(n+".class");
			} catch (IOException e1) {
				//ignore
			}
			StringBuffer sb = new StringBuffer("load class error, class: " + name);
			while(urls != null && urls.hasMoreElements()) {
				sb.append(',').append(urls.nextElement());
			}
			log.error(sb, e);
			throw e;
		}
	}
	
	private ClassLoader getContextClassLoader() {
		return Thread.currentThread().getContextClassLoader();
	}
	
	private boolean isTheAncestor(ClassLoader parent) {
		ClassLoader loader = getParent();
		while(loader != null) {
			if (loader == parent) {
				return true;
			}
			loader = loader.getParent();
		}
		return false;
	}
}
