/*
 * Builds Swing trees of registered functions for the client front end, where every node is a
 * CMenuItem wrapping a FuncRegisterVO. Each public builder makes the root and passes the function
 * array to TreeCreator, together with one of the private provider classes and, optionally, a
 * filter. The provider decides how a node is made and which value the function is placed by.
 * FuncTreeNodeProvider and its code-and-name subclass use the function code,
 * DesktopFuncTreeNodeProvider uses the display code, and AllFuncTreeNodeToRootProvider gives no
 * parent handle.
 */
package nc.ui.sf.functree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeCellRenderer;

import nc.bs.logging.Logger;
import nc.ui.ml.NCLangRes;
import nc.ui.sm.cmenu.CMenuItem;
import nc.ui.sm.cmenu.CMenuTree;
import nc.ui.sm.user.UserPowerUI;
import nc.vo.jcom.tree.ICodeNodeProvider;
import nc.vo.jcom.tree.INodeFilter;
import nc.vo.jcom.tree.INodeProvider;
import nc.vo.jcom.tree.TreeCreator;
import nc.vo.pub.BusinessException;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * 创建前端功能树
 */

public class FuncTreeCreator{
	
	public static FuncTreeCreator instance = null;
	private FuncTreeCreator(){
		
	}
	/**
	 * 得到的前端功能树创建单例对象
	 * @return
	 */
	public static FuncTreeCreator getInstance(){
		//因是单态，所以在多线程环境下需要进行同步处理
		synchronized(FuncTreeCreator.class){
			// The check sits inside the class lock, so concurrent first calls still create only
			// one instance, but the lock is taken on every call.
			if( null == instance)
				instance = new FuncTreeCreator();			
		}
		return instance;
	}
	/**
	 * 按照传入的功能集合创建功能树，其中功能的根节点由显示编码得出
	 * @param root
	 * @param funcs
	 */
	public void createFuncTreeByDispCode(DefaultMutableTreeNode root, FuncRegisterVO[] funcs){
		
		// FuncTreeNodeFilter marks any function whose display code is null as not to be inserted.
		// The numeric argument is 0 here but 2 in the model builders below.
		TreeCreator.createCodeTree(root, funcs
				,new DesktopFuncTreeNodeProvider(), 0
				,new FuncTreeNodeFilter());
	}
	
	/**
	 * 按照传入功能集合创建功能树，所有功能节点均为树的一级子节点
	 * @param root
	 * @param funcs
	 */
	public void createFuncTreeAllToRoot(DefaultMutableTreeNode root, FuncRegisterVO[] funcs){
		
		// AllFuncTreeNodeToRootProvider keys each function by its function code and returns a null
		// parent handle for all of them. The same null-display-code filter applies.
		TreeCreator.createTree(root
				, funcs, new AllFuncTreeNodeToRootProvider(), new FuncTreeNodeFilter() );
	}
	
	/**
	 * 得到所有功能树（权限）
	 * @param sRootName
	 * @return
	 */
	public DefaultTreeModel getFuncTreeMode(String sRootName){
		
		return getFuncTreeMode(sRootName, null);
	}
	
	/**
	 * 得到由所有功能节点构成的功能树，节点同时显示编码和名称
	 * @param sRootName
	 * @param nodeFilter 节点过滤器
	 * @return
	 */
	public DefaultTreeModel getFuncTreeMode(String sRootName, INodeFilter nodeFilter){
		
		//建立树的根节点
		FuncRegisterVO rootFR = new FuncRegisterVO();
		// The root is a blank FuncRegisterVO that carries only the caller's name, so it has no
		// function or display code of its own.
		rootFR.setFunName(sRootName);
		CMenuItem root = new CMenuItem(rootFR);
		
		//根据根节点建立丛树模型
		DefaultTreeModel model;
        model = new DefaultTreeModel(root);
        //树的根+功能 -> 功能树
        FuncRegisterVO frVOs[] = UserPowerUI.queryAllFuncNode();
        // Unlike getFuncDispCodeTreeMode, this places nodes by function code rather than display
        // code, and each node comes from the two-argument CMenuItem constructor.
        TreeCreator.createCodeTree(root, frVOs, new FuncTreeNodeProvoiderShowCodeAndName(), 2, nodeFilter);

        return model;
	}
	/**
	 * 获取基于显示编码的功能树
	 * @param sCorpPK
	 * @param sOrgType
	 * @param sRootName
	 * @param nodeFilter
	 */
	public DefaultTreeModel getFuncDispCodeTreeMode(String sCorpPK, String sOrgType, String sRootName, INodeFilter nodeFilter){
		
		//建立树的根节点
		
		FuncRegisterVO rootFR = new FuncRegisterVO();
		rootFR.setFunName(sRootName);
		CMenuItem root = new CMenuItem(rootFR);
		
		DefaultTreeModel model;
        // The model is built before the query, so a BusinessException still returns a usable model
        // that holds only the root.
        model = new DefaultTreeModel(root);
        
        try {
        	//根据组织得到功能注册
			FuncRegisterVO frVOs[] = UserPowerUI.getCorpFunction(sCorpPK, sOrgType);
			//树的根+功能 -> 功能树
			TreeCreator.createCodeTree(root, frVOs, new DesktopFuncTreeNodeProvider(), 2, nodeFilter);
        } catch (BusinessException e) {
			// The failure is printed, logged and swallowed, so callers cannot tell a failed query
			// from an empty one.
			e.printStackTrace();
			Logger.error(e.getMessage(),e);
		}
        
        return model;
	}
	
