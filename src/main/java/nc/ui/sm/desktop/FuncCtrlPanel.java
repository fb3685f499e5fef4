/*
 * Builds the left-hand function menu as a scroll pane holding a CMenuTree whose root comes from
 * CmenuTreeSupport, with the tree wired to the desktop icon panel passed in. The tree is created
 * lazily by getMenuTree, and the scroll pane's constructor is the first caller, so iconPanel must
 * already be set when the pane is built. refreshPower reloads the data by replacing the root of
 * the existing model rather than creating a new tree.
 */
package nc.ui.sm.desktop;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import nc.bs.logging.Logger;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.sm.cmenu.CMenuItem;
import nc.ui.sm.cmenu.CMenuTree;
import nc.ui.sm.desktopicon.DesktopIconPanel;

/**
 * 桌面左侧的功能菜单：按登录用户的类型和权限从数据库建的功能树（CmenuTreeSupport），放在 CMenuTree 中。
 */
public class FuncCtrlPanel extends UIPanel {

	/** 菜单树和它的滚动条 */
	private class FuncMenuTreeContrlPanel extends UIScrollPane {
		FuncMenuTreeContrlPanel() {
			super();
			setBorder(BorderFactory.createEmptyBorder());
			setViewportView(getMenuTree());
		}
	}

	private CMenuTree menuTree = null;

	private FuncMenuTreeContrlPanel treePanel = null;

	/** 桌面的快捷方式面板，菜单树在其上创建快捷方式 */
	private DesktopIconPanel iconPanel = null;

	public FuncCtrlPanel(DesktopIconPanel iconPanel) {
		super();
		// Assigned before the scroll pane is made, because that pane's constructor builds the tree
		// with this icon panel.
		this.iconPanel = iconPanel;
		setLayout(new BorderLayout());
		treePanel = new FuncMenuTreeContrlPanel();
		add(treePanel, BorderLayout.CENTER);
	}

	public CMenuTree getMenuTree() {
		if (menuTree == null) {
			menuTree = new CMenuTree(iconPanel, buildTreeRoot());
		}
		return menuTree;
	}

	private CMenuItem buildTreeRoot() {
		try {
			return CmenuTreeSupport.getTreeNode();
		} catch (Exception e) {
			Logger.error(e.getMessage(), e);
			return CmenuTreeSupport.getTreeNodeFromUserPower(new nc.vo.sm.funcreg.FuncRegisterVO[0]);
		}
	}

	/** 功能树的根；每个节点都是持有 FuncRegisterVO 的 CMenuItem */
	public DefaultMutableTreeNode getFuncPowerTreeRoot() {
		// The cast relies on the model root being the DefaultMutableTreeNode built by
		// buildTreeRoot.
		return (DefaultMutableTreeNode) getMenuTree().getModel().getRoot();
	}

	/** 重新从数据库读功能权限，重建菜单树 */
	public void refreshPower() {
		((DefaultTreeModel) getMenuTree().getModel()).setRoot(buildTreeRoot());
	}

	/** 可执行节点的功能主键 */
	public Vector getFuncIDs() {
		return getMenuTree().getFuncIDs();
	}
}
