package nc.vo.jcom.tree;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Supplies the nodes of a tree whose parent of each object follows from its code
 * (see {@link TreeCreator#createCodeTree}).
 */
public interface ICodeNodeProvider {

	/**
	 * Called once for each object the filter keeps.
	 */
	DefaultMutableTreeNode createTreeNode(Object userObj);

	/**
	 * Taken as text by String.valueOf, so null becomes "null"; the first object with a given text
	 * owns that code.
	 */
	Object getCodeValue(Object userObj);

	/**
	 * Lengths of the code levels, e.g. "2/2/3"; null or empty to use {@link #getCircularRule()}.
	 */
	String getCodeRule();

	/**
	 * Lengths repeated level after level when there is no code rule, e.g. "2".
	 */
	String getCircularRule();

	/**
	 * Node that stands for a missing parent with the given code (rule WHEN_LOSE_PARENT_AUTO_FILL).
	 */
	DefaultMutableTreeNode createDefaultTreeNodeForLoseNode(Object codeValue);

	/**
	 * Node under the root that takes the nodes whose parent is missing (rule WHEN_LOSE_PARENT_INSERT_TO_OTHERNODE).
	 */
	DefaultMutableTreeNode getOtherTreeNode();
}
