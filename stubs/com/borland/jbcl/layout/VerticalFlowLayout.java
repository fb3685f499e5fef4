/*
 * Stand-in for the JBuilder layout com.borland.jbcl.layout.VerticalFlowLayout (JBuilder's jbcl
 * library, not served by any Maven registry). Written from its bean info (VerticalFlowLayoutBeanInfo):
 * properties alignment (TOP/MIDDLE/BOTTOM), hgap, vgap, horizontalFill and verticalFill.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Lays the visible components out in one column, top to bottom, vgap apart and hgap from the
 * sides. horizontalFill stretches them to the column width; verticalFill gives the last one the
 * height left over; otherwise alignment places the column at the top, middle or bottom.
 */
public class VerticalFlowLayout implements LayoutManager, Serializable {

	public static final int TOP = 0;

	public static final int MIDDLE = 1;

	public static final int BOTTOM = 2;

	private int alignment = TOP;

	private int hgap = 5;

	private int vgap = 5;

	private boolean horizontalFill = true;

	private boolean verticalFill = false;

	public VerticalFlowLayout() {
	}

	public VerticalFlowLayout(int alignment) {
		this.alignment = alignment;
	}

	public VerticalFlowLayout(int alignment, int hgap, int vgap, boolean horizontalFill,
			boolean verticalFill) {
		this.alignment = alignment;
		this.hgap = hgap;
		this.vgap = vgap;
		this.horizontalFill = horizontalFill;
		this.verticalFill = verticalFill;
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public int getHgap() {
		return hgap;
	}

	public void setHgap(int hgap) {
		this.hgap = hgap;
	}

	public int getVgap() {
		return vgap;
	}

	public void setVgap(int vgap) {
		this.vgap = vgap;
	}

	public boolean getHorizontalFill() {
		return horizontalFill;
	}

	public void setHorizontalFill(boolean horizontalFill) {
		this.horizontalFill = horizontalFill;
	}

	public boolean getVerticalFill() {
		return verticalFill;
	}

	public void setVerticalFill(boolean verticalFill) {
		this.verticalFill = verticalFill;
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	private Dimension layoutSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			int w = 0, h = 0, n = 0;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
				w = Math.max(w, d.width);
				h += d.height;
				n++;
			}
			Insets in = target.getInsets();
			return new Dimension(w + 2 * hgap + in.left + in.right, h + (n + 1) * vgap + in.top
					+ in.bottom);
		}
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets in = target.getInsets();
			int width = target.getWidth() - in.left - in.right - 2 * hgap;
			int height = target.getHeight() - in.top - in.bottom;
			int used = vgap, last = -1;
			for (int i = 0; i < target.getComponentCount(); i++) {
				Component c = target.getComponent(i);
				if (c.isVisible()) {
					used += c.getPreferredSize().height + vgap;
					last = i;
				}
			}
			int y = in.top + vgap;
			if (!verticalFill && alignment == MIDDLE)
				y += Math.max(0, (height - used) / 2);
			else if (!verticalFill && alignment == BOTTOM)
				y += Math.max(0, height - used);
			for (int i = 0; i <= last; i++) {
				Component c = target.getComponent(i);
				if (!c.isVisible())
					continue;
				Dimension d = c.getPreferredSize();
				int w = horizontalFill ? width : Math.min(d.width, width);
				int h = d.height;
				if (verticalFill && i == last)
					h = Math.max(h, in.top + height - vgap - y);
				c.setBounds(in.left + hgap, y, w, h);
				y += h + vgap;
			}
		}
	}
}
