/*
 * Base for check modes that keeps a node's checked flag and an optional TreeCheckModel together:
 * the single-node methods set the CheckTreeNode flag, then put the node in or remove it from the
 * set given through setCheckSet, and the list helpers do this for each element in index order.
 */
package nc.ui.uap.rbac.comp;

import java.util.ArrayList;

import javax.swing.tree.TreeNode;

import nc.ui.uap.rbac.comp.selmode.INodeCheckMode;

/**
 * 勾选方式的基类：勾选或取消节点，同时记入选中集合（TreeCheckModel）。
 */
public abstract class AbstractCheckMode implements INodeCheckMode {

	private TreeCheckModel checkSet = null;

	public void setCheckSet(TreeCheckModel checkSet) {
		this.checkSet = checkSet;
	}

	protected TreeCheckModel getCheckSet() {
		return checkSet;
	}

	/**
	 * The node must be a CheckTreeNode or the cast throws; with no check set, only the flag
	 * changes.
	 */
	protected void setNodeChecked(TreeNode node) {
		((CheckTreeNode) node).setChecked(true);
		if (checkSet != null)
			checkSet.put(node);
	}

	protected void setNodeUnChecked(TreeNode node) {
		((CheckTreeNode) node).setChecked(false);
		if (checkSet != null)
			checkSet.remove(node);
	}

	protected void setNodesChecked(ArrayList nodes) {
		for (int i = 0; i < nodes.size(); i++)
			setNodeChecked((TreeNode) nodes.get(i));
	}

	protected void setNodesUnChecked(ArrayList nodes) {
		for (int i = 0; i < nodes.size(); i++)
			setNodeUnChecked((TreeNode) nodes.get(i));
	}
}
