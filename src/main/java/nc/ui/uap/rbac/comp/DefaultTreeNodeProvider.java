package nc.ui.uap.rbac.comp;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Null-returning base provider; nodes wrap the object directly, it is not a code tree, and it has
 * no root.
 */
public class DefaultTreeNodeProvider implements ITreeNodeProvider {
  /**
   * DefaultTreeNodeProvider 构造器
   */
  public DefaultTreeNodeProvider() {
    super();
  }


  /**
   * 创建树节点
   * @param obj Object
   * @return javax.swing.tree.DefaultMutableTreeNode
   */
  public DefaultMutableTreeNode createTreeNode(Object obj) {
    return new DefaultMutableTreeNode(obj);
  }


  /**
   * 获取节点唯一标识
   * @param obj Object
   * @return java.lang.Object
   */
  public Object getNodeId(Object obj) {
    return null;
  }


  /**
   * 获取父节点唯一标识
   * @param obj Object
   * @return java.lang.Object
   */
  public Object getParentNodeId(Object obj) {
    return null;
  }


  /**
   * 获取编码（仅供编码树使用）
   * @param obj Object
   * @return java.lang.Object
   */
  public Object getCodeValue(Object obj) {
    return null;
  }


  /**
   * 获取编码规则
   * @return java.lang.String
   */
  public String getCodeRule() {
    return null;
  }


  /**
   * 是否编码树
   * @return boolean
   */
  public boolean isCodeTree() {
    return false;
  }


  /**
   * 获取树的根节点
   * @return javax.swing.tree.DefaultMutableTreeNode
   */
  public DefaultMutableTreeNode getRootNode() {
    // A null root here makes the code-rule tree builder fail, so subclasses used for code trees
    // must override this.
    return null;
  }
}
