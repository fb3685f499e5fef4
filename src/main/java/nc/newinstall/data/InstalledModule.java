package nc.newinstall.data;

import java.io.Serializable;

/**
 * 服务器上安装的一个产品模块。
 */
public class InstalledModule implements Serializable {
	private static final long serialVersionUID = 1L;

	public String code;

	public String name;

	public String version;

	/** 已安装补丁的版本 */
	public String[] patches;

	public String toString() {
		return name == null || name.length() == 0 ? code : code + " " + name;
	}
}
