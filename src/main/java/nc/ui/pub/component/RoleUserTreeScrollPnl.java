/*
 * Scrollable tree of roles and users built from the OrganizeUnit array in a RoleUserParaVO. A
 * heading node holds a role branch and a user branch: units of type 2 go under the first and all
 * others under the second. When online users are shown, that heading and an online-user group node
 * sit together under a hidden root. The users under a role, or under the online group, are fetched
 * through RoleUserBizDelegator on first expansion, cached on the OrganizeUnit through its queried
 * flag and sub-units, and copied into child nodes. refreshTree discards the cached branch nodes
 * and rebuilds the model from the current paravo.
 */
package nc.ui.pub.component;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIScrollPane;
import nc.ui.pub.beans.UITree;
import nc.vo.uap.pf.OrganizeUnit;
import nc.vo.uap.pf.RoleUserParaVO;

/**
 * 该类主要是进行角色和用户树的的显示。
 * 这里采用的技术是直接载入角色和用户节点，角色和用户本身不是树形结构，
 * 在角色节点下面，进行角色和用户节点的扩展
 * 
 */

public class RoleUserTreeScrollPnl extends UIScrollPane {

	private OrganizeUnit[] roleuservos = null; //用户和角色
	private RoleUserParaVO paravo = null;
	private UITree tree = null;
	private DefaultTreeModel treeModel = null;
	/**
	 * Branch nodes are created on first access and filled by initByRoleUserRoot. They must be
	 * cleared before a rebuild, as refreshTree does, or the new units would be added next to the
	 * old children.
	 */
	private DefaultMutableTreeNode roleroot = null;
	private DefaultMutableTreeNode userroot = null;
	
	public RoleUserTreeScrollPnl(){
		super();
		initTree();
	}
	/**
	 * 有参数的初始化构造函数
	 * @param paravo 包含有角色和用户的参数VO
	 */
	public RoleUserTreeScrollPnl(RoleUserParaVO paravo){
		// The array is copied into the field here, but the model is built from
		// paravo.getRoleuservos() directly, not from this field.
		this.roleuservos = paravo == null ? null : paravo.getRoleuservos();
		this.paravo = paravo;
		initTree();
		initListener();
	}
	
	/**
	 * 初始化一些监听器
	 * 
	 */
	private void initListener(){
		// For ROLE_USER, no double-click listener is added, so role nodes cannot be expanded to
		// their users by double-click.
		if(paravo.getTreeType() != RoleUserParaVO.ROLE_USER)
			getRoleUserTree().addMouseListener(new TreeMouseAdapter());
	}
	
	
	/**
	 * 初始化树
	 *
	 */
	private void initTree(){
		setViewportView(getRoleUserTree());
		// A single click toggles a node's expansion. Loading the users of a role is left to the
		// double-click handler.
		getRoleUserTree().setToggleClickCount(1);
		// The root is hidden only in online-user mode, where it is the synthetic "Root" node
		// holding the two real groups.
		if(paravo != null && paravo.isShowOnLineUser()){
			getRoleUserTree().setRootVisible(false);
		}
	}
	
	/**
	 * 获得用户和角色树
	 * @return
	 */
	public UITree getRoleUserTree(){
		if(tree == null){
			tree = new UITree();
			tree.setCellRenderer(new CorpRoleUserTreeCellRender());
			tree.setModel(getRoleUserTreeModel());
			tree.setShowsRootHandles(true);
		}
		return tree;
	}
	
	/**
	 * 获得树model
	 * @return
	 */
	public TreeModel getRoleUserTreeModel(){
		if(treeModel == null){
			treeModel = initTreeModel();
		}
		return treeModel;
	}
	
	/**
	 * 初始化树模型，显示在线用户时角色用户和在线用户挂在同一隐藏根节点下
	 * @return
	 */
	private DefaultTreeModel initTreeModel(){
			
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Root");
		DefaultMutableTreeNode roleuserRoot = createRoleUserRoot();
		// Without online users, the role/user heading itself becomes the root, and the "Root" node
		// created above is discarded.
		if(paravo == null || !paravo.isShowOnLineUser()){
			root = roleuserRoot;
		}else{
			root.add(roleuserRoot);
			root.add(createOnlineUserRoot());
		}
		return new DefaultTreeModel(root);
	}

