/*
 * Sets the line style of the selected transition from the action command of the radio menu item
 * that fired the action. It applies the change through the graph model and then marks the item
 * selected.
 */
package nc.ui.pub.bizflow.action;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JRadioButtonMenuItem;

import nc.bs.logging.Logger;
import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.bizflow.TransitionCell;
import nc.vo.pub.bizflow.Utilities;

import org.jgraph.graph.GraphConstants;

public class FormatLineStyle extends AbstractAction {

  private BizFlowGraph _graph = null;

  public FormatLineStyle(BizFlowGraph graph) {
    _graph = graph;

    putValue(NAME,Utilities.getUnqualifiedClassName(getClass()));
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {

    /** 只有转移元素才可以操作 */
    Object transition = _graph.getSelectionCell();

    Logger.debug(">>> lineStyle");
    JRadioButtonMenuItem rbMI = (JRadioButtonMenuItem)e.getSource();
    String lineType = rbMI.getActionCommand();
    // JGraph line style codes, as TransitionCell draws the line types: Bezier 13, quadratic 12
    int style = 11;
    // For example, "FormatLineQuadratic" gives 12, and any command not matched here keeps 11.
    if ("FormatLineBezier".equals(lineType)) {
      style = 13;
    } else if ("FormatLineQuadratic".equals(lineType)) {
      style = 12;
    }

    if (transition instanceof TransitionCell) {

      TransitionCell tr = (TransitionCell)transition;

      Map propertyMap = new HashMap();
      // As in the other format actions, the style goes onto a cloned attribute map that reaches
      // the cell only through the model's insert, with no new cells.
      Map map = (Map) tr.getAttributes().clone();
      GraphConstants.setLineStyle(map, style);
      propertyMap.put(tr, map);
      _graph.getModel().insert(null,propertyMap,null,null,null);
    }

    // This runs whether or not a transition was selected.
    rbMI.setSelected(true);
  }
}
