/*
 * Builds a Swing tree model from objects whose codes encode their place in the hierarchy. A code
 * rule such as "2,2,3" gives the segment lengths, and an object's parent code is its code minus
 * the last segment. All nodes are registered in two maps, node to code and code to node, before
 * any linking, and the root is registered under the empty code. Each node is then attached under
 * its parent code's node, or the nearest shorter ancestor code found, or the root.
 */
package nc.ui.uap.rbac.comp.creator;

import java.util.HashMap;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import nc.ui.uap.rbac.comp.ITreeNodeProvider;
import nc.vo.logging.Debug;

public class CodeRuleTreeModelCreator {
  private HashMap obj_code_map;
  private HashMap code_obj_map;

  /**编码段*/
  private int[] codeSection = null;

  public CodeRuleTreeModelCreator(){
    obj_code_map = new HashMap();
    code_obj_map = new HashMap();
  }


  /**
   * 树的创建
   */
  private DefaultTreeModel createTree(DefaultMutableTreeNode[] treenods,DefaultMutableTreeNode root) {
    //根节点
    code_obj_map.put("",root);
    DefaultMutableTreeNode parentNode = null;
    String parentCode = null;
    //建立树状关系
    for (int i = 0; i < treenods.length; i++) {
      //获得父节点编码
      parentCode = this.getParentCode(obj_code_map.get(treenods[i]).toString());
      //获得父节点
      parentNode = (DefaultMutableTreeNode) (code_obj_map.get(parentCode));
      //如果父节点找不到，则一直向上递零，查找父节点
      for (; parentNode == null && parentCode.length() > 0; ) {
        parentCode = this.getParentCode(parentCode);
        parentNode = (DefaultMutableTreeNode) (code_obj_map.get(parentCode));
      }

      // This fails only when the provider's root is null, in which case the node is left
      // unattached.
      if (parentNode != null) {
        //父节点插入子节点
        parentNode.insert(treenods[i], parentNode.getChildCount());
      }
    }
    DefaultTreeModel treemodel = new DefaultTreeModel(root);
    return treemodel;
  }



  /**
   * 根据值对象创建树
   */
  public DefaultTreeModel createTree(Object[] objs, ITreeNodeProvider provider) {
    try {
      if (objs == null || objs.length <= 0)
        return null;
      String codeRule = provider.getCodeRule();
      int size = objs.length;
      DefaultMutableTreeNode[] nodes = new DefaultMutableTreeNode[size];
      //进行编码解析
      parseCodeRule(codeRule);
      Object codeValue = null;
      for(int i=0; i<size; i++) {

        DefaultMutableTreeNode node = provider.createTreeNode(objs[i]);
        nodes[i] = node;
        codeValue = provider.getCodeValue(objs[i]);
        // A null code makes toString throw during linking, which also yields null. With duplicate
        // codes, only the last node stays in code_obj_map, and children attach to it.
        obj_code_map.put(node,codeValue);
        code_obj_map.put(codeValue,node);
      }
      // All codes are registered first, so input order does not matter for finding parents; it
      // only sets the order of siblings.
      return createTree(nodes,provider.getRootNode());
    }

    catch (Exception e) {
      System.out.println("数据有错,无法构建成树!(nc.ui.pub.report.treetableex.TreeCreateTool.createTreeByCode(CircularlyAccessibleValueObject [], String, String, String))");
      return null;
    }
  }





  /**
   * 解析编码规则。
   */
  private void parseCodeRule(String codeRule) {
    // Space, comma, dot, slash and backslash all separate segments, so "2,2,3" and "2.2.3" both
    // give {2,2,3}. A non-numeric segment leaves codeSection null; every parent code is then ""
    // and all nodes hang under the root.
    StringTokenizer st = new StringTokenizer(codeRule, " ,./\\", false);
    int count = st.countTokens();
    codeSection = new int[count];
    int index = 0;

    try {
      while (st.hasMoreTokens()) {
        codeSection[index++] = Integer.parseInt(st.nextToken().trim());
      }

    } catch (Exception e) {
      Debug.debug("解析编码规则出错");
      codeSection = null;
    }
  }


  /**
   * 根据自己的编码，得到父节点的编码。
   */
  private String getParentCode(String childCode) {
    String parentCode = "";

    if (codeSection != null) {
      int sublength = 0;
      int length = childCode.length();

      // With rule {2,2,3} and code "0102001" (length 7): 7-2=5 adds 2, 5-2=3 adds 2, then 3-3=0
      // adds nothing, so the parent is "0102". For "01", 2-2=0 leaves sublength 0 and the parent
      // "" (the root).
      for (int index = 0; length > 0 && index < codeSection.length; index++) {
        length -= codeSection[index];

        if (length > 0) {
          sublength += codeSection[index];
        }
      }

      if (sublength > 0) {
        parentCode = childCode.substring(0, sublength);
      }
    }

    return parentCode;
  }

}
