package nc.bs.framework.codesync.client;

import java.io.Serializable;

/**
 * One file sent by the code-sync servlet: its name, its bytes and whether it belongs to the
 * extension folders.
 */
public class ClassFileVO implements Serializable {

	private static final long serialVersionUID = -1017373911786563326L;

	private String classFileName;

	private byte[] byteCodes;

	private boolean ext;

	public String getClassFileName() {
		return classFileName;
	}

	public void setClassFileName(String classFileName) {
		this.classFileName = classFileName;
	}

	public byte[] getByteCodes() {
		return byteCodes;
	}

	public void setByteCodes(byte[] byteCodes) {
		this.byteCodes = byteCodes;
	}

	public boolean isExt() {
		return ext;
	}

	public void setExt(boolean ext) {
		this.ext = ext;
	}
}
