/*
 * Draws a scroll bar from image resources. Each arrow button gets four icons, for its normal,
 * rollover, pressed and disabled looks; the thumb is built from a stretched middle image, two end
 * caps and a centred grip; and the track is a two-colour gradient with an outline. MouseHandler
 * compares the pointer with the thumb bounds and keeps mouseState, which paintThumb reads to
 * choose the normal, rollover or pressed image set. The handler is added in installListeners and
 * removed in uninstallListeners, so one UI instance serves one scroll bar.
 */
package nc.ui.plaf.basic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.SwingConstants;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class UIScrollBarUI extends BasicScrollBarUI {

	private Color trackC1 = new Color(0xF3F1EC);

	private Color trackC2 = new Color(0xFEFEFB);

	private Color trackBorderColor = new Color(0xEDECE4);

	/**
	 * Holds one of the three MS_ constants; only MouseHandler writes it and only the two thumb
	 * painters read it.
	 */
	private int mouseState = MS_OUT_THUMB;

	private static final int MS_IN_THUMB = 0;

	private static final int MS_OUT_THUMB = 1;

	private static final int MS_PRESS_THUMB = 2;

	/**
	 * 鼠标事件处理类。
	 * 
	 */
	protected class MouseHandler extends MouseAdapter implements MouseMotionListener {

		/**
		 * Left empty, so during a drag mouseState keeps the pressed value that mousePressed set
		 * until mouseReleased recomputes it.
		 */
		public void mouseDragged(MouseEvent e) {
		}

		/**
		 * On release the pointer is tested again: ending over the thumb gives the rollover state,
		 * and ending anywhere else gives the normal state.
		 */
		public void mouseReleased(MouseEvent e) {
			if (getThumbBounds().contains(e.getPoint())) {
				mouseState = MS_IN_THUMB;
			} else {
				mouseState = MS_OUT_THUMB;
			}
			scrollbar.repaint();
		}

		public void mouseExited(MouseEvent e) {
			// Leaving the bar resets to normal without testing the thumb, so a rollover look is
			// not left behind.
			mouseState = MS_OUT_THUMB;
			scrollbar.repaint();
		}

		public void mouseMoved(MouseEvent e) {
			if (getThumbBounds().contains(e.getPoint())) {
				mouseState = MS_IN_THUMB;
			} else {
				mouseState = MS_OUT_THUMB;
			}
			scrollbar.repaint();
		}

		public void mouseEntered(MouseEvent e) {
			if (getThumbBounds().contains(e.getPoint())) {
				mouseState = MS_IN_THUMB;
			} else {
				mouseState = MS_OUT_THUMB;
			}
			scrollbar.repaint();
		}

		public void mousePressed(MouseEvent e) {
			// Only a press inside the thumb selects the pressed images; a press on the track or
			// elsewhere resets to normal.
			if (getThumbBounds().contains(e.getPoint())) {
				mouseState = MS_PRESS_THUMB;
			} else {
				mouseState = MS_OUT_THUMB;
			}
			scrollbar.repaint();
		}

	}

	/**
	 * There is one handler per UI instance; uninstallListeners must remove this same object that
	 * installListeners added.
	 */
	private MouseHandler mouseHand = new MouseHandler();

	/**
	 * Icons are loaded once for the class through getImageIcon; a missing resource yields an empty
	 * ImageIcon rather than null.
	 */
	static ImageIcon southIcon = getImageIcon("images/scrollbar/down.gif");

	static ImageIcon southRollIcon = getImageIcon("images/scrollbar/down_1.gif");

	static ImageIcon southPressIcon = getImageIcon("images/scrollbar/down_2.gif");

	static ImageIcon southDisableIcon = getImageIcon("images/scrollbar/down_3.gif");

	static ImageIcon northIcon = getImageIcon("images/scrollbar/up.gif");

	static ImageIcon northRollIcon = getImageIcon("images/scrollbar/up_1.gif");

	static ImageIcon northPressIcon = getImageIcon("images/scrollbar/up_2.gif");

	static ImageIcon northDisableIcon = getImageIcon("images/scrollbar/up_3.gif");

	static ImageIcon eastIcon = getImageIcon("images/scrollbar/right.gif");

	static ImageIcon eastRollIcon = getImageIcon("images/scrollbar/right_1.gif");

	static ImageIcon eastPressIcon = getImageIcon("images/scrollbar/right_2.gif");

	static ImageIcon eastDisableIcon = getImageIcon("images/scrollbar/right_3.gif");

	static ImageIcon westIcon = getImageIcon("images/scrollbar/left.gif");

	static ImageIcon westRollIcon = getImageIcon("images/scrollbar/left_1.gif");

	static ImageIcon westPressIcon = getImageIcon("images/scrollbar/left_2.gif");

	static ImageIcon westDisableIcon = getImageIcon("images/scrollbar/left_3.gif");

	static ImageIcon vThumbTopIcon = getImageIcon("images/scrollbar/h_top_1.gif");

	static ImageIcon vThumbMidIcon = getImageIcon("images/scrollbar/h_bg_1.gif");

	static ImageIcon vThumbBottomIcon = getImageIcon("images/scrollbar/h_bottom_1.gif");

	static ImageIcon vRollThumbTopIcon = getImageIcon("images/scrollbar/h_top_2.gif");

	static ImageIcon vRollThumbMidIcon = getImageIcon("images/scrollbar/h_bg_2.gif");

	static ImageIcon vRollThumbBottomIcon = getImageIcon("images/scrollbar/h_bottom_2.gif");

	static ImageIcon vPressThumbTopIcon = getImageIcon("images/scrollbar/h_top_3.gif");

	static ImageIcon vPressThumbMidIcon = getImageIcon("images/scrollbar/h_bg_3.gif");

	static ImageIcon vPressThumbBottomIcon = getImageIcon("images/scrollbar/h_bottom_3.gif");

	static ImageIcon hThumbLefIcon = getImageIcon("images/scrollbar/v_left_1.gif");

	static ImageIcon hThumbMidIcon = getImageIcon("images/scrollbar/v_bg_1.gif");

	static ImageIcon hThumbRightIcon = getImageIcon("images/scrollbar/v_right_1.gif");

	static ImageIcon hRollThumbLefIcon = getImageIcon("images/scrollbar/v_left_2.gif");

	static ImageIcon hRollThumbMidIcon = getImageIcon("images/scrollbar/v_bg_2.gif");

	static ImageIcon hRollThumbRightIcon = getImageIcon("images/scrollbar/v_right_2.gif");

	static ImageIcon hPressThumbLefIcon = getImageIcon("images/scrollbar/v_left_3.gif");

	static ImageIcon hPressThumbMidIcon = getImageIcon("images/scrollbar/v_bg_3.gif");

	static ImageIcon hPressThumbRightIcon = getImageIcon("images/scrollbar/v_right_3.gif");

	static ImageIcon hThumbBarIcon = getImageIcon("images/scrollbar/v_bar_1.gif");

	static ImageIcon hRollThumbBarIcon = getImageIcon("images/scrollbar/v_bar_2.gif");

	static ImageIcon hPressThumbBarIcon = getImageIcon("images/scrollbar/v_bar_3.gif");

	static ImageIcon vThumbBarIcon = getImageIcon("images/scrollbar/h_line_1.gif");

	static ImageIcon vRollThumbBarIcon = getImageIcon("images/scrollbar/h_line_2.gif");

	static ImageIcon vPressThumbBarIcon = getImageIcon("images/scrollbar/h_line_3.gif");

	/**
	 * Returns a new instance per component, because mouseState and the handler belong to a single
	 * scroll bar.
	 */
	public static ComponentUI createUI(JComponent c) {
		return new UIScrollBarUI();
	}

	private static ImageIcon getImageIcon(String path) {
		// Paths resolve from the class loader's root rather than from this class's package.
		URL url = UIScrollBarUI.class.getClassLoader().getResource(path);
		if (url != null)
			return new ImageIcon(url);
		else {
			return new ImageIcon();
		}
	}

	/*
	 * @see javax.swing.plaf.basic.BasicScrollBarUI#installUI(javax.swing.JComponent)
	 */
	public void installUI(JComponent c) {
		super.installUI(c);
		JScrollBar sb = (JScrollBar) c;
		// An arrow click scrolls by 20 units and a track click by 160.
		sb.setUnitIncrement(20);
		sb.setBlockIncrement(160);
	}

	/**
	 * 实现该方法，安装MouseHandler鼠标事件处理。
	 * 
	 * @see javax.swing.plaf.basic.BasicScrollBarUI#installListeners()
	 */
	protected void installListeners() {
		super.installListeners();
		// This handler runs alongside the base class listeners, which still do the actual
		// scrolling and thumb dragging.
		scrollbar.addMouseListener(mouseHand);
		scrollbar.addMouseMotionListener(mouseHand);
	}

	/**
	 * 实现该方法，卸载MouseHandler鼠标事件处理。
	 * 
	 * @see javax.swing.plaf.basic.BasicScrollBarUI#uninstallListeners()
	 */
	protected void uninstallListeners() {
		super.uninstallListeners();
		scrollbar.removeMouseListener(mouseHand);
		scrollbar.removeMouseMotionListener(mouseHand);
	}

	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		int orientation = scrollbar.getOrientation();
		// Orientation picks the painter; a value other than HORIZONTAL or VERTICAL paints no
		// thumb.
		if (orientation == SwingConstants.HORIZONTAL) {
			paintHThumb(g, c, thumbBounds);
		} else if (orientation == SwingConstants.VERTICAL) {
			paintVThumb(g, c, thumbBounds);
		}

	}

	/**
	 * 绘制垂直滚动条拖动条
	 * 
	 * @param g
	 * @param c
	 * @param bounds
	 */
	private void paintVThumb(Graphics g, JComponent c, Rectangle bounds) {
		Graphics2D g2 = (Graphics2D) g;
		Shape old = g2.getClip();
		// Clipping to the thumb keeps the stretched images and the grip from spilling onto the
		// track; the previous clip is restored at the end.
		g2.clip(bounds);
		ImageIcon iconMid = null;
		ImageIcon iconTop = null;
		ImageIcon iconBottom = null;
		ImageIcon barIcon = null;
		if (mouseState == MS_IN_THUMB) {
			iconMid = vRollThumbMidIcon;
			iconTop = vRollThumbTopIcon;
			iconBottom = vRollThumbBottomIcon;
			barIcon = vRollThumbBarIcon;
		} else if (mouseState == MS_PRESS_THUMB) {
			iconMid = vPressThumbMidIcon;
			iconTop = vPressThumbTopIcon;
			iconBottom = vPressThumbBottomIcon;
			barIcon = vPressThumbBarIcon;
		} else {
			iconMid = vThumbMidIcon;
			iconTop = vThumbTopIcon;
			iconBottom = vThumbBottomIcon;
			barIcon = vThumbBarIcon;
		}
		// The middle image is stretched over the full thumb first, so the caps and grip drawn
		// after it stay visible. For bounds at y=10 with height 100 and a 6-pixel bottom cap, the
		// bottom cap is drawn at y=104.
		g2.drawImage(iconMid.getImage(), bounds.x, bounds.y, bounds.width, bounds.height, scrollbar);
		g2.drawImage(iconTop.getImage(), bounds.x, bounds.y, bounds.width, iconTop.getIconHeight(), scrollbar);
		g2.drawImage(iconBottom.getImage(), bounds.x,
				bounds.y + bounds.height - iconBottom.getIconHeight(), bounds.width, iconBottom.getIconHeight(),
				scrollbar);
		// The grip keeps its natural size and is centred using integer division: a 15-pixel-wide
		// thumb and an 8-pixel grip put it 3 pixels in from the left.
		g2.drawImage(barIcon.getImage(), bounds.x + (bounds.width - barIcon.getIconWidth()) / 2, bounds.y
				+ (bounds.height - barIcon.getIconHeight()) / 2, scrollbar);
		g2.setClip(old);
	}

	/**
	 * 绘制水平滚动条拖动条
	 * 
	 * @param g
	 * @param c
	 * @param bounds
	 */
	private void paintHThumb(Graphics g, JComponent c, Rectangle bounds) {
		Graphics2D g2 = (Graphics2D) g;
		Shape old = g2.getClip();
		g2.clip(bounds);
		ImageIcon iconMid = null;
		ImageIcon iconLeft = null;
		ImageIcon iconRight = null;
		ImageIcon barIcon = null;

		if (mouseState == MS_IN_THUMB) {
			iconMid = hRollThumbMidIcon;
			iconLeft = hRollThumbLefIcon;
			iconRight = hRollThumbRightIcon;
			barIcon = hRollThumbBarIcon;
		} else if (mouseState == MS_PRESS_THUMB) {
			iconMid = hPressThumbMidIcon;
			iconLeft = hPressThumbLefIcon;
			iconRight = hPressThumbRightIcon;
			barIcon = hPressThumbBarIcon;
		} else {
			iconMid = hThumbMidIcon;
			iconLeft = hThumbLefIcon;
			iconRight = hThumbRightIcon;
			barIcon = hThumbBarIcon;
		}

		// This uses the same layering as the vertical thumb, turned sideways. The end caps keep
		// their natural width and span the full height, and the right cap is placed so its right
		// edge meets the thumb's right edge.
		g2.drawImage(iconMid.getImage(), bounds.x, bounds.y, bounds.width, bounds.height, scrollbar);
		g2.drawImage(iconLeft.getImage(), bounds.x, bounds.y, iconLeft.getIconWidth(), bounds.height, scrollbar);
		g2.drawImage(iconRight.getImage(), bounds.x + bounds.width - iconRight.getIconWidth(), bounds.y, iconRight
				.getIconWidth(), bounds.height, scrollbar);
		g2.drawImage(barIcon.getImage(), bounds.x + (bounds.width - barIcon.getIconWidth()) / 2, bounds.y
				+ (bounds.height - barIcon.getIconHeight()) / 2, scrollbar);

		g2.setClip(old);
	}

	/**
	 * 绘制滚动条空白部分。
	 * 
	 * @see javax.swing.plaf.basic.BasicScrollBarUI#paintTrack(java.awt.Graphics,
	 *      javax.swing.JComponent, java.awt.Rectangle)
	 */
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		Graphics2D g2 = null;
		try {
			// Paints on a copy made by g.create(), so the gradient and colour do not carry into
			// later painting; the finally block disposes of the copy even if painting throws.
			g2 = (Graphics2D) g.create();
			GradientPaint gp = null;
			int orientation = scrollbar.getOrientation();
			// The gradient runs across the bar's thickness: top to bottom for a horizontal bar and
			// left to right for a vertical one.
			if (orientation == SwingConstants.HORIZONTAL) {
				gp = new GradientPaint(trackBounds.x, trackBounds.y, trackC1, trackBounds.x, trackBounds.y
						+ trackBounds.height, trackC2);
			} else if (orientation == SwingConstants.VERTICAL) {
				gp = new GradientPaint(trackBounds.x, trackBounds.y, trackC1, trackBounds.x + trackBounds.width,
						trackBounds.y, trackC2);
			}
			g2.setPaint(gp);
			g2.fill(trackBounds);
			g2.setColor(trackBorderColor);
			// Width and height are reduced by one because drawRect covers width+1 by height+1
			// pixels; this keeps the outline inside the track.
			g2.drawRect(trackBounds.x, trackBounds.y, trackBounds.width - 1, trackBounds.height - 1);
		} finally {
			if (g2 != null) {
				g2.dispose();
			}
		}

	}

	private void initBtn(JButton btn, int orientation) {
		// Rollover must be enabled, or the rollover icon would never appear. With no border, no
		// background and no focus, the button shows only its icons, and clicking it never takes
		// keyboard focus.
		btn.setRolloverEnabled(true);
		btn.setRequestFocusEnabled(false);
		btn.setFocusable(false);
		btn.setOpaque(false);
		btn.setBorder(BorderFactory.createEmptyBorder());
		// NORTH, SOUTH and EAST each get their own icons; WEST and any other value fall to the
		// default branch and get the west set.
		switch (orientation) {
		case SwingConstants.NORTH:
			btn.setIcon(northIcon);
			btn.setRolloverIcon(northRollIcon);
			btn.setPressedIcon(northPressIcon);
			btn.setDisabledIcon(northDisableIcon);
			break;
		case SwingConstants.SOUTH:
			btn.setIcon(southIcon);
			btn.setRolloverIcon(southRollIcon);
			btn.setPressedIcon(southPressIcon);
			btn.setDisabledIcon(southDisableIcon);
			break;
		case SwingConstants.EAST:
			btn.setIcon(eastIcon);
			btn.setRolloverIcon(eastRollIcon);
			btn.setPressedIcon(eastPressIcon);
			btn.setDisabledIcon(eastDisableIcon);
			break;
		default:
			btn.setIcon(westIcon);
			btn.setRolloverIcon(westRollIcon);
			btn.setPressedIcon(westPressIcon);
			btn.setDisabledIcon(westDisableIcon);
			break;
		}
	}

	/**
	 * Decrease and increase buttons are built the same way; the orientation the base class passes
	 * in is all that chooses the icon set.
	 */
	protected JButton createDecreaseButton(int orientation) {
		JButton btn = new JButton("");
		initBtn(btn, orientation);
		return btn;
	}

	protected JButton createIncreaseButton(int orientation) {
		JButton btn = new JButton("");
		initBtn(btn, orientation);
		return btn;
	}

	

}
