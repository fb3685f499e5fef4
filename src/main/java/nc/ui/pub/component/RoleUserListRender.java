/*
 * List cell renderer that keeps the default label drawing, then sets a role icon for OrganizeUnits
 * of type 2 and a user icon for type 1. Values that are not OrganizeUnits, and other unit types,
 * keep the default rendering. Both icons are loaded once for each renderer instance.
 */
package nc.ui.pub.component;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

import nc.vo.uap.pf.OrganizeUnit;

/**
 * 该类实现了角色和用户的交界面的列表渲染效果。
 * 
 */

public class RoleUserListRender extends DefaultListCellRenderer {

	ImageIcon iconRole = new ImageIcon(this.getClass().getResource("/images/treeImages/role.gif"));
	ImageIcon iconUser = new ImageIcon(this.getClass().getResource("/images/treeImages/user.gif"));
	
	/**
	 *	对列表的每个元素加图标进行处理
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if(value instanceof OrganizeUnit){
			OrganizeUnit orgUnit = (OrganizeUnit) value;
			// 2：角色，1：用户
			if(orgUnit.getOrgUnitType() == 2){
				this.setIcon(iconRole);
			}else if(orgUnit.getOrgUnitType() == 1){
				this.setIcon(iconUser);
			}
		}
		return this;
	}
}
