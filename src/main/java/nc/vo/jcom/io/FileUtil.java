package nc.vo.jcom.io;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File helpers.
 */
public class FileUtil {

	private FileUtil() {
	}

	/**
	 * The files under dir, at any depth, that the filter accepts, in name order.
	 */
	public static List listFiles(File dir, FileFilter filter) {
		return listFiles(new ArrayList(), dir, filter);
	}

	/**
	 * Adds the files under dir, at any depth, that the filter accepts to the list and returns it.
	 */
	public static List listFiles(List list, File dir, FileFilter filter) {
		// listFiles gives null when dir is no directory or can't be read; the list then comes back
		// unchanged.
		File[] files = dir.listFiles();
		if (files == null)
			return list;
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			if (filter == null || filter.accept(files[i]))
				list.add(files[i]);
			// Directories are descended into whether or not the filter took them, and are listed
			// before their contents.
			if (files[i].isDirectory())
				listFiles(list, files[i], filter);
		}
		return list;
	}
}
