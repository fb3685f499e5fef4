/*
 * Builds a tree of value objects in which a node's father code matches its parent's child code,
 * separate from BDVoTreeModel and without a value-object-to-node table. Each change to the vector
 * through insertBDNode or removeBDNode rebuilds the whole tree. When a UITree is given, the
 * rebuild sets this model on it and makes every inserted node visible.
 */
package nc.ui.bd.manage;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import nc.ui.pub.beans.UITree;
import nc.vo.pub.ValueObject;

public abstract class BDVoTTreeModel extends DefaultTreeModel {
	protected Vector m_vecVOs = null;

    protected UITree tree = null;
   
	public BDVoTTreeModel(TreeNode root) {
		super(root);
	}

    public BDVoTTreeModel(TreeNode root, Vector m_vecVOs) {
        super(root);
        this.m_vecVOs = m_vecVOs;
        refreshBDTree();
    }

    /**
     * The tree must be set before refreshBDTree runs, so the first build already drives it.
     */
    public BDVoTTreeModel(TreeNode root, Vector m_vecVOs,UITree tree) {
        super(root);
        this.m_vecVOs = m_vecVOs;
        this.tree = tree;
        refreshBDTree();
    }
    
	public BDVoTTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	abstract public String getChildCode(int index);

	abstract public String getFatherCode(int index);

	abstract public String getNodeCode(int index);

	abstract public String getNodeName(int index);

	public void insertBDNode(ValueObject vo) {
		m_vecVOs.addElement(vo);
		refreshBDTree();
	}

	/**
	 * Builds the tree level by level: nodes without a father code go under the
	 * root, then the children of each level are attached by father code.
	 */
	public void refreshBDTree() {
		((DefaultMutableTreeNode) getRoot()).removeAllChildren();
		reload();
		int n = m_vecVOs.size();
        if(tree!=null)
        {
            tree.setModel(this);
        }
		Vector v = new Vector();
		for (int i = 0; i < m_vecVOs.size(); i++) {
			// A father code that is blank after trimming counts as a root, but the later matches
			// use equals without trimming.
			if (getFatherCode(i) == null
					|| getFatherCode(i).trim().length() == 0) {
				BDVoTreeNode nodepar = new BDVoTreeNode(
						(ValueObject) m_vecVOs.elementAt(i), getFatherCode(i),
						getChildCode(i), getNodeCode(i), getNodeName(i));

				v.addElement(nodepar);
				insertNodeInto(nodepar, (DefaultMutableTreeNode) getRoot(),
						((DefaultMutableTreeNode) getRoot()).getChildCount());
                if(tree!=null)
                {
                	TreeNode[] nodes = getPathToRoot(nodepar);
                    TreePath path = new TreePath(nodes);
                    tree.makeVisible(path);
                }
			}
		}
		// Each pass scans all n objects for every node of the current level. An object whose
		// father code matches several nodes' child codes gets a node under each, and one that
		// matches none is never shown.
		while (v.size() > 0) {
			Vector vchilds = new Vector();

			for (int j = 0; j < v.size(); j++) {
				BDVoTreeNode par = (BDVoTreeNode) v.elementAt(j);

				String fcode = par.getChildCode();

				for (int i = 0; i < n; i++) {
					if (getFatherCode(i) != null
							&& getFatherCode(i).equals(fcode)) {
						BDVoTreeNode node = new BDVoTreeNode(
								(ValueObject) m_vecVOs.elementAt(i),
								getFatherCode(i), getChildCode(i),
								getNodeCode(i), getNodeName(i));
						insertNodeInto(node, par, par.getChildCount());
						vchilds.addElement(node);
                        if(tree!=null)
                        {
                        	TreeNode[] nodes = getPathToRoot(node);
                            TreePath path = new TreePath(nodes);
                            tree.makeVisible(path);
                        }
					}
				}

			}

			v = vchilds;
		}
	}

	public void removeBDNode(ValueObject vo) {
		// Vector.remove drops only the first element equal to vo, and then the whole tree is
		// rebuilt.
		m_vecVOs.remove(vo);
		refreshBDTree();
	}
}
