package nc.ui.pub.bizflow;

import java.awt.Window;
import java.awt.event.MouseEvent;

import org.jgraph.plaf.basic.BasicGraphUI;

/**
 * Graph UI that replaces in-place editing with each cell's own property dialog.
 */
public class BizFlowGraphUI extends BasicGraphUI{

	/**
	 * Returns the graph that this UI paints.
	 */
	public BizFlowGraph getGraph() {

		return (BizFlowGraph) graph;
	}

	/**
	 * Return true to indicate that editing has begun.
	 */
	protected boolean startEditing(Object cell, MouseEvent event) {

		// Only cells implementing IBizFlowCell open a dialog; returning true tells the UI editing
		// has started.
		if (graph.isEditable() && cell instanceof IBizFlowCell) {
			//开始我们自己的处理过程
			Window parentW = getGraph().getHostWindow();
			((IBizFlowCell) cell).showPropertyDialog(parentW, getGraph());
			return true;
		} else {
			return false;
		}
	}

}
