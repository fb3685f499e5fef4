/*
 * Tree cell renderer that lets the base renderer set up the cell, then replaces the icon for nodes
 * whose user object is a BusiNavigationVO. Type 1 gets a directory icon, open or closed by
 * expansion state, and type 2 gets a system or custom flow icon by the iscustom flag. Icons load
 * from classpath images on first use and are cached in static fields shared by every renderer
 * instance.
 */
package nc.ui.sm.flowdesktop;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import nc.ui.sm.cmenu.SMTreeCellRenderer;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

public class FlowTreeCellRender extends SMTreeCellRenderer {

	private static Icon iconDir;
	private static Icon iconFlow;
	private static Icon iconOpen;
	private static Icon iconSystem;

public FlowTreeCellRender() {
	super();
}

@Override
public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
		int row, boolean hasFocus) {
	// The base call comes first so label and colors are set; other nodes and other type values
	// keep the icon it chose.
	super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	// Casting assumes every node in the tree is a DefaultMutableTreeNode; any other node type
	// throws ClassCastException.
	DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
	if (node.getUserObject() instanceof BusiNavigationVO) {
		BusiNavigationVO voNavi = (BusiNavigationVO) node.getUserObject();

		// 1：目录，2：流程
		if (voNavi.getType().intValue() == 1) {
			if (expanded) {
				this.setIcon(getDirOpenIcon());
			} else {
				this.setIcon(getDirIcon());
			}

		} else if (voNavi.getType().intValue() == 2) {
			// "0"：系统流程，其余为自定义流程
			if ("0".equals(voNavi.getIscustom())) {
				this.setIcon(getSystemIcon());
			} else {
				this.setIcon(getFlowIcon());
			}
		}
	}
	return this;
}

public Icon getDirIcon() {
	if (iconDir == null) {
		// getResource returns null when the image is missing from the classpath, and ImageIcon
		// then fails on the null URL.
		iconDir=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("images/desktop30/product.gif"));
	}
	return iconDir;
}

public Icon getSystemIcon() {
	if (iconSystem == null) {
		iconSystem=new javax.swing.ImageIcon(getClass().getClassLoader().getResource("images/desktop30/systemflow.png"));
	}
	return iconSystem;
}

public Icon getFlowIcon() {
	if (iconFlow == null) {
		iconFlow = new javax.swing.ImageIcon(getClass().getClassLoader().getResource("images/desktop30/customflow.png"));
	}
	return iconFlow;
}

public Icon getDirOpenIcon() {
	if (iconOpen == null) {
		iconOpen = new javax.swing.ImageIcon(getClass().getClassLoader().getResource("images/desktop30/productopen.gif"));
	}
	return iconOpen;
}
}
