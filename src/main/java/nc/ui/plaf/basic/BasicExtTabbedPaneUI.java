package nc.ui.plaf.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTabbedPaneUI;

import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.pub.beans.event.CloseTabEvent;

/**
 * ExtTabbedPane 的外观：可关闭的页签在标签右边画关闭按钮，点击关闭按钮触发 CloseTabEvent，
 * 双击页签以外的页签区触发页签区鼠标事件；子类可画页签区背景(paintTabAreaBlackGround)。
 */
public class BasicExtTabbedPaneUI extends BasicTabbedPaneUI {

	/** 关闭按钮(提供图标)，由子类在 installComponents 中替换 */
	protected JButton closeBtn = null;

	/** 各页签关闭按钮的位置，与页签矩形同一坐标系 */
	protected Rectangle[] closeBtnRects = new Rectangle[0];

	protected Dimension closeBtnSize = null;

	/** 标签文字与关闭按钮的间距 */
	protected int closeBtnTextGap = 4;

	/** 鼠标所在的页签，-1 为不在页签上 */
	protected int mouseOverTabIndex = -1;

	protected Border defaultCloseBtnBorder = null;

	protected Border mouseOverBtnBorder = null;

	protected Border mousePressBtnBorder = null;

	/** 鼠标是否在 mouseOverTabIndex 页签的关闭按钮上 */
	private boolean mouseOverCloseBtn = false;

	/** 按下关闭按钮的页签，-1 为没有 */
	private int pressedCloseTabIndex = -1;

	private MouseHandler closeMouseHandler = null;

	/** 滚动布局时放页签的面板 */
	private Component scrollTabPanel = null;

	/**
	 * 默认的关闭按钮图标：一个叉。
	 */
	private static class CloseIcon implements Icon {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color old = g.getColor();
			g.setColor(Color.darkGray);
			g.drawLine(x + 1, y + 1, x + 7, y + 7);
			g.drawLine(x + 7, y + 1, x + 1, y + 7);
			g.drawLine(x + 2, y + 1, x + 7, y + 6);
			g.drawLine(x + 6, y + 1, x + 1, y + 6);
			g.setColor(old);
		}

		public int getIconWidth() {
			return 9;
		}

