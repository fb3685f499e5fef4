/*
 * An Edge.Routing for transitions that computes no route: both route variants that return a List
 * return null, the void variant leaves the given points untouched, and no line style is preferred.
 */
package nc.ui.pub.bizflow;

import java.util.List;

import org.jgraph.graph.Edge;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphLayoutCache;

/**
 * 给Transition控件用的不做路由的实现
 */
public class NoRouting implements Edge.Routing {

    public NoRouting() {
        super();

    }

    /* (non-Javadoc)
     * @see org.jgraph.graph.Edge.Routing#route(org.jgraph.graph.EdgeView)
     */
    public List route(EdgeView edge) {
        // Null means no routed points are supplied for the edge.
        return null;

    }

    /* (non-Javadoc)
     * @see org.jgraph.graph.Edge.Routing#getPreferredLineStyle(org.jgraph.graph.EdgeView)
     */
    public int getPreferredLineStyle(EdgeView edge) {
        // The edge's own style applies.
        return NO_PREFERENCE;

    }

    /* (non-Javadoc)
     * @see org.jgraph.graph.Edge.Routing#route(org.jgraph.graph.GraphLayoutCache, org.jgraph.graph.EdgeView)
     */
    public List route(GraphLayoutCache cache, EdgeView edge) {
        return null;

    }

    /* (non-Javadoc)
     * @see org.jgraph.graph.Edge.Routing#route(org.jgraph.graph.EdgeView, java.util.List)
     */
    public void route(EdgeView edge, List points) {}

}
