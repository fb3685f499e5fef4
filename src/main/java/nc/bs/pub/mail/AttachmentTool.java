/*
 * Writes mail attachments out as files in a temporary directory, then lists their paths, then
 * deletes them. An instance is meant to be used in that order. Each instance owns its own
 * directory and file list, while the numbering that keeps names apart is shared by all instances
 * through a static synchronized counter.
 */
package nc.bs.pub.mail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import nc.vo.pub.mail.AttachmentVO;

/**
 * 把邮件附件写成临时文件供发送，发送后删除。 文件名为 "原名_序号" 加标记 MARK，MailTool 据此去掉 "_序号" 还原原名。
 */
public class AttachmentTool {

	/** 临时附件文件名的结尾标记 */
	public static final String MARK = "@#$@!@#$!@!";

	/**
	 * Static and only advanced through the synchronized nextNo, so every suffix handed out in the
	 * JVM is different.
	 */
	private static int counter = 0;

	private final ArrayList<File> files = new ArrayList<File>();

	private File dir = null;

	public void writeAttachsToFile(AttachmentVO[] attachs) throws IOException {
		if (attachs == null)
			return;
		for (int i = 0; i < attachs.length; i++) {
			if (attachs[i] == null || attachs[i].getFileName() == null)
				continue;
			// getName drops any directory part of the supplied name, so only the last path element
			// is kept.
			String name = new File(attachs[i].getFileName()).getName();
			// For "report.pdf" with a counter of 7, the file is named "report.pdf_7" followed by
			// MARK.
			File f = new File(getDir(), name + "_" + nextNo() + MARK);
			FileOutputStream out = new FileOutputStream(f);
			// The file is recorded before writing, so deleteAttachsFile also removes a file whose
			// write failed. An attachment with no content still produces an empty file.
			files.add(f);
			try {
				byte[] content = attachs[i].getFileContent();
				if (content != null)
					out.write(content);
			} finally {
				out.close();
			}
		}
	}

	public String[] getAllAttachmentsFilePath() {
		String[] paths = new String[files.size()];
		for (int i = 0; i < paths.length; i++)
			paths[i] = files.get(i).getAbsolutePath();
		return paths;
	}

	public void deleteAttachsFile() {
		for (int i = 0; i < files.size(); i++)
			files.get(i).delete();
		files.clear();
		// The directory is deleted after the files, because File.delete does not remove a
		// directory that still has files in it.
		if (dir != null) {
			dir.delete();
			dir = null;
		}
	}

	private File getDir() throws IOException {
		if (dir == null) {
			// createTempFile reserves a unique name; the file is then deleted and recreated under
			// the same name as a directory.
			dir = File.createTempFile("mailattach", "");
			dir.delete();
			if (!dir.mkdirs())
				throw new IOException("Cannot create " + dir);
		}
		return dir;
	}

	private static synchronized int nextNo() {
		return ++counter;
	}
}