		public int getIconHeight() {
			return 9;
		}
	}

	/**
	 * 处理关闭按钮的悬停、按下、点击与页签区的双击。
	 */
	private class MouseHandler extends MouseAdapter {
		public void mouseMoved(MouseEvent e) {
			updateMouseOver(e);
		}

		public void mouseDragged(MouseEvent e) {
			updateMouseOver(e);
		}

		public void mouseEntered(MouseEvent e) {
			updateMouseOver(e);
		}

		public void mouseExited(MouseEvent e) {
			if (mouseOverTabIndex != -1 || mouseOverCloseBtn) {
				mouseOverTabIndex = -1;
				mouseOverCloseBtn = false;
				tabPane.repaint();
			}
		}

		public void mousePressed(MouseEvent e) {
			updateMouseOver(e);
			if (SwingUtilities.isLeftMouseButton(e) && mouseOverCloseBtn) {
				pressedCloseTabIndex = mouseOverTabIndex;
				tabPane.repaint();
			} else if (e.getComponent() == scrollTabPanel) // 此面板有了监听者，按下不再传给选择页签的面板
				tabPane.dispatchEvent(SwingUtilities.convertMouseEvent(scrollTabPanel, e, tabPane));
		}

		public void mouseReleased(MouseEvent e) {
			updateMouseOver(e);
			int pressed = pressedCloseTabIndex;
			pressedCloseTabIndex = -1;
			if (pressed != -1) {
				tabPane.repaint();
				if (mouseOverCloseBtn && pressed == mouseOverTabIndex) {
					mouseOverTabIndex = -1;
					mouseOverCloseBtn = false;
					((ExtTabbedPane) tabPane).fireCloseTabEvent(new CloseTabEvent(tabPane, pressed));
				}
			}
		}

		public void mouseClicked(MouseEvent e) {
			Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), tabPane);
			if (tabForCoordinate(tabPane, p.x, p.y) == -1
					&& (e.getComponent() == scrollTabPanel || getTabAreaBounds().contains(p)))
				((ExtTabbedPane) tabPane).fireTabAreaMouseListener(e);
		}
	}

	public static ComponentUI createUI(JComponent c) {
		return new BasicExtTabbedPaneUI();
	}

	protected void installComponents() {
		super.installComponents();
		Icon icon = new CloseIcon();
		closeBtn = new JButton(icon);
		closeBtnSize = new Dimension(icon.getIconWidth() + 4, icon.getIconHeight() + 4);
	}

	protected void installListeners() {
		super.installListeners();
		closeMouseHandler = new MouseHandler();
		tabPane.addMouseListener(closeMouseHandler);
		tabPane.addMouseMotionListener(closeMouseHandler);
		scrollTabPanel = null;
		if (scrollableTabLayoutEnabled()) {
			Component[] comps = tabPane.getComponents();
			for (int i = 0; i < comps.length; i++) {
				if (comps[i] instanceof JViewport && ((JViewport) comps[i]).getView() != null) {
					scrollTabPanel = ((JViewport) comps[i]).getView();
					scrollTabPanel.addMouseListener(closeMouseHandler);
					scrollTabPanel.addMouseMotionListener(closeMouseHandler);
				}
			}
		}
	}

	protected void uninstallListeners() {
		if (closeMouseHandler != null) {
			tabPane.removeMouseListener(closeMouseHandler);
			tabPane.removeMouseMotionListener(closeMouseHandler);
			if (scrollTabPanel != null) {
				scrollTabPanel.removeMouseListener(closeMouseHandler);
				scrollTabPanel.removeMouseMotionListener(closeMouseHandler);
			}
		}
		closeMouseHandler = null;
		scrollTabPanel = null;
		super.uninstallListeners();
	}

	/**
	 * 页签是否滚动布局。
	 */
	protected boolean scrollableTabLayoutEnabled() {
		return tabPane.getTabLayoutPolicy() == JTabbedPane.SCROLL_TAB_LAYOUT;
	}

	/**
	 * 页签区在 tabPane 中的范围。
	 */
	protected Rectangle getTabAreaBounds() {
		Insets insets = tabPane.getInsets();
		int placement = tabPane.getTabPlacement();
		int w = tabPane.getWidth() - insets.left - insets.right;
		int h = tabPane.getHeight() - insets.top - insets.bottom;
		switch (placement) {
		case LEFT:
			return new Rectangle(insets.left, insets.top,
					calculateTabAreaWidth(placement, runCount, maxTabWidth), h);
		case RIGHT: {
			int tw = calculateTabAreaWidth(placement, runCount, maxTabWidth);
			return new Rectangle(insets.left + w - tw, insets.top, tw, h);
		}
		case BOTTOM: {
			int th = calculateTabAreaHeight(placement, runCount, maxTabHeight);
			return new Rectangle(insets.left, insets.top + h - th, w, th);
		}
		case TOP:
		default:
			return new Rectangle(insets.left, insets.top, w,
					calculateTabAreaHeight(placement, runCount, maxTabHeight));
		}
	}

	private void ensureCloseBtnRects() {
		int count = tabPane.getTabCount();
		if (closeBtnRects.length != count) {
			Rectangle[] rects = new Rectangle[count];
			for (int i = 0; i < count; i++)
				rects[i] = i < closeBtnRects.length ? closeBtnRects[i] : new Rectangle();
			closeBtnRects = rects;
		}
	}

	private boolean isClosable(int tabIndex) {
		return tabIndex >= 0 && tabIndex < tabPane.getTabCount()
				&& ((ExtTabbedPane) tabPane).isClosableTab(tabIndex);
	}

	private void updateMouseOver(MouseEvent e) {
		ensureCloseBtnRects();
		Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), tabPane);
		int index = tabForCoordinate(tabPane, p.x, p.y);
		boolean overClose = false;
		if (isClosable(index)) {
			Point pt = scrollTabPanel != null ? SwingUtilities.convertPoint(e.getComponent(),
					e.getPoint(), scrollTabPanel) : p;
			overClose = closeBtnRects[index].contains(pt);
		}
		if (index != mouseOverTabIndex || overClose != mouseOverCloseBtn) {
			mouseOverTabIndex = index;
			mouseOverCloseBtn = overClose;
			tabPane.repaint();
		}
	}

	protected void paintTabArea(Graphics g, int tabPlacement, int selectedIndex) {
		ensureCloseBtnRects();
		Rectangle rect;
		if (scrollTabPanel != null)
			rect = new Rectangle(0, 0, scrollTabPanel.getWidth(), scrollTabPanel.getHeight());
		else
			rect = getTabAreaBounds();
		paintTabAreaBlackGround(g, rect, tabPlacement, selectedIndex);
		super.paintTabArea(g, tabPlacement, selectedIndex);
	}

	/**
	 * 画页签区背景，默认不画。
	 */
	protected void paintTabAreaBlackGround(Graphics g, Rectangle tabAreaRect, int tabPlacement,
			int selectedIndex) {
	}

	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects, int tabIndex,
			Rectangle iconRect, Rectangle textRect) {
		ensureCloseBtnRects();
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
		paintCloseBtn(g, tabIndex, tabIndex == tabPane.getSelectedIndex());
	}

	/**
	 * 在可关闭页签的 closeBtnRects 处画关闭按钮，边框随鼠标状态变化。
	 */
	protected void paintCloseBtn(Graphics g, int tabIndex, boolean isSelected) {
		if (!isClosable(tabIndex) || closeBtn == null || tabIndex >= closeBtnRects.length)
			return;
		Rectangle r = closeBtnRects[tabIndex];
		Icon icon = closeBtn.getIcon();
		if (icon != null)
			icon.paintIcon(tabPane, g, r.x + (r.width - icon.getIconWidth()) / 2,
					r.y + (r.height - icon.getIconHeight()) / 2);
		Border border = defaultCloseBtnBorder;
		if (tabIndex == mouseOverTabIndex && mouseOverCloseBtn)
			border = pressedCloseTabIndex == tabIndex ? mousePressBtnBorder : mouseOverBtnBorder;
		if (border != null)
			border.paintBorder(closeBtn, g, r.x, r.y, r.width, r.height);
	}

	/**
	 * 页签宽度留出关闭按钮的位置。
	 */
	protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
		int width = super.calculateTabWidth(tabPlacement, tabIndex, metrics);
		if (isClosable(tabIndex))
			width += closeBtnTextGap + closeBtnSize.width;
		return width;
	}

	/**
	 * 标签放在关闭按钮左边，关闭按钮靠页签右边、竖直居中。
	 */
	protected void layoutLabel(int tabPlacement, FontMetrics metrics, int tabIndex, String title,
			Icon icon, Rectangle tabRect, Rectangle iconRect, Rectangle textRect,
			boolean isSelected) {
		ensureCloseBtnRects();
		Rectangle labelRect = new Rectangle(tabRect);
		Rectangle closeRect = closeBtnRects[tabIndex];
		if (isClosable(tabIndex)) {
			Insets insets = getTabInsets(tabPlacement, tabIndex);
			labelRect.width -= closeBtnTextGap + closeBtnSize.width;
			closeRect.setBounds(tabRect.x + tabRect.width - closeBtnSize.width - insets.right,
					tabRect.y + (tabRect.height - closeBtnSize.height) / 2, closeBtnSize.width,
					closeBtnSize.height);
			closeRect.x += getTabLabelShiftX(tabPlacement, tabIndex, isSelected);
			closeRect.y += getTabLabelShiftY(tabPlacement, tabIndex, isSelected);
		} else {
			closeRect.setBounds(0, 0, 0, 0);
		}
		super.layoutLabel(tabPlacement, metrics, tabIndex, title, icon, labelRect, iconRect,
				textRect, isSelected);
	}
}
