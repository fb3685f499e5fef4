/*
 * Lays out components in an explicit order kept in a list, filling the container's inner height
 * with every visible one. Components are placed from the right edge leftwards at their preferred
 * widths, separated by hgap, and the entry at index 0 takes the leftover width at the left.
 * Components added without an Integer constraint never enter the list and are never placed.
 */
package nc.ui.pub;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.ArrayList;

/**
 * 用Integer添加的component按其位置参与布局，位置大于已有组件数目时添加在末尾。
 * 组件从右往左按首选宽度依次排列，位置0的组件占据剩余的宽度。
 */

class StatusBarLayout implements LayoutManager2 {
	private int hgap = 1;
	public StatusBarLayout(int hgap) {
		this.hgap = hgap;
	}
	private ArrayList<Component> alComps = new ArrayList<Component>();
public void addLayoutComponent(Component comp, Object constraints) {
	if (constraints instanceof Integer) {
		//强制类型转化
		int intValue = ((Integer) constraints).intValue();

		int size = alComps.size();
		// An out-of-range position is clamped to the end; for example, position 5 with two entries
		// inserts at index 2.
		if (size < intValue) {
			intValue = size;
		}
		alComps.add(intValue, comp);
	}
}
public void addLayoutComponent(String name, Component comp) {
}
public float getLayoutAlignmentX(Container target) {
	return 0.0f;
}
public float getLayoutAlignmentY(Container target) {
	return 0.0f;
}
public void invalidateLayout(Container target) {
}
public void layoutContainer(Container parent) {
	synchronized (parent.getTreeLock()) {
		Insets inset = parent.getInsets();
		Dimension dim = parent.getSize();
		int count = alComps.size();
		int x = dim.width - inset.right;
		int y = inset.top;
		int h = dim.height - inset.top - inset.bottom;
		int w;
		// Worked example for a 500-wide container with insets of 2, hgap 2 and entries with widths
		// 150 and 100 after index 0: the last entry gets x 398, the next gets x 246, and index 0
		// gets x 2 with width 242.
		for (int i = count - 1; i >= 0; i--) {
			Component comp = alComps.get(i);
			if (comp.isVisible()) {
				Dimension comDim = comp.getPreferredSize();
				w = comDim.width;
				if (i == 0) {
					// A negative remainder is clamped to a width of 0.
					w = (x - inset.left - hgap) > 0 ? (x - inset.left - hgap) : 0;
					x = inset.left;
				} else {
					x -= comDim.width;
					// The rightmost entry touches the right inset, so no gap is taken before it.
					if (i < count - 1) {
						x -= hgap;
					}
				}
				comp.setBounds(x, y, w, h);
			}
		}
	}
}
public Dimension maximumLayoutSize(Container target) {
	return target.getMaximumSize();
}
public Dimension preferredLayoutSize(Container parent) {
	synchronized (parent.getTreeLock()) {
		Insets inset = parent.getInsets();
		int w = 0;
		int h = 0;
		int n = 0;
		for (Component comp : alComps) {
			if (comp.isVisible()) {
				Dimension comDim = comp.getPreferredSize();
				w += comDim.width;
				h = Math.max(h, comDim.height);
				n++;
			}
		}
		// Preferred width is the sum of the visible preferred widths plus one hgap between each
		// pair, plus the insets.
		if (n > 1) {
			w += (n - 1) * hgap;
		}
		return new Dimension(w + inset.left + inset.right, h + inset.top + inset.bottom);
	}
}
public void removeLayoutComponent(Component comp) {
	if (alComps.contains(comp)) {
		alComps.remove(comp);
	}
}
public Dimension minimumLayoutSize(Container parent) {
	return parent.getMinimumSize();
}
}
