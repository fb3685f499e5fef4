/*
 * Immutable, serializable holder of three strings that describe one help tree node: a function
 * code, a function name and a help file name, all set once in the constructor.
 */
package nc.bs.uap.help;

import java.io.Serializable;

/**
 * 帮助树上一个不在功能注册中的节点：功能编码、名称和帮助文件名。
 */
public class HelpNodeInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String funCode;

	private String funName;

	private String helpName;

	public HelpNodeInfo(String funCode, String funName, String helpName) {
		this.funCode = funCode;
		this.funName = funName;
		this.helpName = helpName;
	}

	public String getFunCode() {
		return funCode;
	}

	public String getFunName() {
		return funName;
	}

	public String getHelpName() {
		return helpName;
	}
}
