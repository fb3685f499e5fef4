/*
 * Builds a Swing tree model from flat objects in two passes: first the provider makes a node for
 * each object and each id is recorded, then each node is attached under the node of its parent id,
 * or under the root. The root comes from the provider or is a new empty node, and null objs gives
 * a tree holding only the root.
 */
package nc.ui.uap.rbac.comp.creator;

import java.util.HashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import nc.ui.uap.rbac.comp.ITreeNodeProvider;

/**
 * 按节点标识和父节点标识建树：父标识为空的节点挂在根下； 父标识找不到的节点，bIgnoreLostParent 为真时当作顶层节点挂在根下，否则不进树。
 */
public class PkTreeModelCreator {

	public DefaultTreeModel createTree(Object[] objs, ITreeNodeProvider provider, boolean bIgnoreLostParent) {
		DefaultMutableTreeNode root = provider.getRootNode();
		if (root == null)
			root = new DefaultMutableTreeNode();
		if (objs == null)
			return new DefaultTreeModel(root);

		DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[objs.length];
		HashMap<Object, DefaultMutableTreeNode> idMap = new HashMap<Object, DefaultMutableTreeNode>();
		for (int i = 0; i < objs.length; i++) {
			nodes[i] = provider.createTreeNode(objs[i]);
			Object id = provider.getNodeId(objs[i]);
			// A node with a null id gets no entry and can never be a parent; with a duplicate id
			// the later node takes the entry, so children attach to it.
			if (id != null)
				idMap.put(id, nodes[i]);
		}
		for (int i = 0; i < objs.length; i++) {
			Object parentId = provider.getParentNodeId(objs[i]);
			DefaultMutableTreeNode parent = parentId == null ? root : idMap.get(parentId);
			if (parent == null && bIgnoreLostParent)
				parent = root;
			// 父节点是自己或自己的后代时成环，不挂
			if (parent != null && parent != nodes[i] && !parent.isNodeAncestor(nodes[i]))
				parent.add(nodes[i]);
		}
		return new DefaultTreeModel(root);
	}
}
