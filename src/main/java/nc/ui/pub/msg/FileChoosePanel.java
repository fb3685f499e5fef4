/*
 * A reference field whose button opens a file chooser limited to image, archive and document
 * types. The chooser is built on first click and then reused, so its filters are registered once.
 * Only an approved choice updates state: the selected file and its bare name go into the two
 * public fields, and the name becomes the field's text.
 */
package nc.ui.pub.msg;

import java.awt.Container;
import java.awt.LayoutManager;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIFileChooser;
import nc.ui.pub.beans.UIRefPane;

public class FileChoosePanel extends UIRefPane {
	//定义当前选择文件,文件名
	public File chooseFile = null;

	public String chooseFileName = null;

	private UIFileChooser filechoose = null;

	public FileChoosePanel() {
		super();
	}

	/**
	 * @param container
	 */
	public FileChoosePanel(Container container) {
		super(container);
	}

	/**
	 * @param layout
	 */
	public FileChoosePanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * @param layout
	 * @param isBuffered
	 */
	public FileChoosePanel(LayoutManager layout, boolean isBuffered) {
		super(layout, isBuffered);
	}

	/**
	 * @param isBuffered
	 */
	public FileChoosePanel(boolean isBuffered) {
		super(isBuffered);
	}

	/**
	 * @param refNodeName
	 *            java.lang.String
	 */
	public FileChoosePanel(String refNodeName) {
		super(refNodeName);
	}

	public void onButtonClicked() {
		UIFileChooser fileChooser = getFileChooser();

		// The dialog is parented to this field's container, and the return code decides whether
		// anything changes.
		int returnValue = fileChooser.showOpenDialog(this.getParent());
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			// Reached only on approval; cancel keeps the previous file, name and text.
			chooseFile = fileChooser.getSelectedFile();
			chooseFileName = fileChooser.getSelectedFile().getName();
			this.setText(chooseFileName);
		}
	}

	/**
	 * @return nc.ui.pub.beans.UIFileChooser
	 */
	public UIFileChooser getFileChooser() {
		// Lazy creation keeps the filters from being added again on later clicks.
		if (filechoose == null) {
			filechoose = new UIFileChooser();
			filechoose.addChoosableFileFilter(new PicFilter());
			filechoose.addChoosableFileFilter(new ZipFilter());
			filechoose.addChoosableFileFilter(new DocFilter());
			// Without the accept-all entry, the user can only pick among the three filters below.
			filechoose.setAcceptAllFileFilterUsed(false);
		}
		return filechoose;
	}

	/**
	 * 图片文件过滤器
	 */
	class PicFilter extends FileFilter {
		//Accept Format:
		//
		//bmp, gif, jpg
		//

		public boolean accept(File f) {
			// Lowercasing makes the suffix test case-insensitive, so "PHOTO.JPG" matches ".jpg".
			// Directories are accepted so the user can browse into folders.
			String filename = f.getName().toLowerCase();
			if (filename.endsWith(".bmp") || filename.endsWith(".gif")
					|| filename.endsWith(".jpg") || f.isDirectory()) {
				return true;
			}
			return false;
		}

		public String getDescription() {
			// The display label is looked up from the language resources by module and ID, so it
			// follows the current locale.
			return nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5",
					"UPPsysframev5-000011");
		}
	};

	/**
	 * 文档文件过滤器
	 */
	class DocFilter extends FileFilter {
		//Accept Format:
		//
		//doc,txt,rtf
		//

		public boolean accept(File f) {
			String filename = f.getName().toLowerCase();
			if (filename.endsWith(".doc") || filename.endsWith(".txt")
					|| filename.endsWith(".rtf") || f.isDirectory()) {
				return true;
			}
			return false;
		}

		public String getDescription() {
			return nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5",
					"UPPsysframev5-000012");
		}
	};

	/**
	 * 压缩文件过滤器
	 */
	class ZipFilter extends FileFilter {
		//Accept Format:
		//
		//zip, rar, jar, gzip, tar
		//

		public boolean accept(File f) {
			// Names are matched by suffix only, so "a.tar" passes while "a.tar.gz" does not.
			String filename = f.getName().toLowerCase();
			if (filename.endsWith(".zip") || filename.endsWith(".rar")
					|| filename.endsWith(".jar")
					|| filename.endsWith(".gzip") || filename.endsWith(".tar")
					|| f.isDirectory()) {
				return true;
			}
			return false;
		}

		public String getDescription() {
			return nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5",
					"UPPsysframev5-000013");
		}
	};

	/**
	 * @return Returns the chooseFile.
	 */
	public File getChooseFile() {
		return chooseFile;
	}

	/**
	 * @param chooseFile
	 *            The chooseFile to set.
	 */
	public void setChooseFile(File chooseFile) {
		this.chooseFile = chooseFile;
	}

	/**
	 * @return Returns the chooseFileName.
	 */
	public String getChooseFileName() {
		return chooseFileName;
	}

	/**
	 * @param chooseFileName
	 *            The chooseFileName to set.
	 */
	public void setChooseFileName(String chooseFileName) {
		this.chooseFileName = chooseFileName;
	}
}
