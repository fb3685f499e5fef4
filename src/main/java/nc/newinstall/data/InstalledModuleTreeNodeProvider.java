package nc.newinstall.data;

import javax.swing.tree.DefaultMutableTreeNode;

import nc.vo.jcom.tree.ICodeNodeProvider;

/**
 * 产品树的节点：每个产品一个顶层节点，其补丁为子节点。
 */
public class InstalledModuleTreeNodeProvider implements ICodeNodeProvider {

	public DefaultMutableTreeNode createTreeNode(Object userObj) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(userObj);
		String[] patches = ((InstalledModule) userObj).patches;
		for (int i = 0; patches != null && i < patches.length; i++)
			node.add(new DefaultMutableTreeNode(patches[i]));
		return node;
	}

	public Object getCodeValue(Object userObj) {
		return ((InstalledModule) userObj).code;
	}

	/** 产品之间没有层次 */
	public String getCodeRule() {
		return null;
	}

	public String getCircularRule() {
		return null;
	}

	public DefaultMutableTreeNode createDefaultTreeNodeForLoseNode(Object codeValue) {
		return null;
	}

	public DefaultMutableTreeNode getOtherTreeNode() {
		return null;
	}
}
