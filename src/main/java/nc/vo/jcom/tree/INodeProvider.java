package nc.vo.jcom.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Supplies the nodes of a tree linked by handle and parent handle (see {@link TreeCreator#createTree}).
 */
public interface INodeProvider {

	DefaultMutableTreeNode getTreeNode(Object userObj);

	/**
	 * A null handle means no object can name this node as parent.
	 */
	Object getHandle(Object userObj);

	/**
	 * Handle of the parent, or null for a child of the root.
	 */
	Object getParentHandle(Object userObj);

	/**
	 * Null puts lost nodes under the root.
	 */
	DefaultMutableTreeNode getOtherTreeNode();
}
