package nc.vo.jcom.io;

import java.io.File;
import java.io.FileFilter;
import java.util.Collection;

/**
 * File filters of the module deployer and the code-sync version watch.
 */
public class FileFilterFactory {

	/** Jar files. */
	public static final FileFilter JAR_FILTER = and(new FileFilter[] { not(directoryFileFilter()),
			suffixFileFilter(new String[] { ".jar", ".JAR" }) });

	/** Jars of source code: name ends with "_src.jar". */
	public static final FileFilter SRC_JAR_FILTER = and(new FileFilter[] { JAR_FILTER, suffixFileFilter("_src.jar") });

	/** Jars that are only for the client: name ends with "_client.jar". */
	public static final FileFilter CLIENT_JAR_FILTER = and(new FileFilter[] { JAR_FILTER,
			suffixFileFilter("_client.jar") });

	/** Jars of the class path: every jar except source and document jars. */
	public static final FileFilter CP_JAR_FILTER = and(new FileFilter[] { JAR_FILTER, not(SRC_JAR_FILTER),
			not(suffixFileFilter("_doc.jar")) });

	private FileFilterFactory() {
	}

	/**
	 * Filters are tried in order, stopping at the first one that refuses. An empty array accepts
	 * every file.
	 */
	public static FileFilter and(final FileFilter[] filters) {
		return new FileFilter() {
			public boolean accept(File f) {
				for (int i = 0; i < filters.length; i++)
					if (!filters[i].accept(f))
						return false;
				return true;
			}
		};
	}

	public static FileFilter not(final FileFilter filter) {
		return new FileFilter() {
			public boolean accept(File f) {
				return !filter.accept(f);
			}
		};
	}

	public static FileFilter directoryFileFilter() {
		return new FileFilter() {
			public boolean accept(File f) {
				return f.isDirectory();
			}
		};
	}

	/**
	 * Accepts a directory that holds the given relative path.
	 */
	public static FileFilter existsFileFilter(final String relativePath) {
		return new FileFilter() {
			public boolean accept(File f) {
				// The relative path is resolved against f.
				return new File(f, relativePath).exists();
			}
		};
	}

	public static FileFilter nameFileFilter(final String name) {
		return new FileFilter() {
			public boolean accept(File f) {
				// Exact, case-sensitive comparison of the name only.
				return f.getName().equals(name);
			}
		};
	}

	public static FileFilter prefixFileFilter(final String prefix) {
		return new FileFilter() {
			public boolean accept(File f) {
				return f.getName().startsWith(prefix);
			}
		};
	}

	public static FileFilter suffixFileFilter(String suffix) {
		return suffixFileFilter(new String[] { suffix });
	}

	/**
	 * Matching is case-sensitive, which is why the jar filter lists both ".jar" and ".JAR". A name
	 * like "a.Jar" matches neither. An empty array accepts nothing.
	 */
	public static FileFilter suffixFileFilter(final String[] suffixes) {
		return new FileFilter() {
			public boolean accept(File f) {
				for (int i = 0; i < suffixes.length; i++)
					if (f.getName().endsWith(suffixes[i]))
						return true;
				return false;
			}
		};
	}

	/**
	 * Accepts the files that are not in the collection, given as files or as names.
	 */
	public static FileFilter excludeFileFilter(final Collection excludes) {
		return new FileFilter() {
			public boolean accept(File f) {
				// A null collection excludes nothing. Matching is by File or by bare name, so a
				// listed name excludes that file in any directory.
				return excludes == null || !(excludes.contains(f) || excludes.contains(f.getName()));
			}
		};
	}
}
