/*
 * A strategy that reacts when a tree node is checked or unchecked, updating the TreeCheckModel
 * given through setCheckSet.
 */
package nc.ui.uap.rbac.comp.selmode;

import nc.ui.uap.rbac.comp.CheckTreeNode;
import nc.ui.uap.rbac.comp.TreeCheckModel;

public interface INodeCheckMode {
    public void onNodeChecked(CheckTreeNode node);
    public void onNodeUnChecked(CheckTreeNode node);

    public void setCheckSet(TreeCheckModel checkSet);
}
