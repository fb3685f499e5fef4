/*
 * Caches a parsed configuration object as a Java-serialized file beside its configuration file.
 * isValidateFile reports whether that cache is newer than its source, readObjFromFile deserializes
 * it and wirteToFile overwrites it. All three get the same path from cacheFile, which accepts
 * either a file: URI or a plain path.
 */
package nc.bs.sm.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URI;

/**
 * 配置文件解析结果的序列化缓存：与配置文件同目录，文件名加 ".obj"，比配置文件新时有效。
 */
public class CodeFileInOut {

	private static File configFile(String fileURL) throws Exception {
		// Strings starting with "file:" are parsed as URIs, so escapes such as %20 are decoded.
		// Any other string is used as a path as is.
		if (fileURL.startsWith("file:"))
			return new File(new URI(fileURL));
		return new File(fileURL);
	}

	private static File cacheFile(String fileURL) throws Exception {
		File f = configFile(fileURL);
		return new File(f.getParentFile(), f.getName() + ".obj");
	}

	public static boolean isValidateFile(String fileURL) {
		try {
			File cache = cacheFile(fileURL);
			// Equal timestamps count as stale. Any error, such as a malformed URI, also yields
			// false, so the caller parses the configuration file again.
			return cache.isFile() && cache.lastModified() > configFile(fileURL).lastModified();
		} catch (Exception e) {
			return false;
		}
	}

	public static Object readObjFromFile(String fileURL) throws Exception {
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(cacheFile(fileURL)))) {
			return in.readObject();
		}
	}

	public static void wirteToFile(String fileURL, Object o) throws Exception {
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(cacheFile(fileURL)))) {
			out.writeObject(o);
		}
	}
}