	private DefaultMutableTreeNode createRoleUserRoot(){
		DefaultMutableTreeNode roleuserRoot =new DefaultMutableTreeNode(NCLangRes.getInstance().getStrByID("pfworkflow", "UPPpfworkflow-000410"));
		initByRoleUserRoot();  
		// getRoleRoot and getUserRoot create their nodes on demand and never return null, so both
		// branches are always attached, even when empty.
		if(getRoleRoot()!=null)
			roleuserRoot.add(getRoleRoot());
		if(getUserRoot()!=null)      
			roleuserRoot.add(getUserRoot());
			
		return roleuserRoot;
	}

//	在线用户根树节点
	private DefaultMutableTreeNode createOnlineUserRoot(){
		// The group node gets type 0, so the renderer gives it the group icon and expandRoleGroup
		// queries online users for it. Passing false loads those users right away while the model
		// is built, instead of waiting for a double-click. paravo is non-null on this path because
		// it runs only when isShowOnLineUser is true.
		String curLoginUser = "在线用户";
		OrganizeUnit ou = new OrganizeUnit();
		// 0：在线用户组
		ou.setOrgUnitType(0);
		ou.setName("");
		ou.setCode(curLoginUser);
		
		DefaultMutableTreeNode onlineUserRoot = new DefaultMutableTreeNode(ou);
		expandRoleGroup(onlineUserRoot, false);
		return onlineUserRoot;
	}

	
	private void initByRoleUserRoot(){
		if(paravo != null && paravo.getRoleuservos()!=null){
			// Each unit becomes its own child node. Type 2 goes under the role branch and every
			// other type, including 4 or 0, goes under the user branch.
			for(int i=0;i<paravo.getRoleuservos().length;i++){
				//添加角色根节点
				if(paravo.getRoleuservos()[i].getOrgUnitType()==2){
					getRoleRoot().add(new DefaultMutableTreeNode(paravo.getRoleuservos()[i]));
				}else{
					//添加用户根节点
					getUserRoot().add(new DefaultMutableTreeNode(paravo.getRoleuservos()[i]));
				}
			}
		}
					
	}
	/**
	 * @return 返回要显示的数据模型。
	 */
	public RoleUserParaVO getParavo() {
		return paravo;
	}
	/**
	 * @param paravo 要显示的数据模型。
	 */
	public void setParavo(RoleUserParaVO paravo) {
		this.paravo = paravo;
	}
	/**
	 * @return Returns the roleuservos.
	 */
	public OrganizeUnit[] getRoleuservos() {
		return roleuservos;
	}
	/**
	 * @param roleuservos The roleuservos to set.
	 */
	public void setRoleuservos(OrganizeUnit[] roleuservos) {
		this.roleuservos = roleuservos;
	}
	
	/**
	 * @return 返回 roleroot 角色根节点。
	 */
	public DefaultMutableTreeNode getRoleRoot() {
		if(roleroot ==null){
			roleroot = new DefaultMutableTreeNode(NCLangRes.getInstance().getStrByID("pfworkflow", "UPPpfworkflow-000411"));
		}
		return roleroot;
	}
	/**
	 * @return 返回 userroot 用户根节点。
	 */
	public DefaultMutableTreeNode getUserRoot() {
		if(userroot ==null){
			userroot = new DefaultMutableTreeNode(NCLangRes.getInstance().getStrByID("pfworkflow", "UPPpfworkflow-000412"));
		}
		return userroot;
	}
	
	
						 
	
	/**
	 * 鼠标监听器，对角色用户树的操作进行监控
	 */
	
	 private class TreeMouseAdapter extends MouseAdapter {		
		
		public void mouseReleased(MouseEvent e){
		}
		
