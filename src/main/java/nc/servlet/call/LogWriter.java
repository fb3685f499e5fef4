/*
 * Writes log text to a ring of numbered files in the LOG directory under the client code base,
 * each named prefix plus number plus .log. writeInformation gets the current writer, which rolls
 * over to the next number once the counted size reaches the limit, and adds each string's length
 * to that count.
 */
package nc.servlet.call;

import java.io.File;
import java.io.PrintWriter;

import nc.bs.logging.Logger;
import nc.ui.sm.login.ClientAssistant;

/**
 * 记录日志文件用. 目录名称 + 文件名 XXXXXXXXn.log.
 * nFileNo在0 - MAX_FILE_NUMBER变化
 */
public class LogWriter {
	private int nFileNo = 0;

	private static final int MAX_FILE_NUMBER = 50;

	private static final int MAX_FILE_LENGTH = 500000;

	private long nCurrentFileSize = 0;

	private String m_strFilePre;

	private java.io.PrintWriter pw = null;

	private java.io.FileOutputStream fos = null;

	public LogWriter(String logPre) {
		super();
		setFilePre(logPre);
	}

	public String getFilePre() {
		return m_strFilePre;
	}

	/**
	 * 当前文件超过长度上限时关闭并换用下一个编号的文件(循环使用).
	 */
	private java.io.PrintWriter getPrintWriter() {

		if (nCurrentFileSize >= MAX_FILE_LENGTH) {
			try {
				pw.close();
				fos.close();
			} catch (Exception e) {
				Logger.error("Error", e);
			}
			pw = null;
			fos = null;

			// Numbers cycle from 0 to 49; after 49 the writer goes back to 0, and since
			// FileOutputStream opens without append, it overwrites the oldest file.
			nFileNo = (nFileNo + 1) % MAX_FILE_NUMBER;
			nCurrentFileSize = 0;
		}

		if (pw == null) {

			try {
				String strPath = getCurrLogFilePath();
				fos = new java.io.FileOutputStream(strPath);
				pw = new java.io.PrintWriter(fos);
			} catch (Exception e) {
				// On failure pw stays null, and writeInformation then drops the text.
				Logger.error("Error", e);
			}
		}
		return pw;
	}

	protected String getCurrLogFilePath() {
		return new StringBuffer(getLogFilePath()).append("/").append(
				getFilePre()).append(nFileNo).append(".log").toString();
	}

	private String logFileDir = null;

	protected String getLogFilePath() {
		if (logFileDir == null) {
			String home = ClientAssistant.getNCCodeBase();

			home = home.replace('\\', '/');

			logFileDir = home;
			if (!home.endsWith("/")) {
				logFileDir = home + "/";
			}

			logFileDir = logFileDir + "LOG";

			File logDir = new File(logFileDir);

			if (!logDir.exists()) {
				// 目录不存在
				logDir.mkdirs();
			}
		}
		return logFileDir;
	}

	public void setFilePre(String newFilePre) {
		m_strFilePre = newFilePre;
	}

	public void writeInformation(String str) {

		PrintWriter pwCurrent = getPrintWriter();

		if (pwCurrent == null)
			return;

		pwCurrent.print(str);
		pwCurrent.flush();
		// The size counts the string's characters, so a file rolls over after about 500000
		// characters.
		nCurrentFileSize += str.length();
	}
}
