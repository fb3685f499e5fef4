/*
 * Builds and holds one node of a function-register tree: each node keeps a FuncRegisterVO, a
 * selection flag and two power flags, and its label comes from the VO's code and translated name.
 * The array form of expance turns a VO array into a subtree in one forward pass. It uses the
 * m_offset of the node it is called on as a cursor shared by every recursive call, so the array
 * must list each node's descendants right after it. The node form copies only the selected
 * branches of an existing tree. isSubNode decides parent and child by level and function code.
 */
package nc.ui.sm.funcreg;

import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import nc.vo.sm.funcreg.FuncRegisterVO;

public class FunRegNode extends DefaultMutableTreeNode {
	
	//遍历树的偏移量
	protected int m_offset = 0;
	
    //是否被选中
	private boolean m_isSelected = false;
	
	//树节点对应的VO
    protected FuncRegisterVO m_nodeVo = null;

    //功能编码与名称之间的分隔符
    public static final String TREE_NODE_HYPHEN = "  ";
    
    //父节点是否是被组授权的
    private boolean m_isGroupPower = false;
    
    //父节点是否是增补权限
    private boolean m_isAppendPower = false;
    
    /**
     * FunRegNode 构造子注解。
     */
    public FunRegNode() {
        super();
    }
    
    /**
     * FunRegNode 构造子注解。
     */
    public FunRegNode(Object userObject) {
        super(userObject);
    }
    
    /**
     * FunRegNode 构造子注解。
     */
    public FunRegNode(Object userObject, boolean allowsChildren) {
        super(userObject, allowsChildren);
    }
    
    /**
     * FunRegNode 构造子注解。
     */
    public FunRegNode(FuncRegisterVO vo) {
        // The label is built at once from the VO, so vo must not be null here.
        m_nodeVo = vo;  

        setUserObject();
    }
    
    /**
     * 节点展开
     */
    public void expance(FunRegNode root, FuncRegisterVO[] voArray){
    	if (root == null || voArray == null || voArray.length <=0 )
    		return;
    	
    	FuncRegisterVO vo = null;
        
    	try{
	    	// Every recursive call runs on this same object, so m_offset keeps advancing across
	    	// levels and each VO is read once. A VO that is not a child of root ends this level
	    	// and is tested again against the caller's root.
	    	while (m_offset < voArray.length ){
				vo = voArray[m_offset];

				//不是子节点 则直接返回上一级调用
				if (!isSubNode(vo, root.getNodeVo()))
					return;
				
				// The cursor moves before recursing so the child's expansion starts at the next
				// VO. E.g. level-1 codes 10 and 11 with 1001 and 1002 between them give 10 holding
				// 1001 and 1002, then 11 back under the top root.
				m_offset++;
				//是子节点 则递归创建子节点
				FunRegNode subNode = new FunRegNode(vo);
	    		expance(subNode, voArray);
	
	    		//将此节点保存
	    		root.add(subNode);
    		}
    	}catch(Exception ex){
    		// An exception ends the whole pass; nodes already added stay attached, and m_offset
    		// shows how far it got.
    		ex.printStackTrace();
    	}
	}
    
