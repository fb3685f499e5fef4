package nc.vo.jcom.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Class helpers of the server framework.
 */
public class ClassUtil {

	private ClassUtil() {
	}

	/**
	 * All interfaces the class and its super classes implement, each once, less the excluded ones.
	 */
	public static Class[] getInterfaces(Class clazz, Class[] excludes) {
		// Insertion order: the class's own interfaces first, then each superclass's; a repeat is
		// kept once. Interfaces those interfaces extend are not added.
		Set<Class> itfs = new LinkedHashSet<Class>();
		for (Class c = clazz; c != null; c = c.getSuperclass())
			itfs.addAll(Arrays.asList(c.getInterfaces()));
		if (excludes != null)
			itfs.removeAll(Arrays.asList(excludes));
		return itfs.toArray(new Class[itfs.size()]);
	}

	/**
	 * True when one of the classes is clazz or a subtype of it.
	 */
	public static boolean isAssignableFrom(Class clazz, Class[] classes) {
		// A null array gives false.
		for (int i = 0; classes != null && i < classes.length; i++)
			if (clazz.isAssignableFrom(classes[i]))
				return true;
		return false;
	}

	/**
	 * Loads a class through the context class loader, else this class's loader; takes the names of
	 * primitive types and array names written as "java.lang.String[]".
	 */
	public static Class loadClass(String name) throws ClassNotFoundException {
		// One "[]" is stripped per call, so "int[][]" resolves through int and int[].
		if (name.endsWith("[]"))
			return java.lang.reflect.Array.newInstance(loadClass(name.substring(0, name.length() - 2).trim()), 0)
					.getClass();
		// Primitive names are matched first, since Class.forName does not resolve them.
		List<Class> primitives = new ArrayList<Class>(Arrays.asList(new Class[] { boolean.class, byte.class,
				char.class, short.class, int.class, long.class, float.class, double.class, void.class }));
		for (Class c : primitives)
			if (c.getName().equals(name))
				return c;
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null) {
			try {
				// Loaded without running static initializers.
				return Class.forName(name, false, loader);
			} catch (ClassNotFoundException e) {
				// tried below with this class's loader
			}
		}
		return Class.forName(name, false, ClassUtil.class.getClassLoader());
	}
}
