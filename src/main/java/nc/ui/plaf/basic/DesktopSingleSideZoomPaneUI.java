package nc.ui.plaf.basic;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

import nc.ui.pub.beans.SingleSideZoomPane;

/**
 * 桌面上单边缩放面板的外观：画出拉条(渐变底色加指示收起/展开方向的三角)，点击拉条收起或展开。
 */
public class DesktopSingleSideZoomPaneUI extends BasicPanelUI {

	private Color barColor1 = new Color(0xc1ccdb);

	private Color barColor2 = new Color(0x7a8aa0);

	private MouseAdapter mouseHandler = null;

	private boolean mouseOverBar = false;

	public static ComponentUI createUI(JComponent c) {
		return new DesktopSingleSideZoomPaneUI();
	}

	public void installUI(JComponent c) {
		super.installUI(c);
		final SingleSideZoomPane pane = (SingleSideZoomPane) c;
		mouseHandler = new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (pane.getBarBounds().contains(e.getPoint()))
					pane.setZoomed(!pane.isZoomed());
			}

			public void mouseMoved(MouseEvent e) {
				boolean over = pane.getBarBounds().contains(e.getPoint());
				if (over != mouseOverBar) {
					mouseOverBar = over;
					pane.setCursor(over ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : null);
					pane.repaint();
				}
			}

			public void mouseExited(MouseEvent e) {
				mouseOverBar = false;
				pane.setCursor(null);
				pane.repaint();
			}
		};
		c.addMouseListener(mouseHandler);
		c.addMouseMotionListener(mouseHandler);
	}

	public void uninstallUI(JComponent c) {
		c.removeMouseListener(mouseHandler);
		c.removeMouseMotionListener(mouseHandler);
		mouseHandler = null;
		super.uninstallUI(c);
	}

	public void paint(Graphics g, JComponent c) {
		SingleSideZoomPane pane = (SingleSideZoomPane) c;
		Rectangle bar = pane.getBarBounds();
		int side = pane.getSide();
		Graphics2D g2 = (Graphics2D) g;
		boolean vertical = side == SwingConstants.LEFT || side == SwingConstants.RIGHT;
		Color c1 = mouseOverBar ? barColor1.brighter() : barColor1;
		g2.setPaint(vertical ? new GradientPaint(bar.x, 0, c1, bar.x + bar.width, 0, barColor2)
				: new GradientPaint(0, bar.y, c1, 0, bar.y + bar.height, barColor2));
		g2.fill(bar);

		// 三角指向点击后面板变化的方向
		boolean toBar = !pane.isZoomed();
		int cx = bar.x + bar.width / 2, cy = bar.y + bar.height / 2;
		int s = Math.max(2, Math.min(bar.width, bar.height) / 2);
		g2.setColor(Color.darkGray);
		for (int i = 0; i < s; i++) {
			if (vertical) {
				boolean pointLeft = (side == SwingConstants.RIGHT) == toBar;
				int x = pointLeft ? cx - s / 2 + i : cx + s / 2 - i;
				g2.drawLine(x, cy - i, x, cy + i);
			} else {
				boolean pointUp = (side == SwingConstants.BOTTOM) == toBar;
				int y = pointUp ? cy - s / 2 + i : cy + s / 2 - i;
				g2.drawLine(cx - i, y, cx + i, y);
			}
		}
	}
}
