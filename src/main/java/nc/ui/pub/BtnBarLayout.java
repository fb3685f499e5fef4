/*
 * Lays out a horizontal button bar and moves whatever does not fit into a popup menu. On each
 * layout pass, components are placed left to right until one no longer fits before a strip of
 * BTN_WIDTH kept at the right edge. That component and every one after it go into the popup, and
 * an arrow button placed in the strip opens it. Bar and popup contents are gathered back into one
 * list each pass, so items move between the two as the width changes. The popup arranges its items
 * in columns with MyGridLayout, which records the column boundaries in aryX for the popup to paint
 * as dividers.
 */
package nc.ui.pub;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.basic.DefaultMenuLayout;

/**
 * 按钮布局类
 * 
 * 这个类是扩展默认Layout，从而实现了自动的将放不下的组件归在一个Menu中。
 * 
 * 从而实现了按钮条的放不下的按钮显示用。
 * 
 */
public class BtnBarLayout extends DefaultMenuLayout {

	/**
	 * X offsets of the dividers between popup columns, with ncols - 1 entries; written by
	 * MyGridLayout.layoutContainer and read when the popup paints. For example, a first column 50
	 * wide with hgap 2 gives aryX[0] = 52.
	 */
	int aryX[] = null;

	/**
	 * Grid that sizes each row and column from the components' current sizes instead of equal
	 * cells, filling column by column (index c * nrows + r).
	 */
	private class MyGridLayout extends GridLayout {

		public MyGridLayout(int rows, int cols) {
			super(rows, cols, 2, 0);
		}

		public MyGridLayout(int rows, int cols, int hgap, int vgap) {
			super(rows, cols, hgap, vgap);
		}

		public Dimension preferredLayoutSize(Container parent) {
			Dimension dim;
			synchronized (parent.getTreeLock()) {
				Insets insets = parent.getInsets();
				int ncomponents = parent.getComponentCount();
				int nrows = getRows();
				int ncols = getColumns();

				// With rows fixed, the column count is a ceiling division: 25 items in 20 rows
				// give (25 + 19) / 20 = 2 columns.
				if (nrows > 0) {
					ncols = (ncomponents + nrows - 1) / nrows;
				} else {
					nrows = (ncomponents + ncols - 1) / ncols;
				}
				int h = 0;
				// Height adds up the tallest component of each row, and width adds up the widest
				// component of each column.
				for (int r = 0; r < nrows; r++) {
					int tempH = 0;
					Component com;
					for (int c = 0; c < ncols; c++) {
						int i = c * nrows + r;
						if (i < ncomponents) {
							com = parent.getComponent(i);
							if (tempH < com.getHeight())
								tempH = com.getHeight();
						}
					}
					h += tempH;
				}
				int w = 0;
				for (int c = 0; c < ncols; c++) {
					int tempW = 0;
					Component com;
					for (int r = 0; r < nrows; r++) {
						int i = c * nrows + r;
						if (i < ncomponents) {
							com = parent.getComponent(i);
							if (tempW < com.getWidth())
								tempW = com.getWidth();
						}
					}
					w += tempW;
				}
				// Gaps are counted only between columns and between rows, never at the outer
				// edges.
				dim = new Dimension(insets.left + insets.right + w + (ncols - 1)
						* getHgap(), insets.top + insets.bottom + h
						+ (nrows - 1) * getVgap());
			}
			return dim;
		}

		public void layoutContainer(Container parent) {
			synchronized (parent.getTreeLock()) {
				Insets insets = parent.getInsets();
				int ncomponents = parent.getComponentCount();
				int nrows = getRows();
				int ncols = getColumns();
				// Returning early on an empty popup also avoids building aryX with length -1.
				if (ncomponents == 0) {
					return;
				}
				if (nrows > 0) {
					ncols = (ncomponents + nrows - 1) / nrows;
				} else {
					nrows = (ncomponents + ncols - 1) / ncols;
				}
				int w = 0;
				int h = 0;
				aryX = new int[ncols - 1];
				for (int c = 0, x = insets.left; c < ncols; c++, x += w
						+ getHgap()) {
					int maxw = 0;

					ArrayList al = new ArrayList();
					for (int r = 0, y = insets.top; r < nrows; r++, y += h
							+ getVgap()) {
						int i = c * nrows + r;
						if (i < ncomponents) {
							Component com = parent.getComponent(i);
							// Separators are collected here so that, once the column's widest
							// component is known, they can be stretched across the whole column.
							if (com instanceof JSeparator) {
								al.add(com);
							}
							// Each component keeps its own size, and the next row starts below the
							// component just placed. The column's x step comes from w, which is
							// set to the column's widest width after the row loop.
							w = com.getWidth();
							h = com.getHeight();
							if (w > maxw)
								maxw = w;
							com.setBounds(x, y, w, h);
						}
					}
					for (int i = 0; i < al.size(); i++) {
						Component com = (Component) al.get(i);
						com.setSize(maxw, com.getHeight());
					}
					w = maxw;
					// Offsets are cumulative: columns 50 and 60 wide with hgap 2 give aryX[0] = 52
					// and aryX[1] = 52 + 62 = 114 when a third column follows.
					if (c < ncols - 1) {
						aryX[c] = 0;
						if (c > 0)
							aryX[c] += aryX[c - 1];
						aryX[c] += w + getHgap();
					}
				}
			}
		}
	}