    /**
     * 节点展开 通过读取已权限分配好的树展开成新树(用于权限新增时)
     */
    public void expance(FunRegNode root, FunRegNode parent){
    	try{
	    	if (root == null || parent == null)
	    		return;
	    	
	    	FunRegNode backup, subNode = null;
	    	for (int i =0; i < parent.getChildCount(); i++){
	    		subNode = (FunRegNode)parent.getChildAt(i);
	    		
	    		// An unselected child is skipped with its whole subtree, even if some of its
	    		// descendants are selected.
	    		if (!subNode.getSelected())  //如果节点没被选中 则继续遍历 我们只要选中的节点
	    			continue;
	    		
	    		//如果选中了，则备份选中的节点以及其子节点
	    		backup = (FunRegNode)subNode.clone();
	    		
				// DefaultMutableTreeNode.clone gives a copy with no parent or children but this
				// class's fields, so the selected descendants are copied into it here by
				// recursion.
				expance(backup, subNode);

	    		//将此节点保存
	    		root.add(backup);
	    	}	
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
	}
    
	/**
	 * 获取节点的直接子节点
	*/ 
	public FuncRegisterVO[] getChildren(FuncRegisterVO vo, FuncRegisterVO[] voArray){
		try{
			if (voArray == null || voArray.length <= 0)
				return null;
			
			Vector vec = new Vector();
			
			//如果是根节点
			if (vo.getFunLevel().intValue() == 0){
				for (int i = 0; i < voArray.length; i++) {
					// A level-0 vo stands for the top, so its children are all level-1 VOs
					// whatever their parent id.
					if (voArray[i] != null && voArray[i].getFunLevel().intValue() == 1) {
						vec.addElement(voArray[i]);
						// Matched entries are nulled in the caller's array, so each VO is handed
						// out once and later calls skip it.
						voArray[i] = null;
					}
				}				
			}
			else{
				for (int i = 0; i < voArray.length; i++) {
					// Other levels match parentId against the vo's primary key, both trimmed; a
					// null level, parentId or key throws and the catch returns null.
					if (voArray[i] != null && voArray[i].getParentId().trim().equals(vo.getPrimaryKey().trim())) {
						vec.addElement(voArray[i]);
						voArray[i] = null;
					}
				}							
			}	
						
			if (vec == null || vec.size() <= 0)
				return null;
			
			FuncRegisterVO[] array = new FuncRegisterVO[vec.size()];
			for (int i =0; i < vec.size(); i++){
				array[i] = (FuncRegisterVO)vec.elementAt(i);
			}
	
			return array;
		}catch(Exception ex){
			return null;
		}
	}
    
    /**
     * 取得此节点的VO
     */
    public FuncRegisterVO getNodeVo() {
        return m_nodeVo;
    }
    
    /**
     * 获取展开时偏移量的大小
     */
    public int getOffset(){
    	return m_offset;
    }
    
    /**
     * 取得是否被选中
     */
    public boolean getSelected() {
        return m_isSelected;
    }
    
    /**
     * 获取展现的内容
     */
    @Override
    public Object getUserObject() {
        // Gives an empty label instead of null, e.g. for nodes made by the no-argument
        // constructor.
        if (userObject == null)
            return "";
            
        return userObject;
    }
    
    /**
     * 父节点是否是增补授权
     */
    public boolean isAppendPower() {
        return m_isAppendPower;
    }
    
    /**
     * 父节点是否已被授权
     */
    public boolean isGroupPower() {
        return m_isGroupPower;
    }
    
    /**
     * 判断两个节点之间是不是有父子关系
     * @param childVo  子节点的信息
     * @param parentVo 父节点的信息
     */
    public boolean isSubNode(FuncRegisterVO childVo, FuncRegisterVO parentVo){
    	if (childVo == null || parentVo == null)
    		return false;  
    	
    	try{
    		// A level-0 parent is the top, so only level-1 children count and codes are not
    		// compared.
    		if (parentVo.getFunLevel().intValue() == 0) {
	    		//如果上级是功能号头  则判断是否是第一层功能注册
				if (childVo.getFunLevel().intValue() == 1 )
					return true;
				
				return false;
	    	}
    		
	    	String strChildCode = childVo.getFunCode().trim();
	    	String strParentCode = parentVo.getFunCode().trim();
	    	
	    	// A child is direct when dropping its last LEVELLEN characters gives the parent's
	    	// code, e.g. 100201 under 1002 but not under 10; a code shorter than LEVELLEN throws
	    	// and is caught as false.
	    	if (!strChildCode.substring(0,strChildCode.length()-FunRegisterConst.LEVELLEN).equals(strParentCode))
	    		return false;
	    	
	    	return true;
    	}catch(Exception ex){
    		return false;
    	}
    }
    
    /**
     * 设置所有的子节点的选中状态
     * @param parent
     * @param b
     */
    public void setAllChildrenSel(FunRegNode parent, boolean b) {
        if (parent != null) {
            FunRegNode node;
                        
            // Sets the flag depth-first on every descendant of parent, but not on parent itself.
            for(int i=0; i<parent.getChildCount(); i++) {
                node = (FunRegNode)parent.getChildAt(i);
                
                node.setSelected(b);
                
                setAllChildrenSel(node, b);
            }            
        }
    }

    /**
     * 父节点是否是增补授权
     */
    public void setAppendPower(boolean newAppendPower) {
        m_isAppendPower = newAppendPower;
    }
    
    /**
     * 父节点是否已被授权
     */
    public void setGroupPower(boolean newGroupPower) {
        m_isGroupPower = newGroupPower;
    }
    
    /**
     * 设置此节点对应的VO
     */
    public void setNodeVo(FuncRegisterVO vo) {
        m_nodeVo = vo;
    }
    
    /**
     * 设置是否被选中
     */
    public void setSelected(boolean b) {
        m_isSelected = b;
    }
	
    /**
     * 设置这个节点上的用户对象是一个字符串像他要展示那样
     */
	public void setUserObject() {
		// Needs m_nodeVo set; with a name, the label is code, two spaces and translated name, or
		// the raw name when the code is null, and an empty string when there is no name.
		if (m_nodeVo.getFunName() != null) {
			String funName = m_nodeVo.getFunName();

			if (m_nodeVo.getFunCode() != null) {
				userObject = m_nodeVo.getFunCode() + FunRegNode.TREE_NODE_HYPHEN + FuncRegTree.getFunTransStr(m_nodeVo);
			} else {
				userObject = funName;
			}
	    } else {
			userObject = "";
		}
	}
	
}
