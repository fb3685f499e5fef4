/*
 * Sets the line color of the selected transition from the radio menu item that fired the action.
 * The item's action command picks the color, the attribute change is applied through the graph
 * model, and the item is then marked selected.
 */
package nc.ui.pub.bizflow.action;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JRadioButtonMenuItem;

import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.bizflow.TransitionCell;
import nc.vo.pub.bizflow.Utilities;

import org.jgraph.graph.GraphConstants;

public class FormatLineColor extends AbstractAction {

  private BizFlowGraph _graph = null;

  public FormatLineColor(BizFlowGraph graph) {
    _graph = graph;

    putValue(NAME,Utilities.getUnqualifiedClassName(getClass()));
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    /** 只有转移元素才可以操作 */
    Object transition = _graph.getSelectionCell();

    // The event source must be a JRadioButtonMenuItem; any other source fails this cast.
    JRadioButtonMenuItem rbMI = (JRadioButtonMenuItem)e.getSource();
    String lineColor = rbMI.getActionCommand();
    // The color stays blue unless the command matches one of the literals below.
    Color color = Color.blue;

    if (lineColor == "FormatLineColorRed") {
      color = Color.red;
    } else if (lineColor == "FormatLineColorYellow") {
      color = Color.yellow;
    } else if (lineColor == "FormatLineColorGreen") {
      color = Color.green;
    } else if (lineColor == "FormatLineColorBlack") {
      color = Color.black;
    } else if (lineColor == "FormatLineColorCyan") {
      color = Color.cyan;
    } else if (lineColor == "FormatLineColorOrange") {
      color = Color.orange;
    }  

    if (transition instanceof TransitionCell) {

      TransitionCell tr = (TransitionCell)transition;

      Map propertyMap = new HashMap();
      // The color is set on a clone of the cell's attributes, not on the cell itself. The clone,
      // keyed by the cell, reaches it through the model's insert, which is given no new cells,
      // connections or parents.
      Map map = (Map) tr.getAttributes().clone();
      GraphConstants.setLineColor(map, color);
      propertyMap.put(tr, map);
      _graph.getModel().insert(null,propertyMap,null,null,null);
    }

    // This runs even when the selection is not a transition, so the menu still shows the chosen
    // item.
    rbMI.setSelected(true);
  }

}
