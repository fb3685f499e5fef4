/*
 * Sets the line width of the selected transition from the action command of the radio menu item
 * that fired the action. It applies the change through the graph model and then marks the item
 * selected.
 */
package nc.ui.pub.bizflow.action;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JRadioButtonMenuItem;

import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.bizflow.ResManager;
import nc.ui.pub.bizflow.TransitionCell;
import nc.vo.pub.bizflow.Utilities;

import org.jgraph.graph.GraphConstants;

public class FormatLineWidth extends AbstractAction {

  private BizFlowGraph _graph = null;

  public FormatLineWidth(BizFlowGraph graph) {
    _graph = graph;

    putValue(NAME,Utilities.getUnqualifiedClassName(getClass()));
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    /** 只有转移元素才可以操作 */
    Object transition = _graph.getSelectionCell();

    // The event source must be a JRadioButtonMenuItem, or this cast fails.
    JRadioButtonMenuItem rbMI = (JRadioButtonMenuItem)e.getSource();
    String lineWidth = rbMI.getActionCommand();
    // The width stays 2.0 unless the command matches a literal below; the named widths run from
    // 1.0 for the thinnest up to 5.0 for the thickest.
    float width = 2.0f;
    if (lineWidth == "FormatLineWidthMostThin") {
      width = 1.0f;
    } else if (lineWidth == "FormatLineWidthMiddle") {
      width = 3.0f;
    } else if (lineWidth == "FormatLineWidthThick") {
      width = 4.0f;
    } else if (lineWidth == "FormatLineWidthThickest") {
      width = 5.0f;
    }  
    
    if (transition instanceof TransitionCell) {

      TransitionCell tr = (TransitionCell)transition;

      Map propertyMap = new HashMap();
      // The width is set on a clone of the attributes, keyed by the cell, and applied by the
      // model's insert with no new cells, connections or parents.
      Map map = (Map) tr.getAttributes().clone();
      GraphConstants.setLineWidth(map, width);
      propertyMap.put(tr, map);
      ResManager.getLanguageDependentString("MessageSettingTransitionLineStyleToOrthogonal");
      _graph.getModel().insert(null,propertyMap,null,null,null);
    }
    
    // This runs even when no transition is selected.
    rbMI.setSelected(true);

    
  }

}
