package nc.vo.pub.mail;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/**
 * Holds one attachment's name and raw bytes; it has no entity name and validate accepts any state.
 */
public class AttachmentVO extends ValueObject {
	// 文件名
	private String m_strFileName = null;
	// 文件内容
	private byte[] m_byteFileContent = null;

	public AttachmentVO() {
		super();
	}

	@Override
	public String getEntityName() {

		return null;
	}

	/**
	 * 访问属性 fileContent 的 get 方法。
	 * 
	 * @return 文件内容: byte[]
	 */
	public byte[] getFileContent() {

		// Returns the array itself, so changes by the caller affect this object.
		return m_byteFileContent;
	}

	/**
	 * 访问属性 fileName 的 get 方法。
	 * 
	 * @return 文件名: String
	 */
	public String getFileName() {

		return m_strFileName;
	}

	/**
	 * 设置属性 fileContent 的 set 方法。
	 * 
	 * @param newFileContent
	 *            byte[] 文件内容
	 */
	public void setFileContent(byte[] newFileContent) {

		m_byteFileContent = newFileContent;
	}

	/**
	 * 设置属性 fileName 的 set 方法。
	 * 
	 * @param newFileName
	 *            String 文件名
	 */
	public void setFileName(String newFileName) {

		m_strFileName = newFileName;
	}

	/**
	 * Returns null when no file name is set, so string concatenation shows "null".
	 */
	@Override
	public String toString() {

		return getFileName();
	}

	@Override
	public void validate() throws ValidationException {
	}
}
