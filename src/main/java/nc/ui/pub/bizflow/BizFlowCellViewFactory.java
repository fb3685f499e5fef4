/*
 * Supplies the graph's cell views: multi-line text cells get a MultiLinedView, step cells choose
 * their view from their shape style, and everything else falls back to the jgraph defaults. Every
 * edge view it creates hands out a handle on which holding Shift makes a click add or remove an
 * edge point.
 */
package nc.ui.pub.bizflow;

import java.awt.event.MouseEvent;

import org.jgraph.graph.CellHandle;
import org.jgraph.graph.DefaultCellViewFactory;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphContext;
import org.jgraph.graph.VertexView;

/**
 * 定制的cellviewFactory.
 */
public class BizFlowCellViewFactory extends DefaultCellViewFactory {
    /* 根据需要产生图形
     * 
	 * CellView permits customized creation of views.
	 */
    protected VertexView createVertexView(Object cell) {
        VertexView vertexView = null;
        // 如果是文本类型，则创建多行文本vertexview
        if (cell instanceof TextCell && ((TextCell) cell).isMultiLined())
            vertexView = new MultiLinedView(cell);
        else if (cell instanceof AbstractStepCell) {
            // 如果是AbstractStepCell类型，则根据style创建view
            AbstractStepCell stepCell = (AbstractStepCell) cell;
            int shapeStyle = stepCell.getShapeStyle();
            // Style 0 (rectangle) leaves vertexView null and so takes the default view; any other
            // value, such as 1 for the circle, gives an EllipseView.
            switch (shapeStyle) {
                case 0:
                    break;
                default:
                    vertexView = new EllipseView(cell);
            }
        }

        if (vertexView != null)
            return vertexView;
        else
            return super.createVertexView(cell);
    }

    protected EdgeView createEdgeView(Object cell) {
        // The anonymous subclass only swaps in BizflowEdgeHandle; drawing is unchanged.
        return new EdgeView(cell) {
            public CellHandle getHandle(GraphContext context) {
                return new BizflowEdgeHandle(this, context);
            }
        };
    }

    /*扩充编辑handle，用shift键增删连接线上的点
	 * 
	 */
    static class BizflowEdgeHandle extends EdgeView.EdgeHandle {

        // Constructs a bizflow edge handle.
        public BizflowEdgeHandle(EdgeView edge, GraphContext ctx) {
            super(edge, ctx);
        }

        // Returns true if event is a trigger for adding a point.
        public boolean isAddPointEvent(MouseEvent event) {
            // Adding and removing share the same Shift test, so without Shift neither is
            // triggered.
            return event.isShiftDown();
        }

        //  Returns true if event is a trigger for removing a point.
        public boolean isRemovePointEvent(MouseEvent event) {
            return event.isShiftDown();
        }
    }
}
