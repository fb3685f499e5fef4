package nc.bs.framework.codesync.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import nc.bs.framework.ServiceConfig;
import nc.bs.framework.codesync.util.IOUtils;
import nc.vo.logging.Debug;

/**
 * File helpers of code sync: the version caches (serialized maps) and the client's code cache
 * under ServiceConfig.getFileBase().
 */
public class Util {

	/**
	 * @return the map saved in the file, or null when there is none or it can't be read
	 */
	public static Map readFromFile(String fileName) {
		File f = new File(fileName);
		if (!f.isFile())
			return null;
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(f));
			return (Map) in.readObject();
		} catch (Exception e) {
			Debug.debug("can't read " + fileName + ": " + e);
			return null;
		} finally {
			close(in);
		}
	}

	public static void saveToFile(String fileName, Object obj) {
		File f = new File(fileName);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(f));
			out.writeObject(obj);
		} catch (IOException e) {
			Debug.error("can't save " + fileName, e);
		} finally {
			close(out);
		}
	}

	/**
	 * Deletes the file, or the folder with all it holds.
	 */
	public static void clearFile(String fileName) {
		delete(new File(fileName));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		for (int i = 0; children != null && i < children.length; i++)
			delete(children[i]);
		f.delete();
	}

	public static void mkDir(String dir) {
		new File(dir).mkdirs();
	}

	/** Folder of downloaded jars (ends with a separator). */
	public static String getJarDirectory(boolean isExt) {
		return ServiceConfig.getFileBase() + (isExt ? Consts.EXT_LIB_PATH : Consts.LIB_PATH);
	}

	/** Folder of the downloaded files of a package (ends with a separator). */
	public static String getDirectory(boolean isExt, String packName) {
		String base = ServiceConfig.getFileBase() + (isExt ? Consts.EXT_CLASS_PATH : Consts.CLASS_PATH);
		if (packName.equals(ServiceConfig.getDefaultPackName()))
			return base;
		return base + packName.replace('.', File.separatorChar) + File.separatorChar;
	}

	public static void copyFiletoLocal(String fileName, boolean append, byte[] content) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileName, append);
			if (content != null)
				out.write(content);
		} catch (IOException e) {
			Debug.error("can't write " + fileName, e);
		} finally {
			close(out);
		}
	}

	/**
	 * Deletes the downloaded files of the package (not its sub packages).
	 */
	public static void clearPatchByPackName(boolean isExt, String packName) {
		File[] files = new File(getDirectory(isExt, packName)).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isFile())
				files[i].delete();
		}
	}

	/**
	 * Bytes of the class from a class folder or a jar, or null when it holds no such class.
	 */
	public static byte[] loadClassBytes(String className, String path) throws IOException {
		String entryName = className.replace('.', '/') + ".class";
		File f = new File(path);
		if (f.isDirectory()) {
			File classFile = new File(f, entryName);
			if (!classFile.isFile())
				return null;
			InputStream in = new FileInputStream(classFile);
			try {
				return IOUtils.read(in);
			} finally {
				in.close();
			}
		}
		if (!f.isFile())
			return null;
		JarFile jar = new JarFile(f);
		try {
			JarEntry entry = jar.getJarEntry(entryName);
			if (entry == null)
				return null;
			InputStream in = jar.getInputStream(entry);
			try {
				return IOUtils.read(in);
			} finally {
				in.close();
			}
		} finally {
			jar.close();
		}
	}

	public static boolean isPicture(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".gif") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
				|| lower.endsWith(".bmp");
	}

	/**
	 * The language variant of a picture name: "images/a.gif" gives "images/a_&lt;langCode&gt;.gif".
	 */
	public static String getI18nName(String name, String langCode) {
		int dot = name.lastIndexOf('.');
		if (dot < 0)
			return name + "_" + langCode;
		return name.substring(0, dot) + "_" + langCode + name.substring(dot);
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
