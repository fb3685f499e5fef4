/*
 * Edits properties for the current graph. With nothing selected it opens a modal FlowPropertyDlg
 * on the graph's BizFlow; with a cell selected it starts in-place editing of that cell. A graph
 * that is not editable ignores the action.
 */
package nc.ui.pub.bizflow.action;

import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.bizflow.dialog.FlowPropertyDlg;
import nc.vo.pub.bizflow.Utilities;

public class EditProperties extends AbstractAction {

  private BizFlowGraph _graph = null;
  public EditProperties(BizFlowGraph graph) {
    super();
    _graph = graph;
    putValue(NAME,Utilities.getUnqualifiedClassName(getClass()));
  }

  public EditProperties(String name) {
    super(name);
  }

  public EditProperties(String name, Icon icon) {
    super(name, icon);
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    /** 判断图形是否可做修改 */
    if (!_graph.isEditable()) {
      return;
    }

    Object cell = _graph.getSelectionCell();
    // No selection means the flow itself is edited rather than a cell.
    if (cell == null){
      java.awt.Window parentWindow = _graph.getHostWindow();
      JDialog dialog = null;
      // The dialog needs a Frame or Dialog owner, so the host window is cast to whichever of the
      // two it is.
      if (parentWindow instanceof Frame){
        dialog = new FlowPropertyDlg((Frame) parentWindow,NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000000"), true);
      } else {
        dialog = new FlowPropertyDlg((Dialog) parentWindow,NCLangRes.getInstance().getStrByID("flowdesk", "UPPflowdesk-000000"), true);
      }
      ((FlowPropertyDlg) dialog).initByBizFlow(_graph.getBizFlow());

      // The size is fixed because the dialog's panels use absolute bounds and it cannot be
      // resized. show blocks until OK or Cancel hides the modal dialog, and by then OK has written
      // the edits into the BizFlow.
      dialog.setSize(480,316);
      dialog.show();
    }else {
      /** 修改原子元素的标题等属性 */
      _graph.startEditingAtCell(cell);
    }
  }
}