	/**
	 * Closes the popup when a button inside it fires; layoutContainer attaches this handler only
	 * to buttons placed in the popup.
	 */
	private class ActionLisenerHandler implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (getPopup().isShowing()) {
				getPopup().setVisible(false);
			}
		}
	}

	private JPopupMenu popup = null;

	private JButton butn = null;

	/**
	 * The container given to the constructor; only removeAllComponents uses it.
	 */
	private Container target = null;

	/**
	 * Width of the strip kept for the arrow button; horizontal separators in the popup are sized
	 * from it as well.
	 */
	private static final int BTN_WIDTH = 20;

	/**
	 * BtnBarLayout 构造函数。
	 * 
	 * @param target
	 *            java.awt.Container
	 */
	public BtnBarLayout(Container target) {
		super(target, BoxLayout.LINE_AXIS);
		this.target = target;
	}

	private ActionLisenerHandler handler = new ActionLisenerHandler();

	/**
	 * Gives the arrow button a raised bevel on hover and a lowered bevel on a left press. The
	 * border saved on entry is put back on exit.
	 */
	private class MouseHandler implements MouseListener {
		Border border = null;

		Border raised = BorderFactory.createBevelBorder(0, new Color(
				0xFFFFFF), new Color(0xC9DAED), new Color(0x354453), new Color(
				0xC9DAED));

		Border lowered = BorderFactory.createBevelBorder(1, new Color(
				0xFFFFFF), new Color(0xC9DAED), new Color(0x354453), new Color(
				0xC9DAED));

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseEntered(MouseEvent e) {
			AbstractButton source = (AbstractButton) e.getSource();
			border = source.getBorder();
			if (source.isEnabled())
				source.setBorder(raised);
		}

		public void mouseExited(MouseEvent e) {
			AbstractButton source = (AbstractButton) e.getSource();
			source.setBorder(border);
		}

		public void mousePressed(MouseEvent e) {
			AbstractButton source = (AbstractButton) e.getSource();
			if (source.isEnabled() && (e.getButton() == MouseEvent.BUTTON1))
				source.setBorder(lowered);
		}

		public void mouseReleased(MouseEvent e) {
		}
	}

	/**
	 * Creates the arrow button on first use; the same instance is removed and re-added on every
	 * layout pass.
	 */
	private JButton getBtn() {
		if (butn == null) {
			butn = new JButton() {
				@Override
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					int w = getWidth();
					int h = getHeight();
					Color c = new Color(0xB6CADF);
					java.awt.Graphics2D g2 = (java.awt.Graphics2D) g;
					java.awt.geom.RoundRectangle2D rect = new java.awt.geom.RoundRectangle2D.Double(
							0, 0, w, h, 4, 4);
					java.awt.GradientPaint gp = new java.awt.GradientPaint(0,
							0, c.brighter(), 0, h, c.darker());
					g2.setPaint(gp);
					g2.fill(rect);
					// paint small tri-angle
					int x = (w - 8) / 2;
					int y = (h - 5) / 2;
					g2.translate(x, y);
					g2.setColor(getForeground());
					g2.drawLine(0, 0, 7, 0);
					g2.drawLine(0, 2, 7, 2);
					g2.drawLine(1, 3, 6, 3);
					g2.drawLine(2, 4, 5, 4);
					g2.drawLine(3, 5, 4, 5);
					g2.translate(-x, -y);
				}
			};
			butn.setMargin(new Insets(0, 0, 0, 0));
			butn.setFocusPainted(false);
			butn.setBorder(BorderFactory.createEtchedBorder());
			butn.addMouseListener(new MouseHandler());
			butn.setPreferredSize(new Dimension(BTN_WIDTH, 10));
			butn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					Component o = (Component) e.getSource();
					// Opens the popup directly below the arrow button.
					getPopup().show(o, 0, o.getHeight());
				}
			});

		}
		return butn;
	}

	/**
	 * Creates the popup on first use. It draws a dark line, and a light line one pixel to its
	 * right, at each aryX offset to etch dividers between columns.
	 */
	private JPopupMenu getPopup() {
		if (popup == null) {
			popup = new JPopupMenu() {
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					if (aryX != null) {
						int height = getHeight();
						Color oldColor = g.getColor();
						Color c = getBackground();
						g.setColor(c.darker());
						for (int i = 0; i < aryX.length; i++) {
							g.drawLine(aryX[i], 0, aryX[i], height);
						}
						g.setColor(c.brighter());
						for (int i = 0; i < aryX.length; i++) {
							g.drawLine(aryX[i] + 1, 0, aryX[i] + 1, height);
						}
						g.setColor(oldColor);
					}
				}
			};
		}
		return popup;
	}

	/**
	 * 布局容器中的组件。
	 * 
	 * @param parent
	 *            java.awt.Container
	 */
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			// The arrow button is taken out first so it is not gathered as an ordinary item; it is
			// added back only when something overflows.
			parent.remove(getBtn());
			Insets inset = parent.getInsets();
			// Usable bar width, which is also where the arrow button goes: a width of 300 with
			// insets of 2 on each side gives 300 - 24 = 276.
			int maxWidth = parent.getWidth()
					- (BTN_WIDTH + inset.left + inset.right);

			Component comps[] = null;
			int compsNum = 0;
			comps = parent.getComponents();
			compsNum = parent.getComponentCount();
			Component comps1[] = getPopup().getComponents();
			int compsNum1 = getPopup().getComponentCount();
			// Bar items followed by popup items keep the original order, so overflowed items
			// return to the bar when it widens.
			Component coms[] = new Component[compsNum + compsNum1];
			System.arraycopy(comps, 0, coms, 0, compsNum);
			System.arraycopy(comps1, 0, coms, compsNum, compsNum1);

			parent.removeAll();
			getPopup().removeAll();
			int px = 0;
			int parentHeight = parent.getHeight();
			boolean hasBtn = false;

			for (int i = 0; i < coms.length; i++) {
				Component com = coms[i];
				// The close handler is removed from every button and re-added only to those that
				// end up in the popup, so it never piles up.
				if (com instanceof AbstractButton)
					((AbstractButton) com).removeActionListener(handler);
				Dimension dim = com.getPreferredSize();
				com.setSize(dim.width, dim.height);
				// Once the arrow button has been placed, every later component goes to the popup
				// even if it would fit, which keeps the order intact.
				if (px + dim.width <= maxWidth && (!hasBtn)) {
					parent.add(com);
					// Invisible components are still added to the bar but take no space.
					if (com.isVisible()) {
						if (com instanceof JSeparator) {
							// In the bar, separators become vertical, 10 wide and almost as tall
							// as the bar.
							dim.height = parentHeight - 2;
							dim.width = 10;
							com.setSize(dim.width, dim.height);
							((JSeparator) com).setOrientation(SwingConstants.VERTICAL);
						}
						// Centres the component vertically; when it is taller than the bar, it is
						// placed at the top inset instead.
						int y = (parentHeight - dim.height) / 2;
						if (y < 0)
							y = inset.top;
						com.setLocation(px + inset.left, y);
						px += dim.width;
					}
				} else {
					if (!hasBtn) {
						getBtn().setSize(
								new Dimension(BTN_WIDTH,
										parentHeight - inset.top - inset.bottom));
						getBtn().setLocation(maxWidth, inset.top);
						parent.add(getBtn());
						hasBtn = true;
					}
					if (com instanceof AbstractButton)
						((AbstractButton) com).addActionListener(handler);
					if (com instanceof JSeparator) {
						com.setSize(BTN_WIDTH + 2, 10);
						((JSeparator) com).setOrientation(SwingConstants.HORIZONTAL);
					}
					getPopup().add(com);
				}
			}
			// arrange overflow items in columns of at most 20
			if (getPopup().getComponentCount() > 0) {
				if (getPopup().getComponentCount() < 20) {
					getPopup().setLayout(
							new MyGridLayout(getPopup().getComponentCount(), 0));
				} else {
					getPopup().setLayout(new MyGridLayout(20, 0));
				}
			}
		}
	}

	/**
	 * Clears the target, including the arrow button if it is there, and empties the popup; aryX
	 * keeps its last value.
	 */
	public void removeAllComponents() {
		if (target != null)
			target.removeAll();
		getPopup().removeAll();
	}
}
