/*
 * Holds one menu-tree entry whose user object is usually a FuncRegisterVO. The code and name
 * accessors read that VO and return null when the user object is anything else. toString gives the
 * label, optionally prefixed with the code. hasShortCut asks the custom-menu query service whether
 * the current user has a shortcut for this function.
 */
package nc.ui.sm.cmenu;

import javax.swing.tree.DefaultMutableTreeNode;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.ClientEnvironment;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

public class CMenuItem extends DefaultMutableTreeNode {

  /**
   * Set only by the two-argument VO constructor; when true, toString shows the code, a space, then
   * the name.
   */
  private boolean showCodeAndName = false;

  /**
   * CMenuItem 构造子注解。
   */
  public CMenuItem(Object obj) {
    super(obj);
  }

  public CMenuItem(FuncRegisterVO item) {
    super(item);
  }

  public CMenuItem(FuncRegisterVO item, boolean _showCodeAndName) {
    super(item);
    this.showCodeAndName = _showCodeAndName;
  }

  public FuncRegisterVO getFuncRegisterVO() {
    FuncRegisterVO ret = null;
    Object o = this.getUserObject();
    if (o != null && o instanceof FuncRegisterVO) {
      ret = (FuncRegisterVO) o;
    }
    return ret;
  }

  /**
   * Nodes without a VO count as having a shortcut, and so does any failed lookup, so true is
   * returned whenever the answer is unknown.
   */
  public boolean hasShortCut() {
    FuncRegisterVO vo = this.getFuncRegisterVO();
    if (vo == null) {// 节点
      return true;
    }
    CustomMenuShortcutVO shortcutVO = null;
    try {
      String userId = ClientEnvironment.getInstance().getUser().getPrimaryKey();
      String cFunId = vo.getPrimaryKey();
      // The lookup is keyed by the logged-in user's primary key and the function's primary key; a
      // non-null result means a shortcut exists.
      shortcutVO = SFServiceFacility.getCustomMenuQueryService().findShortCut(userId, cFunId);
      if (shortcutVO != null) {
        return true;
      } else {
        return false;
      }
    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
  }

  /**
   * A null user object gives the empty string, and a non-VO object falls back to its own toString.
   */
  public String toString() {
    String str = "";
    Object o = this.getUserObject();
    if (o != null) {
      if (o instanceof FuncRegisterVO) {
        FuncRegisterVO funcVO = (FuncRegisterVO) o;
        if (this.showCodeAndName) {
          str = funcVO.getFunCode() + " " + funcVO.getFunName();
        } else {
          str = funcVO.getFunName();
        }
      } else {
        str = o.toString();
      }
    }

    return str;
  }

  public String getNodeCode() {
    String funCode = null;
    FuncRegisterVO funcVO = this.getFuncRegisterVO();
    if (funcVO != null) {
      funCode = funcVO.getFunCode();
    }
    return funCode;
  }

  public String getNodeName() {
    String funName = null;
    FuncRegisterVO funcVO = this.getFuncRegisterVO();
    if (funcVO != null) {
      funName = funcVO.getFunName();
    }
    return funName;
  }

}
