/*
 * Arranges value objects in a tree where a code's length gives its level and its prefix gives its
 * parent, using segment lengths from getCodeRule. refreshBDTree adds the levels in rising order,
 * so every parent node exists before its children look it up.
 */
package nc.ui.bd.manage;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import nc.vo.pub.ValueObject;

public abstract class BDVoCodeTreeModel extends BDVoTreeModel {

	public BDVoCodeTreeModel(TreeNode root) {
		super(root);
	}

	public BDVoCodeTreeModel(TreeNode root, Vector m_vecVOs) {
		super(root);
		this.m_vecVOs = m_vecVOs;
		refreshBDTree();
	}

	public BDVoCodeTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}

	abstract public int[] getCodeRule();

	private String getFatherCode(String code) {
		int n = getLevel(code);
		int len = 0;
		for (int i = 0; i < n; i++) {
			len += getCodeRule()[i];
		}
		return code.substring(0, len);
	}

	/**
	 * Level is the index where the running segment sum equals the code length: rule {2,2,3} and
	 * code "0102" give level 1, and the father is "01". A length that matches no sum gives -1, so
	 * refreshBDTree never places that code.
	 */
	private int getLevel(String code) {
		int total = 0;
		for (int i = 0; i < getCodeRule().length; i++) {
			total += getCodeRule()[i];
			if (total == code.length())
				return i;
		}

		return -1;
	}

	abstract public String getNodeCode(int index);

	abstract public String getNodeName(int index);

	public void refreshBDTree() {

		((DefaultMutableTreeNode) getRoot()).removeAllChildren();
	    reload();  

		m_HVoNode.clear();
		Hashtable htcodeNode = new Hashtable();

		for (int level = 0; level < getCodeRule().length; level++) {
			for (int j = 0; j < m_vecVOs.size(); j++) {
				if (getLevel(getNodeCode(j)) != level)
					continue;

				DefaultMutableTreeNode fNode = null;
				if (level == 0) {
					fNode = (DefaultMutableTreeNode) this.getRoot();
				} else {
					String fcode = getFatherCode(getNodeCode(j));
					// A missing parent code puts the node under the root, and for duplicate codes
					// the last one added wins.
					fNode = (BDVoTreeNode) htcodeNode.get(fcode);
					if (fNode == null)
						fNode = (DefaultMutableTreeNode) this.getRoot();
				}

				BDVoTreeNode node = new BDVoTreeNode(
						(ValueObject) m_vecVOs.elementAt(j), null, null,
						getNodeCode(j), getNodeName(j));
				insertNodeInto(node, fNode, fNode.getChildCount());
				m_HVoNode.put((ValueObject)m_vecVOs.elementAt(j), node);

				htcodeNode.put(getNodeCode(j), node);

			}
		}
	}
}