		public void mouseClicked(MouseEvent e) {
			if (e.getClickCount() == 2){
				// Only the first selected node is used. Heading nodes with plain string user
				// objects are ignored, and a node is loaded only while its path is collapsed.
				DefaultMutableTreeNode node  = (DefaultMutableTreeNode)getSelectedNode();				
				if (node == null || !(node.getUserObject() instanceof OrganizeUnit)) 
					return;	
				//单选的情况
				if(getRoleUserTree().isCollapsed(getSelectedPath())){//节点处于折叠状态
					
					//获得组树
					expandRoleGroup(node,true);
				}

			}
		}
	 }

	/**
	 *对组树进行处理
	 * @param node 角色node 
	 * @param isExpandPath ：是否展开路径
	 */
	public void expandRoleGroup(DefaultMutableTreeNode node, boolean isExpandPath) {
		
		if(!(node.getUserObject() instanceof OrganizeUnit)) return;
		OrganizeUnit localvo = (OrganizeUnit)node.getUserObject();
		
		// Users are leaves: no query is made and no children are added.
		if(localvo.getOrgUnitType() == 1){// 如果是用户就退出方法
			return;
		}
		//isQueryed()判断是否已查询过下级单元，避免重复查询
		if(!localvo.isQueryed()){	
			OrganizeUnit[] vos = null;
			if(localvo.getOrgUnitType() == 0){//在线用户
				vos = RoleUserBizDelegator.getInstance().getOnlineUser(getParavo().getCorppk());
				
			}else if(localvo.getOrgUnitType() == 2){// 如果是角色就获得下面的用户
				vos = RoleUserBizDelegator.getInstance().getLocalUserVOByRolePK(localvo.getPk(), getParavo().getCorppk());
			}
			
		
			// The unit is marked as queried even when the query returned null, so a failed lookup
			// is not retried for that unit. Its node then stays without children, because
			// initTreeByNode adds nothing for null. A type 4 unit matches neither branch and is
			// marked the same way with null sub-units.
			localvo.setQueryed(true);
			localvo.setSubUnits(vos);
		}
		
		// Cached sub-units are copied only into a node that has no children yet, so expanding
		// again does not duplicate nodes.
		if(node.getChildCount()<=0)
			initTreeByNode(node,localvo.getSubUnits() );		
		// expandPath expands the current selection, not the node passed in. This fits the
		// double-click path, where that node is the selection. The build-time call passes false
		// and only refreshes the UI.
		if(isExpandPath)
			getRoleUserTree().expandPath(getSelectedPath());
		else{
			getRoleUserTree().updateUI();
		}
	}
	public TreeNode getSelectedNode(){
		TreeNode[] selnodes = getSelectedNodes();
		if(selnodes== null || selnodes.length == 0)  return null;
		return selnodes[0];
	}
	public void initTreeByNode(DefaultMutableTreeNode node,OrganizeUnit[] vo){
		node.removeAllChildren();
		if(vo != null){
			for(int i=0;i < vo.length;i++){
				node.add(new DefaultMutableTreeNode(vo[i]));
			}
		}
	}
	/**
	 * 获得选择的树节点
	 * @return 
	 */
	public TreeNode[] getSelectedNodes(){
		TreePath[] paths = getRoleUserTree().getSelectionPaths();
		if(paths== null || paths.length == 0) return null;
		// The array's runtime type is DefaultMutableTreeNode[], so a selected node of any other
		// TreeNode class would throw ArrayStoreException.
		TreeNode[] treenodes = new DefaultMutableTreeNode[paths.length];
		for(int i=0 ; i< paths.length; i++){
			treenodes[i] = (TreeNode) paths[i].getLastPathComponent();
		}
		return treenodes;
	}
	public TreePath getSelectedPath(){
		TreePath[] paths = getRoleUserTree().getSelectionPaths();
		if(paths== null || paths.length == 0) return null;
		
		return paths[0];
	}
	/**
	 *  资源清空，刷新树组件等操作
	 */
	public void refreshTree(){
		// Dropping the cached branch nodes makes getRoleRoot and getUserRoot create fresh ones.
		// The new model then holds only the current paravo units, and any online group is rebuilt
		// and queried again.
		roleroot = null;
		userroot = null;
		getRoleUserTree().setModel(initTreeModel());
		getRoleUserTree().updateUI();
	}
}
