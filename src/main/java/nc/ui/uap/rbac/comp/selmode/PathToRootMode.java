/*
 * A check mode where checking a node also checks its unchecked ancestors, and unchecking a node
 * also unchecks its whole subtree.
 */
package nc.ui.uap.rbac.comp.selmode;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.tree.TreeNode;

import nc.ui.uap.rbac.comp.AbstractCheckMode;
import nc.ui.uap.rbac.comp.CheckTreeNode;

public class PathToRootMode extends AbstractCheckMode
{

    public void onNodeChecked(CheckTreeNode node)
    {
    	//非根节点
        if(!node.isRoot())
        {
            setNodeChecked(node);
            for(TreeNode parentNode = node.getParent(); parentNode != null;)
            {

                // Every ancestor must be a CheckTreeNode for this cast to succeed.
                boolean isParentChecked = ((CheckTreeNode)parentNode).isChecked();
                // The walk stops at the first checked ancestor, so anything above it is left as it
                // is.
                if(isParentChecked)
                    break;
                setNodeChecked(parentNode);
                parentNode = parentNode.getParent();
            }

        } else
        {
        	//根节点
            ArrayList list = getDigInAryList(node);
            setNodesChecked(list);
        }
    }

    public void onNodeUnChecked(CheckTreeNode node)
    {
        // Unchecking covers the node and all its descendants but leaves its ancestors checked.
        ArrayList list = getDigInAryList(node);
        this.setNodesUnChecked(list);
    }

    private ArrayList getDigInAryList(CheckTreeNode node)
    {
        ArrayList list = new ArrayList();
        for(Enumeration e = node.preorderEnumeration(); e.hasMoreElements();)
            list.add(e.nextElement());
        return list;
    }

}
