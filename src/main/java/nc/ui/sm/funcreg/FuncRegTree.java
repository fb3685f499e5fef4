/*
 * Builds function-register trees as UITree or DefaultTreeModel in three ways: a one-pass expansion
 * of an array ordered so each node's descendants follow it, a copy of the selected branches of an
 * existing tree, and a code-keyed build that takes VOs in any order and fills missing ancestors
 * with placeholders. Methods without a root VO make a level-0 root and delegate to the ones that
 * take it. Each builder prints an exception and returns null. The static getFunTransStr methods
 * give the translated names used in labels and by the cell renderer.
 */
package nc.ui.sm.funcreg;

import java.awt.Toolkit;
import java.util.HashMap;

import javax.swing.tree.DefaultTreeModel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UITree;
import nc.vo.sm.funcreg.FuncRegisterVO;
import nc.vo.sm.user.UserPowerVO;

public class FuncRegTree {
	
	/**
	 * 创建树 不指定树根节点
	 */
	public UITree createTree(FuncRegisterVO[] voArray) {
		try{
			UITree tree = new UITree(createTreeModel(voArray));
			
			return tree;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 创建树 指定树根节点
	 */
	public UITree createTree(FuncRegisterVO[] voArray, FuncRegisterVO rootVO) {
		try{
			UITree tree = new UITree(createTreeModel(voArray,rootVO));
			
			return tree;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 创建树 将传入的树整理成树
	 */
	public UITree createTree(UITree treeSource, FuncRegisterVO rootVO) {
		try{
			UITree treeNew = new UITree(createTreeModel(treeSource,rootVO));
			
			return treeNew;
		}
		catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 创建树的模板 不指定树根节点
	 */
	public DefaultTreeModel createTreeModel(FuncRegisterVO[] voArray) {

		try{
        	//指定根节点
        	FuncRegisterVO vo = new FuncRegisterVO();
        	// The synthetic root has level 0, so isSubNode accepts level-1 VOs under it; it has no
        	// code or primary key, so its label is the name alone, left untranslated.
        	vo.setFunName(NCLangRes.getInstance().getStrByID("102005","UPP102005-000012"));
            vo.setFunLevel(new Integer(0));
        	vo.setFunProperty(new Integer(FunRegisterConst.INEXECUTABLE_FUNC_NODE));
        	vo.setForbidFlag(new Integer(0));
        	        	
			return createTreeModel(voArray,vo);
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 创建树的模板 指定树根节点
	 */
	public DefaultTreeModel createTreeModel(FuncRegisterVO[] voArray, FuncRegisterVO rootVO) {
		try{			    						    	
	    	FunRegNode root = new FunRegNode(rootVO);
	    	
	    	//展开树
			root.expance(root,voArray);
			
			// A complete pass leaves the root's m_offset equal to the array length. E.g. 10 VOs
			// with offset 7 mean the eighth VO fit under no node on the current path and the last
			// three were left out, shown only by the printout and a beep.
			if( voArray != null ){
				System.out.println("m_offset="+root.getOffset()+",   VO数组长度="+voArray.length);
			
				if (root.getOffset() != voArray.length)
					Toolkit.getDefaultToolkit().beep();
			}
				
			return new DefaultTreeModel(root);
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 创建树的模板 将传入的树整理成树
	 */
	public DefaultTreeModel createTreeModel(UITree treeSource, FuncRegisterVO rootVO) {
		try{							    	
	    	// The source tree's root must be a FunRegNode; only its selected branches are copied,
	    	// and the new root's two power flags are then cleared.
	    	FunRegNode root = new FunRegNode(rootVO);
	    	
	    	//展开树
			root.expance(root, (FunRegNode)treeSource.getModel().getRoot());
			
			root.setGroupPower(false);
			
			root.setAppendPower(false);
			
			return new DefaultTreeModel(root);
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 创建树 不指定树根节点
	 */
	public UITree createTreeByAllnode(FuncRegisterVO[] voArray) {
		try{
			UITree tree = new UITree(createTreeModelByAllnode(voArray));
			
			return tree;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}	
	
	/**
	 * 创建树 指定树根节点
	 */
	public UITree createTreeByAllnode(FuncRegisterVO[] voArray, FuncRegisterVO rootVO) {
		try{
			UITree tree = new UITree(createTreeModelByAllnode(voArray,rootVO));
			
			return tree;
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 创建树的模板 不指定树根节点
	 */
	public DefaultTreeModel createTreeModelByAllnode(FuncRegisterVO[] voArray) {
		try{	    						    	
        	//指定根节点
        	FuncRegisterVO vo = new FuncRegisterVO();
        	vo.setFunName(NCLangRes.getInstance().getStrByID("102005","UPP102005-000012"));
            vo.setFunLevel(new Integer(0));
        	vo.setFunProperty(new Integer(FunRegisterConst.INEXECUTABLE_FUNC_NODE));
        	vo.setForbidFlag(new Integer(0));
        	        	
			return createTreeModelByAllnode(voArray,vo);
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 创建树的模板 指定树根节点
	 */
	public DefaultTreeModel createTreeModelByAllnode(FuncRegisterVO[] voArray, FuncRegisterVO rootVO) {
		try{			    						    	
	    	FunRegNode root = new FunRegNode();
	        root.setNodeVo(rootVO);
	        int iLen = voArray == null ? 0 : voArray.length;
	    	
	        // Maps each raw, untrimmed function code to its node, real or placeholder, so VOs can
	        // arrive in any order.
	        HashMap mapCodeNode = new HashMap();
	        
	    	FunRegNode nodeNew = null;
	    	FunRegNode nodeParent = null;
	    	FuncRegisterVO voParent = null;
	    	String sFuncode = null;
	    	String sParentcode = null;
	    	
	    	// A null element or null function code throws, and the catch returns null for the
	    	// whole model.
	    	for( int i = 0; i < iLen; i++){
	    		// Reuse a placeholder already created for this code so its children stay attached.
	    		nodeNew = (FunRegNode)mapCodeNode.get(voArray[i].getFunCode());
	    		if( nodeNew == null )
	    			nodeNew = new FunRegNode();
	    		nodeNew.setNodeVo(voArray[i]);
	    		mapCodeNode.put(voArray[i].getFunCode(), nodeNew);
	    		
	    		//如果是一级功能也 直接放到这级上
	    		if( voArray[i].getFunLevel() == null || voArray[i].getFunLevel().intValue() != 1 ){
	    			//如果是二级或以上的功能  则需要生成树
	    			if( voArray[i].getFunCode().length() != 2 ){
	    				// Pass j strips 2*j characters from the VO's own code to reach the next
	    				// ancestor, linking the node from the previous pass under it. E.g. 100201
	    				// links to 1002 at j=1, then 1002 to 10 at j=2, and stops at j=3 since the
	    				// code has six characters.
	    				int iLength = 0;
	    				
			    		for( int j = 1; ; j++){
			    			iLength = j * 2;
				    		sFuncode = voArray[i].getFunCode();
				    		
				    		//如果已经创建到一级功能号 则退出循环
				    		if( sFuncode.length() <= iLength )
				    			break;
				    		
				    		sParentcode = sFuncode.substring(0,sFuncode.length()-iLength);
							nodeParent = (FunRegNode)mapCodeNode.get(sParentcode);
							
				    		// A missing ancestor gets a placeholder: forbidden, not executable,
				    		// one level above the node below it, with a resource name and no
				    		// primary key, which the renderer greys out.
				    		if( nodeParent == null ){
				    			voParent = new FuncRegisterVO();
				    			voParent.setFunProperty(new Integer(FunRegisterConst.INEXECUTABLE_FUNC_NODE));
				    			voParent.setForbidFlag(new Integer(1));
				    			Integer intFunlevel = nodeNew.getNodeVo().getFunLevel();
				    			voParent.setFunLevel(intFunlevel == null ? null:new Integer(intFunlevel.intValue()-1));
				    			voParent.setFunName(NCLangRes.getInstance().getStrByID("102005","UPP102005-000013"));
				    			voParent.setPrimaryKey(null);
				    			voParent.setFunCode(sParentcode);
				    			
				    			nodeParent = new FunRegNode();
				    			nodeParent.setNodeVo(voParent);
				    			
				    			// Only a new placeholder with a code of two characters or fewer
				    			// goes under the root here; deeper ones are linked on the next
				    			// pass.
				    			if( sParentcode.length() <= 2 )
				    				root.add(nodeParent);
				    		}
				    		
				    		// DefaultMutableTreeNode.add first detaches the node from any old
				    		// parent, so relinking an attached node moves it to the end of the new
				    		// parent's children instead of duplicating it.
				    		nodeParent.add(nodeNew);
				    		mapCodeNode.put(sParentcode,nodeParent);
				    			    			    			    			
				    		nodeNew = nodeParent;
			    		}
	    			}	    			
	    			else{	//创建根节点下面的一层节点
		    			root.add(nodeNew);
		    		}	    			
	    		}
	    		else
	    			root.add(nodeNew);
	    	}
	    				
			return new DefaultTreeModel(root);
		}catch(Exception ex){
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * 将节点挂到上级节点下，缺少的上级节点递归生成
	 */
	private void genenateNode(FunRegNode nodeNew, HashMap mapCodeNode, FunRegNode root){
		// Links nodeNew under the node whose code is its trimmed code minus the last two
		// characters. A missing parent becomes a labelled placeholder, linked the same way by
		// recursion when its code is longer than two. The code must have at least two characters,
		// and a level must be set when a parent is made.
		String  sFuncode = nodeNew.getNodeVo().getFunCode().trim(), sParentcode = null;
		FunRegNode nodeParent = null;
		
		sParentcode = sFuncode.substring(0,sFuncode.length()-2);
        nodeParent = (FunRegNode)mapCodeNode.get(sParentcode);
		if( nodeParent == null ){
			FuncRegisterVO voParent = new FuncRegisterVO();
			voParent.setFunProperty(new Integer(FunRegisterConst.INEXECUTABLE_FUNC_NODE));
			voParent.setForbidFlag(new Integer(1));
			voParent.setFunLevel(new Integer(nodeNew.getNodeVo().getFunLevel().intValue()-1));
			voParent.setFunName(NCLangRes.getInstance().getStrByID("102005","UPP102005-000013"));
			voParent.setPrimaryKey(null);
			voParent.setFunCode(sParentcode);
			
			nodeParent = new FunRegNode(voParent);
			
			boolean bNotFirstNode = sParentcode.length() > 2;
			if( bNotFirstNode )
				genenateNode(nodeParent,mapCodeNode,root);
			else{
				root.add(nodeParent);
				mapCodeNode.put(sParentcode,nodeParent);
			}
		}
		
		// Each linked node is recorded under its trimmed code, so the recursive call also
		// registers the placeholders it creates.
		nodeParent.add(nodeNew);
		mapCodeNode.put(sFuncode,nodeNew);
	}
	
	
    /**
     * VOs with no primary key, such as placeholders and synthetic roots, or with no property keep
     * their raw name. Buttons and parameters with a resource id are looked up under the code minus
     * its last two characters, e.g. 10020101 gives 100201. Any other VO uses the code-based lookup
     * below.
     */
    public static String getFunTransStr(FuncRegisterVO voFunc){
		//如果主键为 null,返回原名称
		String sPk = voFunc.getPrimaryKey();
		if( sPk == null )
			return voFunc.getFunName();
		
		String sTransString = null;
		Integer intProp = voFunc.getFunProperty();
		if( intProp == null )
			sTransString = voFunc.getFunName();
		else{
			int iFunprop = voFunc.getFunProperty();
			//对于按钮功能(有权限按钮、无权限按钮)，以及参数，如果资源描述信息为 null，
			//直接取原名称！
			if( iFunprop == FunRegisterConst.POWERFUL_BUTTON || //按钮节点（有权限按钮）
				iFunprop == FunRegisterConst.POWERLESS_BUTTON || //按钮节点（无权限按钮）
				iFunprop == FunRegisterConst.PARAMETER ){  //参数节点
				
				if( voFunc.getResid() == null )
					sTransString = voFunc.getFunName();
				else
					sTransString = NCLangRes.getInstance().getString(voFunc.getFunCode().substring(0, voFunc.getFunCode().length() - 2),
																					voFunc.getFunName(), voFunc.getResid());												
			}
			else
				sTransString = getFunTransStr(voFunc.getFunCode(),voFunc.getFunName());
		}		
				
		return sTransString;
	}
	
    /**
     * Same rule for a user power VO, without the button and parameter case.
     */
    public static String getFunnodeTransStr(UserPowerVO voPower){
		//如果主键为 null,返回原名称
		String sPk = voPower.getPrimaryKey();
		if( sPk == null )
			return voPower.getFunName();
		
		return getFunTransStr(voPower.getFunCode(),voPower.getFunName());
	}
	
	/**
	 * The key is the code prefixed with D under the FUNCODE group, e.g. 100201 becomes D100201,
	 * with the raw name passed to NCLangRes.
	 */
	public static String getFunTransStr( String sFuncode, String sFunname  ){
		//语言无关，由翻译引擎进行翻译
		return NCLangRes.getInstance().getString("FUNCODE", sFunname, "D"+ sFuncode);
	}
	
}
