package nc.bs.framework.codesync.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import nc.bs.framework.ServiceConfig;

public class JarContentSucker {

	/**
	 * The file entries of a jar by package (folder path with '/'; entries at the root under the
	 * default package name).
	 */
	public static HashMap<String, List<JarEntry>> getJarStructure(File file) throws IOException {
		HashMap<String, List<JarEntry>> packages = new HashMap<String, List<JarEntry>>();
		JarFile jar = new JarFile(file);
		try {
			Enumeration<JarEntry> entries = jar.entries();
			while (entries.hasMoreElements()) {
				JarEntry entry = entries.nextElement();
				if (entry.isDirectory())
					continue;
				String name = entry.getName();
				int index = name.lastIndexOf('/');
				String pkg = index > 0 ? name.substring(0, index) : ServiceConfig.getDefaultPackName();
				List<JarEntry> list = packages.get(pkg);
				if (list == null) {
					list = new ArrayList<JarEntry>();
					packages.put(pkg, list);
				}
				list.add(entry);
			}
		} finally {
			jar.close();
		}
		return packages;
	}
}
