/*
 * Places the buttons of a container in one row or one column, using its own margins in place of
 * the container's insets. layoutContainer totals the preferred sizes of the visible UIButton or
 * JButton components, skipping separators and hidden components. It then works out a start
 * position and a spacing from the gap and the margins, and sets each component to its preferred
 * size. It also records whether every component fits, and it passes this result to a ButtonBar
 * parent. The size methods return the container's current size minus its insets, so they follow
 * the container rather than its contents.
 */
package nc.ui.pub;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

import javax.swing.JButton;

import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UISeparator;

/**
 * 按钮栏布局类。实现对按钮栏的显示位置的控制，对按钮栏的位置属性进行描述。
 */
public class UIButtonBarLayout implements LayoutManager, Serializable {
	/**
	 * Each margin uses -1 to mean unset; layout treats any negative margin as 0 but still uses its
	 * sign to choose the alignment.
	 */
	private int bottom = -1; // 按钮在面板中的Bottom的值，默认为－1代表没有
	/**
	 * Set to false by the most recent layoutContainer when any placed component falls outside the
	 * area left after the margins.
	 */
	private boolean fullDisplay = true;
	/**
	 * A negative gap means that the free space is shared out evenly between the buttons.
	 */
	private int gap = 0; // 按钮间的距离
	private boolean isHorizontal = true; // 按钮布置是否是横向或是纵向

	private int left = -1; // 按钮在面板中的Left的值，默认为－1代表没有

	private int right = -1; // 按钮在面板中的right的值，默认为－1代表没有

	private int top = -1; // 按钮在面板中的Top的值，默认为－1代表没有

	/**
	 * 按钮栏组件布局类的构造子
	 */
	public UIButtonBarLayout() {
		this(true, 0, -1, -1, -1, -1);
	}

