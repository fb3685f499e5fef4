/*
 * A panel whose content can be collapsed to a thin bar on one side. The private layout places
 * every child in the content area beside the bar and hides the children while collapsed. Its
 * preferred size is the expanded size plus the bar, or just the bar when collapsed. setRealBounds
 * records the expanded bounds, and setZoomed re-applies them itself only when the parent uses
 * absolute layout.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * 单边缩放面板：在一边(TOP/LEFT/BOTTOM/RIGHT)有一条拉条，点击拉条收起或展开面板内容。
 * 展开时的大小由 setRealBounds 给出，收起时只留拉条。
 */
public class SingleSideZoomPane extends JPanel implements SwingConstants {

	/**
	 * Which side holds the bar; it is fixed once the constructor runs.
	 */
	private int side = RIGHT;

	/**
	 * Bar thickness in pixels.
	 */
	private int barSize = 5;

	/**
	 * Expanded position and size, used both for the preferred size and by setRealBounds.
	 */
	private Rectangle realBounds = new Rectangle(0, 0, 175, 200);

	/**
	 * true means collapsed, not enlarged.
	 */
	private boolean zoomed = false;

	/**
	 * 拉条在一边，其余部分放内容。
	 */
	private class SingleSideZoomPaneLayout implements LayoutManager {
		public void addLayoutComponent(String name, Component comp) {
		}

		public void removeLayoutComponent(Component comp) {
		}

		public Dimension preferredLayoutSize(Container parent) {
			// Only the dimension across the bar changes. For example, RIGHT with 175x200 prefers
			// 180x200 expanded and 5x200 collapsed, plus insets.
			Insets in = getInsets();
			int w = realBounds.width, h = realBounds.height;
			if (side == LEFT || side == RIGHT)
				w = zoomed ? barSize : realBounds.width + barSize;
			else
				h = zoomed ? barSize : realBounds.height + barSize;
			return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
		}

		public Dimension minimumLayoutSize(Container parent) {
			return preferredLayoutSize(parent);
		}

		public void layoutContainer(Container parent) {
			Rectangle content = getContentBounds();
			Component[] comps = getComponents();
			for (int i = 0; i < comps.length; i++) {
				// Every child receives the same content rectangle, so several children overlap.
				// All are hidden when collapsed.
				comps[i].setVisible(!zoomed);
				comps[i].setBounds(content);
			}
		}
	}

	public SingleSideZoomPane() {
		this(RIGHT);
	}

	/**
	 * @param side 拉条所在的边：SwingConstants.TOP、LEFT、BOTTOM 或 RIGHT
	 */
	public SingleSideZoomPane(int side) {
		super();
		this.side = side;
		// The side value is not checked. An unknown value places the bar on the right in
		// getBarBounds and has no effect on the width in getContentBounds.
		setLayout(new SingleSideZoomPaneLayout());
	}

	public int getSide() {
		return side;
	}

	public int getBarSize() {
		return barSize;
	}

	public void setBarSize(int barSize) {
		int old = this.barSize;
		this.barSize = barSize;
		// Both the old and new values are passed, so listeners get no event when the size is
		// unchanged.
		firePropertyChange("barSize", old, barSize);
		revalidate();
		repaint();
	}

	public Rectangle getRealBounds() {
		// A copy is returned, so callers cannot change the stored bounds.
		return new Rectangle(realBounds);
	}

	/**
	 * 设置展开时的位置与大小。
	 */
	public void setRealBounds(int x, int y, int width, int height) {
		realBounds = new Rectangle(x, y, width, height);
		// When collapsed, the dimension across the bar shrinks to the bar. For example, RIGHT with
		// (10,10,175,200) gives bounds (10,10,5,200), and expanded gives (10,10,175,200).
		setBounds(x, y, zoomed && (side == LEFT || side == RIGHT) ? barSize : width,
				zoomed && (side == TOP || side == BOTTOM) ? barSize : height);
		revalidate();
	}

	public boolean isZoomed() {
		return zoomed;
	}

	/**
	 * 收起(true)或展开(false)面板内容。
	 */
	public void setZoomed(boolean zoomed) {
		// Setting the same state again fires no event and does no layout.
		if (this.zoomed == zoomed)
			return;
		this.zoomed = zoomed;
		// Under a layout manager, revalidate lets the parent size the panel from its preferred
		// size. Under absolute layout the bounds must be set here.
		if (getParent() != null && getParent().getLayout() == null)
			setRealBounds(realBounds.x, realBounds.y, realBounds.width, realBounds.height);
		// !zoomed is the previous value, since the state was just flipped.
		firePropertyChange("zoomed", !zoomed, zoomed);
		revalidate();
		repaint();
	}

	/**
	 * 拉条的位置。
	 */
	public Rectangle getBarBounds() {
		Insets in = getInsets();
		int w = getWidth() - in.left - in.right;
		int h = getHeight() - in.top - in.bottom;
		// The bar spans the full inner width or height on its side. For example, a 180x200 RIGHT
		// panel with no insets has its bar at (175,0,5,200).
		switch (side) {
		case TOP:
			return new Rectangle(in.left, in.top, w, barSize);
		case BOTTOM:
			return new Rectangle(in.left, in.top + h - barSize, w, barSize);
		case LEFT:
			return new Rectangle(in.left, in.top, barSize, h);
		case RIGHT:
		default:
			return new Rectangle(in.left + w - barSize, in.top, barSize, h);
		}
	}

	/**
	 * 内容的位置：除拉条以外的部分。
	 */
	public Rectangle getContentBounds() {
		Insets in = getInsets();
		Rectangle r = new Rectangle(in.left, in.top, getWidth() - in.left - in.right,
				getHeight() - in.top - in.bottom);
		// Only TOP and LEFT move the origin; BOTTOM and RIGHT only shrink the size.
		if (side == TOP)
			r.y += barSize;
		if (side == LEFT)
			r.x += barSize;
		// Math.max keeps the size from going negative when the panel is narrower than the bar.
		if (side == LEFT || side == RIGHT)
			r.width = Math.max(0, r.width - barSize);
		else
			r.height = Math.max(0, r.height - barSize);
		return r;
	}
}