	/**
	 * 前端功能树基于Code的节点
	 */
	private class FuncTreeNodeProvider implements ICodeNodeProvider{

		public DefaultMutableTreeNode createTreeNode(Object obj) {
			
			CMenuItem item = new CMenuItem((FuncRegisterVO)obj);
			return item;
		}//end func

		public Object getCodeValue(Object obj) {
			FuncRegisterVO func = (FuncRegisterVO)obj;
			
			return func.getFunCode();
		}//end func

		public String getCodeRule() {
			return null;
		}

		public String getCircularRule() {

			return "2";
		}

		public DefaultMutableTreeNode createDefaultTreeNodeForLoseNode(
				Object codeValue) {

			return null;
		}//end func

		public DefaultMutableTreeNode getOtherTreeNode() {
			// Each call builds a fresh node whose function and display codes are both "--" and
			// whose name is a localized string looked up by resource ID.
			FuncRegisterVO lostRootVO = new FuncRegisterVO();
			lostRootVO.setDispCode("--");
			lostRootVO.setFunCode("--");
			lostRootVO.setFunName(NCLangRes.getInstance().getStrByID("smcomm","UPP1005-000138"));
			CMenuItem lostRoot = new CMenuItem(lostRootVO);
			return lostRoot;
		}//end func

	}//end class FuncTreeNodeProvider
	
	/**
	 * 前端功能树基于Code的节点, 显示代码
	 */
	private class DesktopFuncTreeNodeProvider extends FuncTreeNodeProvider{

		public Object getCodeValue(Object obj) {
			
			FuncRegisterVO func = (FuncRegisterVO)obj;
			
			return func.getDispCode();
		}//end func

	}//end class DesktopFuncTreeNodeProvider
	
	/**
	 * 指定的节点过滤条件	判断节点内容是否合法
	 */
	private class FuncTreeNodeFilter implements INodeFilter{
		public boolean dontInsert(Object userObj) {
			FuncRegisterVO func = (FuncRegisterVO)userObj;
			// A null display code is the only reason to reject a function; an empty string still
			// passes.
			String sDispcode = func.getDispCode();
			if( sDispcode == null)
				return true;
			return false;
		}//end func
	}//end class FuncTreeNodeFilter
	
	/**
	 * 前端功能树所有功能均为根的一级子节点
	 */
	private class AllFuncTreeNodeToRootProvider implements INodeProvider{
		public DefaultMutableTreeNode getTreeNode(Object userObj) {
			CMenuItem item = new CMenuItem((FuncRegisterVO)userObj);
			return item;
		}//end func

		public Object getHandle(Object userObj) {
			FuncRegisterVO func = (FuncRegisterVO)userObj;
			
			return func.getFunCode();
		}//end func

		public Object getParentHandle(Object userObj) {
			
			return null;
		}//end func

		public DefaultMutableTreeNode getOtherTreeNode() {
			return null;
		}//end func

	}//end class AllFuncTreeNodeToRootProvider
	
	/**
	 * 创建树节点时同时显示编码和名称
	 *
	 */
	private class FuncTreeNodeProvoiderShowCodeAndName extends FuncTreeNodeProvider {

		/* (non-Javadoc)
		 * @see nc.vo.jcom.tree.ICodeNodeProvider#createTreeNode(java.lang.Object)
		 */
		public DefaultMutableTreeNode createTreeNode(Object obj) {
			FuncRegisterVO frVO = (FuncRegisterVO)obj;
			// Passing true selects the code-and-name form of CMenuItem. The code value still comes
			// from the inherited getFunCode.
			CMenuItem node = new CMenuItem(frVO, true);
			return node;
		}//end func

	}//end class FuncTreeNodeProvoiderShowCodeAndName

	public static TreeCellRenderer getFuncTreeCellRender(){
        return new CMenuTree.CMenuRenderer();
	}

}
