/*
 * A mutable tree node that carries a code, name, parent code, id and an arbitrary data object
 * alongside the user object. None of these fields affect the tree structure, which
 * DefaultMutableTreeNode keeps. Its display text is the name when one is set, and otherwise the
 * user object's text.
 */
package nc.ui.pub.util;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 带编码、名称、上级编码、标识和数据 VO 的树节点，显示名称。
 */
public class NCTreeNode extends DefaultMutableTreeNode {

	private String nodeCode;

	private String nodeName;

	private String parentCode;

	private String id;

	private Object dataVO;

	public NCTreeNode() {
		super();
	}

	public NCTreeNode(Object userObject) {
		super(userObject);
	}

	public String getNodeCode() {
		return nodeCode;
	}

	public void setNodeCode(String nodeCode) {
		this.nodeCode = nodeCode;
	}

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Object getDataVO() {
		return dataVO;
	}

	public void setDataVO(Object dataVO) {
		this.dataVO = dataVO;
	}

	public String toString() {
		// super.toString gives the user object's text, or null when there is no user object.
		return nodeName != null ? nodeName : super.toString();
	}
}
