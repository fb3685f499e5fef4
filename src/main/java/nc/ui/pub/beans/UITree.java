/*
 * Tree that only forwards three JTree constructors: no arguments (JTree's sample model), a
 * TreeModel, or a root node.
 */
package nc.ui.pub.beans;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

/**
 * NC 树。
 */
public class UITree extends JTree {

	public UITree() {
		super();
	}

	public UITree(TreeModel newModel) {
		super(newModel);
	}

	public UITree(TreeNode root) {
		super(root);
	}
}
