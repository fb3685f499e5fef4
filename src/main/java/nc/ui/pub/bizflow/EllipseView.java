/*
 * Vertex view for elliptical graph cells. One shared renderer paints an oval fill, the cell's text
 * and icon, an oval border and an oval selection outline. getPerimeterPoint makes edges end on the
 * ellipse rather than on its bounding box.
 */
package nc.ui.pub.bizflow;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import org.jgraph.graph.CellViewRenderer;
import org.jgraph.graph.EdgeView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;
import org.jgraph.graph.VertexView;

/**
 * 椭圆形节点（ShapeStyle 1）的视图：画椭圆的背景和边框，连线接到椭圆的边上。
 */
public class EllipseView extends VertexView {

	/**
	 * Static, so every EllipseView returns this same renderer instance.
	 */
	public static transient EllipseRenderer ellipseRenderer = new EllipseRenderer();

	public EllipseView(Object cell) {
		super(cell);
	}

	public CellViewRenderer getRenderer() {
		return ellipseRenderer;
	}

	/** 从椭圆中心指向 p 的射线与椭圆的交点 */
	public Point2D getPerimeterPoint(EdgeView edge, Point2D source, Point2D p) {
		Rectangle2D r = getBounds();
		double a = r.getWidth() / 2, b = r.getHeight() / 2;
		double cx = r.getX() + a, cy = r.getY() + b;
		double dx = p.getX() - cx, dy = p.getY() - cy;
		// Zero-size bounds, or a target at the exact centre, would divide by zero, so the centre
		// itself is returned.
		if (a == 0 || b == 0 || (dx == 0 && dy == 0))
			return new Point2D.Double(cx, cy);
		// t scales the direction vector onto the ellipse: for bounds 0,0,100,50 and p=(150,25),
		// a=50, b=25, dx=100, dy=0 and t=0.5, giving (100,25) on the right edge.
		double t = 1 / Math.sqrt((dx * dx) / (a * a) + (dy * dy) / (b * b));
		return new Point2D.Double(cx + t * dx, cy + t * dy);
	}

	public static class EllipseRenderer extends VertexRenderer {

		public void paint(Graphics g) {
			int b = borderWidth;
			Graphics2D g2 = (Graphics2D) g;
			Dimension d = getSize();
			// selected is saved because it is cleared below so the superclass skips its
			// rectangular selection frame, and it must be back in place for the oval outline at
			// the end.
			boolean tmp = selected;
			if (super.isOpaque()) {
				g.setColor(super.getBackground());
				g.fillOval(b - 1, b - 1, d.width - b, d.height - b);
			}
			try {
				// 文字和图标照常画，矩形背景、边框和选中框不画
				setBorder(null);
				setOpaque(false);
				selected = false;
				super.paint(g);
			} finally {
				// Restored in finally, so an exception from super.paint still leaves the selection
				// state intact.
				selected = tmp;
			}
			if (bordercolor != null) {
				g.setColor(bordercolor);
				g2.setStroke(new BasicStroke(b));
				g.drawOval(b - 1, b - 1, d.width - b, d.height - b);
			}
			if (selected) {
				g2.setStroke(GraphConstants.SELECTION_STROKE);
				g.setColor(highlightColor);
				g.drawOval(b - 1, b - 1, d.width - b, d.height - b);
			}
		}
	}
}
