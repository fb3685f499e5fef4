/*
 * Switches the selected transition to JGraph's simple routing and applies the change through the
 * graph model; a selection that is not a transition is left alone.
 */
package nc.ui.pub.bizflow.action;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

import nc.ui.pub.bizflow.BizFlowGraph;
import nc.ui.pub.bizflow.TransitionCell;
import nc.vo.pub.bizflow.Utilities;

import org.jgraph.graph.GraphConstants;

public class SetSelfRouting extends AbstractAction {

  private BizFlowGraph _graph = null;
  public SetSelfRouting(BizFlowGraph graph) {
    super();
    _graph = graph;

    putValue(NAME, Utilities.getUnqualifiedClassName(getClass()));
  }

  public void actionPerformed(java.awt.event.ActionEvent e) {
    Object edge = _graph.getSelectionCell();
    if (edge instanceof TransitionCell) {

      TransitionCell tr = (TransitionCell)edge;

      Map propertyMap = new HashMap();
      // Create an Edit
      Map map = (Map) tr.getAttributes().clone();
      // The routing goes onto the clone and reaches the cell only through the insert below, which
      // is passed no new cells, connections or parents.
      GraphConstants.setRouting(map,GraphConstants.ROUTING_SIMPLE);
      propertyMap.put(tr, map);
      _graph.getModel().insert(null,propertyMap,null,null,null);
    }

  }

}
