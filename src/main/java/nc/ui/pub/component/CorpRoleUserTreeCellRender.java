/*
 * Tree cell renderer that lets DefaultTreeCellRenderer draw the label and the selection state,
 * then replaces the icon according to the type of the node's OrganizeUnit. The four icons are
 * loaded from classpath images once for each renderer instance.
 */
package nc.ui.pub.component;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import nc.vo.uap.pf.OrganizeUnit;

/**
 * 
 * 此类的功能是用于给各个层次的节点添加图标
 *
 */

public class CorpRoleUserTreeCellRender extends DefaultTreeCellRenderer {

	//角色图标
	ImageIcon iconRole = new ImageIcon(this.getClass().getResource("/images/treeImages/role.gif"));
	//公司图标
	ImageIcon iconCorp = new ImageIcon(this.getClass().getResource("/images/treeImages/corp.gif"));
	//用户图标
	ImageIcon iconUser = new ImageIcon(this.getClass().getResource("/images/treeImages/user.gif"));
	//在线用户图标
	ImageIcon groupusr = new ImageIcon(this.getClass().getResource("/images/treeImages/Closed.gif"));
		
	/**
	 *	对树的每个节点加图标进行处理
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel ,boolean expanded,
									boolean leaf,int row,boolean hasFocus){
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		// Every value is cast to DefaultMutableTreeNode, so any other TreeNode class throws
		// ClassCastException. Nodes whose user object is not an OrganizeUnit, such as the string
		// heading nodes, and units of any type other than 4, 2, 1 or 0 keep the default leaf or
		// folder icon chosen by super.
		DefaultMutableTreeNode node  = (DefaultMutableTreeNode)value;		
		Object userObj = node.getUserObject();
		if(userObj instanceof OrganizeUnit){
			OrganizeUnit ou = (OrganizeUnit)userObj;			 
			if(ou.getOrgUnitType() == 4){
				setIcon(iconCorp);
			}else if(ou.getOrgUnitType() == 2){
				setIcon(iconRole);
			}else if (ou.getOrgUnitType() == 1){
				setIcon(iconUser);
			}else if (ou.getOrgUnitType() == 0){
				setIcon(groupusr);
			}
		}
		return this;
	}
}
