/*
 * Base for the tree models: it holds the value-object vector they read and m_HVoNode, which their
 * refreshBDTree fills with a mapping from each value object to its tree node.
 */
package nc.ui.bd.manage;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

public abstract class BDVoTreeModel extends DefaultTreeModel {
	public Vector m_vecVOs = null;
	/**
	 * Keys rely on the value objects' equals and hashCode.
	 */
	protected Hashtable m_HVoNode = new Hashtable();
	
	public BDVoTreeModel(TreeNode root) {
		super(root);
	}

    public BDVoTreeModel(TreeNode root, Vector m_vecVOs) {
        super(root);
        this.m_vecVOs = m_vecVOs;
    }

	public BDVoTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

    public java.util.Hashtable getHVoNode() {
        return m_HVoNode;
    }

	abstract public String getNodeCode(int index);

	abstract public String getNodeName(int index);

}