	/**
	 * 按钮栏组件布局类的构造子
	 * 
	 * @param isHorizontal
	 *            boolean 是否横向布置
	 * @param gap
	 *            int 按钮间的距离
	 * @param left
	 *            int 左边距
	 * @param right
	 *            int 右边距
	 * @param top
	 *            int 上边距
	 * @param bottom
	 *            int 底边距
	 */
	public UIButtonBarLayout(boolean isHorizontal, int gap, int left, int right, int top, int bottom) {
		super();
		this.isHorizontal = isHorizontal;
		this.gap = gap;
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	/**
	 * 增加按钮在按钮栏中的位置属性
	 * 
	 * @param s
	 *            String 名称
	 * @param component
	 *            java.awt.Component 组件
     */
	@Override
	public void addLayoutComponent(String s, Component component) {
	}

	/**
	 * 取按钮栏底边距
	 * 
	 * @return int
	 */
	public int getBottom() {
		return bottom;
	}

	/**
	 * 取按钮间的距离
	 * 
	 * @return int
	 */
	public int getGap() {
		return gap;
	}

	/**
	 * 取按钮栏左边距
	 * 
	 * @return int
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * 取按钮栏右边距
	 * 
	 * @return int
	 */
	public int getRight() {
		return right;
	}

	/**
	 * 取按钮栏上边距
	 * 
	 * @return int
	 */
	public int getTop() {
		return top;
	}

	/**
	 * 上次布局时按钮是否全部显示
	 * 
	 * @return boolean
	 */
	public boolean isFullDisplay() {
		return fullDisplay;
	}

	/**
	 * 取按钮是否是要求横向布置
	 * 
	 * @return boolean <ul>
	 *         <li>true - 按钮要求在容器里横向布置
	 *         <li>false - 按钮要求在容器里纵向布置
	 *         </ul>
	 *         <p>
	 */
	public boolean isHorizontal() {
		return isHorizontal;
	}

	/**
	 * 计算按钮组件的布置
	 * 
	 * @param parent
	 *            java.awt.Container 包含按钮的容器
	 */
	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			fullDisplay = true;
			Insets insets = parent.getInsets();
			final int ncomponents = parent.getComponentCount();
			// With no components, the method returns before the ButtonBar is told anything, and
			// fullDisplay stays true.
			if (ncomponents == 0) {
				return;
			}
			// 使用设定的边距代替容器的边距，负值按0处理
			insets.left = this.left;
			insets.right = this.right;
			insets.top = this.top;
			insets.bottom = this.bottom;

			if (insets.left < 0) {
				insets.left = 0;
			}
			if (insets.right < 0) {
				insets.right = 0;
			}
			if (insets.top < 0) {
				insets.top = 0;
			}
			if (insets.bottom < 0) {
				insets.bottom = 0;
			}

			int iGap = this.gap;
			int notVisible = 0;
			int allWidth = 0;
			int allHeight = 0;
			for (int i = 0; i < ncomponents; i++) {
				if (parent.getComponent(i) instanceof UISeparator || !parent.getComponent(i).isVisible()) {
					notVisible++;
				} else {
					// Visible components that are neither UIButton nor JButton are still placed,
					// but their sizes are not added to the totals used for alignment.
					if (parent.getComponent(i) instanceof UIButton || parent.getComponent(i) instanceof JButton) {
						allWidth += parent.getComponent(i).getPreferredSize().width;
						allHeight += parent.getComponent(i).getPreferredSize().height;
					}
				}
			}

			if (this.isHorizontal) {
				int x = 0;
				if (iGap < 0) {
					// This is even spacing: with a width of 500, margins of 10 and three 80-pixel
					// buttons, the gap is (500-20-240)/2=120, giving x values of 10, 210 and 410.
					// Math.max keeps the divisor at 1 or more when only one button is visible.
					iGap = (parent.getWidth() - (insets.left + insets.right) - allWidth)
							/ Math.max(1, ncomponents - notVisible - 1);
					x = insets.left;
					if (iGap < 0) {
						iGap = 0;
					}
				} else {
					// A right margin takes priority over a left margin. With a width of 500, a
					// right margin of 10, a gap of 5 and three 80-pixel buttons, x starts at
					// 500-10-240-10=240, so the last button ends at 490.
					if (this.right >= 0) {
						x = (parent.getWidth() - insets.right - allWidth) - iGap * (ncomponents - notVisible - 1);
					} else if (this.left >= 0) {
						x = insets.left;
					} else {
						// With neither margin set, the row is centred; the same figures give
						// x=(500-240-10)/2=125.
						x = (parent.getWidth() - allWidth - iGap * (ncomponents - notVisible - 1)) / 2;
					}
				}
				for (int i = 0; i < ncomponents; i++) {
					if (parent.getComponent(i) instanceof UISeparator || !parent.getComponent(i).isVisible()) {
						continue;
					}
					// The y value is half of the height left after both margins and the
					// component's own height, measured from the container's top edge.
					int y = (parent.getHeight() - insets.top - insets.bottom - parent.getComponent(i)
							.getPreferredSize().height) / 2;
					parent.getComponent(i).setBounds(x, y, parent.getComponent(i).getPreferredSize().width,
							parent.getComponent(i).getPreferredSize().height);

					// The fit test compares the right edge against the width minus both margins,
					// not against the container's right edge.
					if (x < 0
							|| x + parent.getComponent(i).getPreferredSize().width > parent.getWidth()
									- (insets.left + insets.right)) {
						fullDisplay = false;
					}
					x += parent.getComponent(i).getPreferredSize().width + iGap;
				}
			} else {
				int y = 0;
				if (iGap < 0) {
					iGap = (parent.getHeight() - (insets.top + insets.bottom) - allHeight)
							/ Math.max(1, ncomponents - notVisible - 1);
					if (iGap < 0) {
						iGap = 0;
					}
					y = insets.top;
				} else {
					// In a column a top margin takes priority over a bottom margin, which is the
					// reverse of the order used for the left and right margins in a row.
					if (this.top >= 0) {
						y = insets.top;
					} else if (this.bottom >= 0) {
						y = parent.getHeight() - insets.bottom - allHeight - iGap * (ncomponents - notVisible - 1);
					} else {
						y = (parent.getHeight() - allHeight - iGap * (ncomponents - notVisible - 1)) / 2;
					}
				}
				for (int i = 0; i < ncomponents; i++) {
					if (parent.getComponent(i) instanceof UISeparator || !parent.getComponent(i).isVisible()) {
						continue;
					}
					int x = (parent.getWidth() - insets.left - insets.right - parent.getComponent(i)
							.getPreferredSize().width) / 2;
					parent.getComponent(i).setBounds(x, y, parent.getComponent(i).getPreferredSize().width,
							parent.getComponent(i).getPreferredSize().height);
					if (y < 0
							|| y + parent.getComponent(i).getPreferredSize().height > parent.getHeight()
									- (insets.top + insets.bottom)) {
						fullDisplay = false;
					}
					y += parent.getComponent(i).getPreferredSize().height + iGap;
				}
			}

		}

