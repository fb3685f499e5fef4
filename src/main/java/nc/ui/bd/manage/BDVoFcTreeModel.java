/*
 * Builds a tree from value objects linked by codes, where each node's father code names another
 * node's child code. refreshBDTree first creates every node and indexes it by child code in
 * hAllNode. It then attaches each node to its father, puts it under the root when it has no father
 * code, or skips it when the father is unknown. isExistLoop walks father codes through hAllNode,
 * so it needs refreshBDTree to have filled that table first.
 */
package nc.ui.bd.manage;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import nc.vo.pub.ValueObject;

public abstract class BDVoFcTreeModel extends BDVoTreeModel {

	public BDVoFcTreeModel(TreeNode root, Vector m_vecVOs) {
		super(root);
		this.m_vecVOs = m_vecVOs;
		refreshBDTree();
	}

	public BDVoFcTreeModel(TreeNode root) {
		super(root);
	}

	public BDVoFcTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	abstract public String getChildCode(int index);

	abstract public String getFatherCode(int index);

	/**
	 * Null until refreshBDTree runs. It is keyed by child code, so a repeated child code keeps
	 * only its last node.
	 */
	Hashtable hAllNode = null;

	public Hashtable getHtNodes() {
		return hAllNode;
	}

	abstract public String getNodeCode(int index);

	abstract public String getNodeName(int index);

	public void insertNodeInto(MutableTreeNode newChild, MutableTreeNode parent,
			int index) {
		super.insertNodeInto(newChild, parent, index);
	}

	/**
	 * Walks up the father codes of the node; if its own code is met again the
	 * node's father code is cleared and true is returned.
	 */
	public boolean isExistLoop(MutableTreeNode newChild) {
		boolean existLoop = false;
		if (!(newChild instanceof BDVoTreeNode))
			return false;

		String pk = ((BDVoTreeNode) newChild).getChildCode();
		String fpk = ((BDVoTreeNode) newChild).getFatherCode();

		BDVoTreeNode fnode = null;
		Hashtable visited = new Hashtable();
		// For A with father B and B with father A, A's walk meets its own code at B, so A loses
		// its father code and goes under the root. B's walk then reaches A's cleared father and
		// stops, and B is placed under A.
		while (fpk != null) {
			if (fpk.equals(pk)) {

				((BDVoTreeNode) newChild).setFatherCode(null);

				existLoop = true;
				break;
			} else if (visited.put(fpk, fpk) != null) {
				break;
			} else {
				fnode = getHtNodes().get(fpk) == null ? null : (BDVoTreeNode)getHtNodes().get(
						fpk);
				fpk = fnode == null ? null : fnode.getFatherCode();
			}
		}
		return existLoop;
	}

	public void refreshBDTree() {

		((DefaultMutableTreeNode) this.getRoot()).removeAllChildren();
		reload();

		m_HVoNode.clear();
		hAllNode = new Hashtable();

		Vector vAllTreeNode = new Vector();

		for (int i = 0; i < m_vecVOs.size(); i++) {
			BDVoTreeNode nodepar = new BDVoTreeNode(
					(ValueObject) m_vecVOs.elementAt(i), getFatherCode(i),
					getChildCode(i), getNodeCode(i), getNodeName(i));
			vAllTreeNode.add(nodepar);

			m_HVoNode.put((ValueObject) m_vecVOs.elementAt(i), nodepar);
			hAllNode.put(getChildCode(i), nodepar);
		}

		for (int i = 0; i < m_vecVOs.size(); i++) {
			BDVoTreeNode nodepar = (BDVoTreeNode) vAllTreeNode.get(i);
			if (nodepar.getFatherCode() == null
					|| nodepar.getFatherCode().length() == 0) {
				insertNodeInto(nodepar, (DefaultMutableTreeNode) getRoot(),
						((DefaultMutableTreeNode) getRoot()).getChildCount());
			} else {
				String strFatherNodepar = nodepar.getFatherCode();

				BDVoTreeNode nodeparFather = (BDVoTreeNode) hAllNode
				.get(strFatherNodepar);

				// An unknown father leaves the node out of the tree, though it stays in m_HVoNode
				// and hAllNode.
				if (nodeparFather == null) {
					System.out.println("to find father error:"
							+ strFatherNodepar + ":" + nodepar);
					continue;
				} else if (!isExistLoop(nodepar)) {
					insertNodeInto(nodepar, nodeparFather, nodeparFather
							.getChildCount());
				} else {
					System.out.println("树结构中存在环!");
					insertNodeInto(nodepar, (DefaultMutableTreeNode) getRoot(),
							((DefaultMutableTreeNode) getRoot())
									.getChildCount());
				}
			}
		}
	}
}
