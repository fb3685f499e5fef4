/*
 * A base tree node provider that reads each object as a CircularlyAccessibleValueObject by
 * attribute name. Subclasses give the attribute names: getValueFields for the shown text,
 * getID_ParentId for the id and parent id, and getCodeField for the code. Each node is a
 * CheckTreeNode that wraps the object.
 */
package nc.ui.uap.rbac.comp;

import javax.swing.tree.DefaultMutableTreeNode;

import nc.vo.pub.CircularlyAccessibleValueObject;

public abstract class AbstractCheckTreeNodeProvider implements ITreeNodeProvider {

  public DefaultMutableTreeNode createTreeNode(Object obj) {

    CheckTreeNode node =  new CheckTreeNode(obj);

    if(this.getValueFields()!=null){
      // When value fields are set, an object of another type throws ClassCastException here.
      CircularlyAccessibleValueObject vo = (CircularlyAccessibleValueObject)obj;
      String showText = "";
      // Values are joined with no separator, so fields with values "01" and "Sales" show as
      // "01Sales"; a null attribute adds "null".
      for (int i = 0; i < this.getValueFields().length; i++) {
        showText += vo.getAttributeValue(this.getValueFields()[i]);
      }
      node.setShowText(showText);
    }

    return node;
  }

  public Object getNodeId(Object obj) {
    CircularlyAccessibleValueObject vo = (CircularlyAccessibleValueObject)obj;
    // Index 0 is the id attribute; when none is configured, the node has no id.
    if(this.getID_ParentId()!=null && this.getID_ParentId()[0]!=null)
    return vo.getAttributeValue(this.getID_ParentId()[0]);

    return null;
  }

  public Object getParentNodeId(Object obj) {
    CircularlyAccessibleValueObject vo = (CircularlyAccessibleValueObject)obj;
    // Index 1 is the parent id attribute, so the array needs at least two entries or this throws.
    if(this.getID_ParentId()!=null && this.getID_ParentId()[1]!=null)
    return vo.getAttributeValue(this.getID_ParentId()[1]);

    return null;
  }

  public Object getCodeValue(Object obj) {
    CircularlyAccessibleValueObject vo = (CircularlyAccessibleValueObject)obj;
   return vo.getAttributeValue(this.getCodeField());
  }

  public abstract String   getCodeField();

  /**
   * 返回编码规则（CodeRule）
   * @return String
   */
  public abstract String   getCodeRule();

  /**
   * 返回展示字段
   * @return String[]
   */
  public abstract String[] getValueFields();

  /**
   * 返回展示字段之间的分隔符
   * @return String
   */
  public abstract String   getDelimiter();

  /**
   * 返回ID_ParentId字段
   * @return String[]
   */
  public abstract String[] getID_ParentId();

  /**
   * 是否基于编码规则的树
   * @return boolean
   */
  public abstract boolean  isCodeTree();

}