		// The ButtonBar is notified after the tree lock is released.
		if (parent instanceof ButtonBar) {
			((ButtonBar) parent).setFullDisplayed(fullDisplay);
		}

	} // layoutContainer

	/**
	 * 分析按钮栏最小的显示空间
	 * 
	 * @param parent
	 *            java.awt.Container 包含按钮的容器
	 * @return java.awt.Dimension 比较最小的显示空间
	 */
	@Override
	public Dimension minimumLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			final Insets insets = parent.getInsets();
			// The result uses the container's current size, so it depends on the container's own
			// size and not on the buttons.
			return new Dimension(parent.getSize().width - (insets.left + insets.right), parent.getSize().height
					- (insets.top + insets.bottom));
		}
	}

	/**
	 * 分析按钮栏优选的显示空间
	 * 
	 * @param parent
	 *            java.awt.Container 包含按钮的容器
	 * @return java.awt.Dimension 比较优选的显示空间
	 */
	@Override
	public Dimension preferredLayoutSize(Container parent) {
		synchronized (parent.getTreeLock()) {
			final Insets insets = parent.getInsets();
			return new Dimension(parent.getSize().width - (insets.left + insets.right), parent.getSize().height
					- (insets.top + insets.bottom));
		}
	}

	/**
	 * 删除按钮在按钮栏中的位置属性
	 * 
	 * @param component
	 *            java.awt.Component 需删除的组件
	 */
	@Override
	public void removeLayoutComponent(Component component) {
	}

	/**
	 * 设置按钮栏底边距
	 * 
	 * @param newBottom
	 *            int 底边距离
	 */
	public void setBottom(int newBottom) {
		bottom = newBottom;
	}

	/**
	 * 设置按钮间的距离
	 * 
	 * @param gap int 间的距离
	 */
	public void setGap(int gap) {
		this.gap = gap;
	}

	/**
	 * 设置按钮是否是要求横向布置
	 * 
	 * @param isHorizontal
	 *            boolean <ul>
	 *            <li>true - 按钮要求在容器里横向布置
	 *            <li>false - 按钮要求在容器里纵向布置
	 *            </ul>
	 *            <p>
	 */
	public void setisHorizontal(boolean isHorizontal) {
		this.isHorizontal = isHorizontal;
	}

	/**
	 * 设置按钮栏左边距
	 * 
	 * @param newLeft
	 *            int 左边距离
	 */
	public void setLeft(int newLeft) {
		left = newLeft;
	}

	/**
	 * 设置按钮栏右边距
	 * 
	 * @param newRight
	 *            int 右边距离
	 */
	public void setRight(int newRight) {
		right = newRight;
	}

	/**
	 * 设置按钮栏上边距
	 * 
	 * @param newTop
	 *            int 上边距离
	 */
	public void setTop(int newTop) {
		top = newTop;
	}

	@Override
	public String toString() {
		return getClass().getName() + ",isHorizontal=" + isHorizontal + ",gap=" + gap + ",left=" + left + ",right="
				+ right + ",top=" + top + ",bottom=" + bottom + "]";
	}
}
