/*
 * Deletes the graph's current selection together with its related cells, handing all of the work
 * to the BizFlowManager that the graph supplies; an empty or null selection does nothing.
 */
package nc.ui.pub.bizflow.action;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.bizflow.BizFlowManager;
import nc.vo.pub.bizflow.Utilities;

public class Delete extends AbstractAction {

  /**
   * Only the BizFlowGraph constructor sets this field, and actionPerformed reads it.
   */
  private BizFlowGraph _graph = null;

  public Delete(BizFlowGraph graph) {
    _graph = graph;

    // The action's display name is the unqualified name of the class.
    putValue(NAME, Utilities.getUnqualifiedClassName(getClass()));
  }

  public Delete(String name) {
    super(name);
  }

  public Delete(String name, Icon icon) {
    super(name, icon);
  }

  /* 删除Graph中的所有的选择的单元及其相关联的单元 */
  public void actionPerformed(java.awt.event.ActionEvent e) {
    BizFlowManager dm = _graph.getBizFlowManager();

    Object[] cellsToDelete = _graph.getSelectionCells();
    if (cellsToDelete == null || cellsToDelete.length <=0) return;

    dm.removeCellsAndRelatives(cellsToDelete);

  }

}
