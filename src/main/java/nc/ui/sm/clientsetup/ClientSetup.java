/*
 * A serializable map of per-user client settings keyed by string. Its typed getters fall back to a
 * default when a value is missing or of another type. The file path is transient, so it is not
 * written with the settings and is null after deserialization until set again.
 */
package nc.ui.sm.clientsetup;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一个用户在本机的客户化设置（节点打开方式、特效、日志级别等），按键存值；
 * 由 ClientSetupCache 按用户读出并序列化存到本地文件。
 */
public class ClientSetup implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 功能节点打开方式：0 框架窗口，1 对话框，2 桌面页签 */
	public static final String FUNCNODE_OPEN_MODE = "funcnode.open.mode";

	/**
	 * Every stored value must itself be serializable for the object to serialize.
	 */
	private HashMap<String, Object> values = new HashMap<String, Object>();

	private transient String filePath = null;

	public ClientSetup() {
		super();
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Object get(String key) {
		return values.get(key);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public int getInt(String key, int defaultValue) {
		Object v = values.get(key);
		// Example: a Long or a String stored under the key yields the default, not a converted
		// value.
		return v instanceof Integer ? ((Integer) v).intValue() : defaultValue;
	}

	public void putInt(String key, int value) {
		values.put(key, Integer.valueOf(value));
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		Object v = values.get(key);
		return v instanceof Boolean ? ((Boolean) v).booleanValue() : defaultValue;
	}

	public void putBoolean(String key, boolean value) {
		values.put(key, Boolean.valueOf(value));
	}

	/**
	 * The mode is stored without a range check.
	 */
	public void setFuncnodeOpenMode(int mode) {
		putInt(FUNCNODE_OPEN_MODE, mode);
	}
}
