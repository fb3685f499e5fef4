/*
 * A file-chooser filter that accepts directories, so the user can browse, and files whose text
 * after the last dot is one of five image extensions, ignoring case. A name without a dot is
 * rejected.
 */
package nc.ui.sm.cmenu;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * 选择图标文件时只显示图片（gif、jpg、jpeg、png、bmp）和目录。
 */
public class ImageFilter extends FileFilter {

	private static final String[] EXTS = { "gif", "jpg", "jpeg", "png", "bmp" };

	public boolean accept(File f) {
		if (f.isDirectory())
			return true;
		String name = f.getName().toLowerCase();
		int i = name.lastIndexOf('.');
		if (i < 0)
			return false;
		// Example: "Photo.JPG" gives "jpg" and is accepted; "a.tar.gz" gives "gz" and is rejected.
		String ext = name.substring(i + 1);
		for (int j = 0; j < EXTS.length; j++) {
			if (EXTS[j].equals(ext))
				return true;
		}
		return false;
	}

	public String getDescription() {
		return "*.gif;*.jpg;*.jpeg;*.png;*.bmp";
	}
}
