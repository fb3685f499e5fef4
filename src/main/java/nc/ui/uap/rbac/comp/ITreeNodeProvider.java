package nc.ui.uap.rbac.comp;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Supplies tree nodes plus the ids, codes and code rule that the tree model creators use to link
 * them.
 */
public interface ITreeNodeProvider {
    /**
     * 创建树节点
     * @param obj Object
     * @return javax.swing.tree.DefaultMutableTreeNode
     */
    DefaultMutableTreeNode createTreeNode(Object obj);
    /**
     * 获取节点唯一标识
     * @param obj Object
     * @return java.lang.Object
     */
    Object getNodeId(Object obj);
    /**
     * 获取父节点唯一标识
     * @param obj Object
     * @return java.lang.Object
     */
    Object getParentNodeId(Object obj);
    /**
     * 获取编码（仅供编码树使用）
     * @param obj Object
     * @return java.lang.Object
     */
    Object getCodeValue(Object obj);
    /**
     * 获取编码规则
     * @return java.lang.String
     */
    String getCodeRule();
    /**
     * 是否编码树
     * @return boolean
     */
    boolean isCodeTree();
    /**
     * 获取树的根节点
     * @return DefaultMutableTreeNode
     */
    DefaultMutableTreeNode getRootNode();
}
