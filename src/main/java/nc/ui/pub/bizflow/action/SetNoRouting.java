/*
 * Gives the selected transition a NoRouting routing by placing it in a cloned attribute map and
 * applying that map through the graph model; any other selection is ignored.
 */
package nc.ui.pub.bizflow.action;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.bizflow.NoRouting;
import nc.ui.pub.bizflow.TransitionCell;
import nc.vo.pub.bizflow.Utilities;

import org.jgraph.graph.GraphConstants;

public class SetNoRouting extends AbstractAction {

  private BizFlowGraph _graph = null;

  public SetNoRouting(BizFlowGraph graph) {
    _graph = graph;
    putValue(NAME, Utilities.getUnqualifiedClassName(getClass()));
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    Object edge = _graph.getSelectionCell();
    if (edge instanceof TransitionCell) {
      TransitionCell tr = (TransitionCell)edge;

      Map propertyMap = new HashMap();
      Map map = (Map)tr.getAttributes().clone();
      // A new NoRouting is created on each invocation.
      GraphConstants.setRouting(map,new NoRouting());
      propertyMap.put(tr, map);
      _graph.getModel().insert(null,propertyMap,null,null,null);
    }

  }
}
