package nc.ui.pub.beans.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import nc.vo.pub.ValueObject;

/**
 * <p>
 * Title: 树节点扩展类
 * </p>
 * <p>
 * Description: 增加了树节点关联业务VO的功能，简化编程
 * </p>
 * 
 * @see javax.swing.tree.DefaultMutableTreeNode
 *      新增字段：
 *      tag标记，当该节点被选中tag=true，否则tag=false 
 *      
 */
public class ExTreeNode extends DefaultMutableTreeNode {

	// 以下为业务属性
	private ValueObject m_vo = null;

	// 节点的主键
	private String OID = null;

	// 节点业务解释，作用待定
	private String strNodeType = "";

	// 节点业务解释，作用待定
	private int iNodeType = -1;

	// 多选标记
	public boolean tag = false;

	/**
	 * 无参数的构造函数
	 */
	public ExTreeNode() {
		super();
	}

	/**
	 * 带有节点显示名称参数的构造函数
	 * 
	 * @param	userObject			节点显示名称
	 */
	public ExTreeNode(Object userObject) {
		super(userObject);
	}

	/**
	 * 带有节点显示名称和主键参数的构造函数
	 * 
	 * @param	userObject			节点显示名称
	 * @param   newOID              节点主键
	 */
	public ExTreeNode(Object userObject, String newOID) {
		super(userObject);
		OID = newOID;
	}

	/**
	 * 带有节点显示名称和节点关联VO参数的构造函数
	 * 
	 * @param	userObject			节点显示名称
	 * @param   vo                  节点关联VO
	 * 
	 */
	public ExTreeNode(Object userObject, ValueObject vo) {
		super(userObject);
		m_vo = vo;
		// OID follows the VO's primary key. If getPrimaryKey throws, the trace is printed and OID
		// stays null.
		try {
			if (vo != null)
				this.OID = vo.getPrimaryKey();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
	}

	/**
	 * 带有节点显示名称和是否允许有子节点参数的构造函数
	 * 
	 * @param	userObject			节点显示名称
	 * @param   allowsChildren      是否允许有子节点
	 * 
	 */
	public ExTreeNode(Object userObject, boolean allowsChildren) {
		super(userObject, allowsChildren);
	}

	/**
	 * 覆写该方法以实现深度拷贝节点以及节点的关联VO等属性
	 * 
	 * @see javax.swing.tree.DefaultMutableTreeNode#clone()
	 * 
	 */
	public Object clone() {
		// super.clone() gives a node with no parent and no children that shares the user object;
		// cloneIncludeChildren adds the children afterwards.
		ExTreeNode newTreeNode = (ExTreeNode) super.clone();
		if (m_vo != null)
			newTreeNode.setVO((ValueObject) m_vo.clone());
		// This must come after setVO, which overwrites OID with the cloned VO's key. It keeps the
		// source node's OID even when that differs from the VO key.
		newTreeNode.setOID(OID);
		newTreeNode.setNodeType(strNodeType);
		newTreeNode.setNodeType(iNodeType);
		newTreeNode.setTag(tag);
		return newTreeNode;
	}

	/**
	 * 该方法实现了对整棵节点树的拷贝动作
	 * 
	 * @param		sourceNode	源节点
	 * 
	 * @return		targeNode	源节点的副本，副本是源节点深度拷贝的结果。
	 * 
	 */
	public ExTreeNode cloneIncludeChildren(ExTreeNode sourceNode) {
		// Copies sourceNode, not this node, recursively. Every descendant must be an ExTreeNode or
		// the cast throws ClassCastException.
		ExTreeNode targeNode = (ExTreeNode) sourceNode.clone();
		for (int i = 0; i < sourceNode.getChildCount(); i++) {
			ExTreeNode sourceNodeChild = (ExTreeNode) sourceNode.getChildAt(i);
			ExTreeNode targetNodeChild = cloneIncludeChildren(sourceNodeChild);
			targeNode.add(targetNodeChild);
		}
		return targeNode;
	}

	/**
	 * 返回节点的类型
	 * 	该类型是节点额外的自定义信息。默认为-1
	 * 
	 * @return int		节点的类型
	 */
	public int getNodeType() {
		return iNodeType;
	}

	/**
	 * 返回节点的主键
	 * 
	 * @return 	String	节点的主键
	 */
	public String getOID() {
		return OID;
	}

	/**
	 * 返回节点的类型
	 *
	 * @return 	String	节点的类型
	 */
	public String getStrNodeType() {
		return strNodeType;
	}

	/**
	 * 返回节点关联的业务VO对象
	 * 
	 * @return result		节点关联的业务VO对象
	 */
	public ValueObject getVO() {
		return m_vo;
	}

	/**
	 * 判断该节点是否被选中
	 * 在设置了树节点的检查框的模式下，使用该方法非常方便
	 * 
	 * @return boolean		true：该节点被选中；false：该节点未被选中
	 */
	public boolean isTag() {
		return tag;
	}

	/**
	 * 设置节点的类型
	 * 该类型是节点额外的自定义信息。默认为-1
	 * 
	 * @param newNodeType		-1表示未定义的节点类型，大于等于0
	 * 							表示自定义的某种节点类型
	 * @return void
	 */
	public void setNodeType(int newNodeType) {
		iNodeType = newNodeType;
	}

	/**
	 * 设置节点的类型
	 *
	 * @param newUserNodeType		节点的类型
	 * @return void
	 */
	public void setNodeType(String newUserNodeType) {
		strNodeType = newUserNodeType;
	}

	/**
	 * 设置该节点的主键
	 * 
	 * @param oid				主键
	 * @return void
	 */
	public void setOID(String oid) {
		OID = oid;
	}

	/**
	 * 设置该节点是否被选中
	 * 设置树节点的选中状态
	 * 
	 * @param newTag		是否被选中
	 * @return void
	 */
	public void setTag(boolean newTag) {
		tag = newTag;
	}

	/**
	 * 设置该节点的关联VO对象
	 *
	 * @param vo				业务VO对象
	 * @return void
	 */
	public void setVO(ValueObject vo) {
		m_vo = vo;
		// A null vo clears m_vo but leaves the current OID as it is; a failing getPrimaryKey also
		// leaves OID unchanged.
		try {
			if (vo != null)
				this.OID = vo.getPrimaryKey();
		} catch (Exception ex) {
			ex.printStackTrace(System.out);
		}
	}

}
