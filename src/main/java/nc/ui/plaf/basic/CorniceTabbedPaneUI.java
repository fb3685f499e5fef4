/*
 * Paints a tabbed pane on top of BasicExtTabbedPaneUI. Tab backgrounds come from images, the close
 * button is shown only on the tab under the mouse, and one-pixel content borders open where the
 * selected tab meets the content. installComponents loads the close icon and three background
 * images from the class path and sizes the close button from that icon, and the paint overrides
 * read these fields, so installComponents must run first. The base class's mouseOverTabIndex
 * drives hover painting in paintTab, paintCloseBtn and paintTabBackground. calculateTabWidth
 * reserves room for the close button, layoutLabel places it against the tab's right inset, and
 * every tab is 18 pixels high.
 */
package nc.ui.plaf.basic;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.text.View;

public class CorniceTabbedPaneUI extends BasicExtTabbedPaneUI {

	/**
	 * Fill colour for the band drawn by paintShadow, blended at 50% alpha.
	 */
	Color shadowColor = new Color(10134376);

	/**
	 * Colour of all four content border edges; paintTabBorder builds a colour from the same RGB
	 * value for the selected tab's outline.
	 */
	Color contentBorderColor = new Color(12633295);

	/**
	 * Shadow offset in pixels: for TOP and LEFT placement the shadow rectangle is moved by these
	 * amounts, otherwise it is grown by them.
	 */
	int xOff = 6, yOff = 4;
	
	/**
	 * Stretched over the whole tab area by paintTabAreaBlackGround, after a quarter turn for LEFT
	 * and RIGHT placement.
	 */
	ImageIcon tabAreaBackIcon = null;
	
	/**
	 * Drawn behind the selected tab when that tab is not under the mouse.
	 */
	ImageIcon selectedTabBackIcon = null;
	
	/**
	 * Drawn behind the tab under the mouse, and preferred over selectedTabBackIcon even when that
	 * tab is also selected.
	 */
	ImageIcon overTabBackIcon = null;
	
	protected void installComponents()
	{
		super.installComponents();
		// Resources resolve through the class loader, so paths are relative to the class-path
		// root; the button is 4 pixels larger than the icon each way, e.g. a 10x10 icon gives a
		// 14x14 button.
		Icon closeIcon = new ImageIcon(getClass().getClassLoader().getResource("images/maindesktop/tabs_close_icon.gif"));
		closeBtnSize =  new Dimension(closeIcon.getIconWidth() + 4, closeIcon.getIconHeight() + 4);
		// Assigned after super.installComponents() so this icon button is the one left in
		// closeBtn.
		closeBtn = new JButton(closeIcon);
		
		
		tabAreaBackIcon = new ImageIcon(getClass().getClassLoader().getResource("images/maindesktop/bar_back_focus.gif"));
		overTabBackIcon = new ImageIcon(getClass().getClassLoader().getResource("images/maindesktop/bar_back_cross.gif"));
		selectedTabBackIcon = new ImageIcon(getClass().getClassLoader().getResource("images/maindesktop/tabs_focus.gif"));
	    
	    // Empty borders in all three button states leave only the icon visible.
	    defaultCloseBtnBorder = BorderFactory.createEmptyBorder();
	    mouseOverBtnBorder = BorderFactory.createEmptyBorder();
	    mousePressBtnBorder = BorderFactory.createEmptyBorder();
	}
	
	
	/**
	 * Delegates to the base painting only for the tab under the mouse, so no other tab, the
	 * selected one included, shows its close button.
	 */
	protected void paintCloseBtn(Graphics g, int tabIndex, boolean isSelected)
	{
		if(tabIndex == mouseOverTabIndex)
			super.paintCloseBtn(g, tabIndex, isSelected);

	}
	
	/**
	 * The base class paints the tab first. Then a hover outline is drawn over an unselected tab
	 * under the mouse, and a shadow over the selected tab when needPaintShadow allows it.
	 */
	protected void paintTab(Graphics g, int tabPlacement, Rectangle[] rects,
			int tabIndex, Rectangle iconRect, Rectangle textRect) {
		super.paintTab(g, tabPlacement, rects, tabIndex, iconRect, textRect);
		
		Rectangle tabRect = rects[tabIndex];	
		
		int selectedIndex = tabPane.getSelectedIndex();
		
		if(tabIndex == mouseOverTabIndex && tabIndex != selectedIndex)
			paintFloatRect((Graphics2D)g, tabRect);
		 
		if (needPaintShadow() && selectedIndex == tabIndex) {
			paintShadow((Graphics2D) g, tabRect, tabPlacement);
		}
	}

	/**
	 * Returns false, which keeps paintTab from calling paintShadow.
	 */
	private boolean needPaintShadow() {
		return false;
	}

	/**
	 * The shadow is an offset or enlarged copy of the tab minus the tab itself, so only the strip
	 * outside the tab is filled. E.g. a TOP tab at (10,0,60,18) gives (16,4,60,18), leaving a band
	 * 6 pixels to the right and 4 below. Clip, composite and colour are saved and restored so
	 * later painting is unaffected.
	 */
	private void paintShadow(Graphics2D g2, Rectangle tabRect, int tabPlacement) {
		Rectangle tabShadowRect = new Rectangle();
		if (tabPlacement == TOP || tabPlacement == LEFT) {
			tabShadowRect.x = tabRect.x + xOff;
			tabShadowRect.y = tabRect.y + yOff;
			tabShadowRect.width = tabRect.width;
			tabShadowRect.height = tabRect.height;
		} else {
			tabShadowRect.x = tabRect.x;
			tabShadowRect.y = tabRect.y;
			tabShadowRect.width = tabRect.width + xOff;
			tabShadowRect.height = tabRect.height + yOff;
		}
		Area shadowArea = new Area(tabShadowRect);
		shadowArea.subtract(new Area(tabRect));
		Shape oldShap = g2.getClip();
		Composite oldComp = g2.getComposite();
		Color oldColor = g2.getColor();
		g2.clip(shadowArea);
		g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				0.5f));
		g2.setColor(shadowColor);
		g2.fill(shadowArea);
		g2.setColor(oldColor);
		g2.setComposite(oldComp);
		g2.setClip(oldShap);
	}
	
	/**
	 * Outlines the hovered tab 2 pixels in from the left, 6 narrower and 2 shorter. E.g. a tab at
	 * (0,0,80,18) gives (2,0,74,16), which draw covers from x 2 to 76 and y 0 to 16.
	 */
	protected void paintFloatRect(Graphics2D g2 , Rectangle tabRect)
	{
		Rectangle rect = new Rectangle();
		rect.x = tabRect.x + 2;
		rect.y = tabRect.y; 
		rect.width = tabRect.width - 6;
		rect.height = tabRect.height - 2;
		
		Color c = new Color(9610082);
		Color oldC = g2.getColor(); 
		g2.setColor(c);
		g2.draw(rect);
		g2.setColor(oldC);
	}
	
	protected void paintTabBackground(Graphics g, int tabPlacement,
			int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		Graphics2D g2 = (Graphics2D) g;
		// Only selected or hovered tabs get a background; other tabs show the tab-area image
		// painted beneath them.
		if (isSelected || tabIndex == mouseOverTabIndex) {
			Insets insets = tabPane.getInsets();
			// The rectangle grows toward the content by the pane inset on the placement side, so
			// the image reaches past the pane border. E.g. TOP with insets.top 3 turns height 18
			// into 21.
			switch (tabPlacement) {
			case LEFT:
				w += insets.left;
				break;
			case RIGHT:
				x -= insets.right;
				w += insets.right;
				break;
			case BOTTOM:
				y -= insets.bottom;
				h += insets.bottom;
				break;
			case TOP:
			default:
				h += insets.top;
			}
			
			Image img = null;
			// Hover takes precedence, so a selected tab under the mouse shows the hover image.
			if(tabIndex == mouseOverTabIndex)
				img = overTabBackIcon.getImage();
			else
				img = selectedTabBackIcon.getImage();
				
			// The clip rounds the image corners with a 4-pixel arc; the previous clip is restored
			// right after drawing.
			RoundRectangle2D rect = new RoundRectangle2D.Double(x, y, w, h, 4, 4);
			Shape old = g2.getClip();
			g2.clip(rect);
			g2.drawImage(img, x, y, w, h, tabPane);
			g2.setClip(old);
		}
	}

	/**
	 * Draws the right edge as two vertical lines, one 2 pixels in and one at the edge. With RIGHT
	 * placement and the selected tab's top within the content height, both lines stop just above
	 * the tab and only the outer line resumes below it, leaving a gap where the tab joins the
	 * content.
	 */
	protected void paintContentBorderRightEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		Rectangle selRect = selectedIndex < 0 ? null
				: getTabBounds(selectedIndex, calcRect);
		Color old = g.getColor();
		g.setColor(contentBorderColor);
		// selectedIndex >= 0 is tested before any selRect field is read, so with no selection the
		// null selRect only reaches the plain branch.
		if (tabPlacement == RIGHT && selectedIndex >= 0 && selRect.x - 1 <= w
				&& selRect.y >= y && selRect.y <= y + h) {
			g.drawLine(x + w - 2, y + 1, x + w - 2, selRect.y - 1);
			g.drawLine(x + w - 1, y, x + w - 1, selRect.y - 1);
			if (selRect.y + selRect.height < y + h - 2)
				g.drawLine(x + w - 1, selRect.y + selRect.height, x + w - 1, y
						+ h - 2);
		} else {
			g.drawLine(x + w - 2, y + 1, x + w - 2, y + h - 3);
			g.drawLine(x + w - 1, y, x + w - 1, y + h - 1);
		}
		g.setColor(old);
	}
	
	/**
	 * Mirrors the right-edge logic along the bottom: with BOTTOM placement both lines stop left of
	 * the selected tab, and the outer line continues past its right end only when more than 2
	 * pixels of edge remain.
	 */
	protected void paintContentBorderBottomEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		Rectangle selRect = selectedIndex < 0 ? null : getTabBounds(
				selectedIndex, calcRect);
		Color oldColor = g.getColor();
		g.setColor(contentBorderColor);
		if (tabPlacement == BOTTOM && selectedIndex >= 0 && selRect.y - 1 <= h
				&& selRect.x >= x && selRect.x <= x + w) {
			g.drawLine(x + 1, y + h - 2, selRect.x - 1, y + h - 2);
			g.drawLine(x, y + h - 1, selRect.x - 1, y + h - 1);
			if (selRect.x + selRect.width < x + w - 2)
				g.drawLine(selRect.x + selRect.width, y + h - 1, x + w - 1, y
						+ h - 1);
		} else {
			g.drawLine(x + 1, y + h - 2, x + w - 2, y + h - 2);
			g.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
		}
		g.setColor(oldColor);
	}
	
	protected void paintContentBorderLeftEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		Rectangle selRect = selectedIndex < 0 ? null
				: getTabBounds(selectedIndex, calcRect);
		Graphics2D g2 = (Graphics2D) g;
		Color oldColor = g2.getColor();
		g2.setColor(contentBorderColor);
		// With LEFT placement the selected tab's image is repainted into a strip as wide as the
		// left content inset and as tall as the tab. The tab then appears to run through the
		// border, and two horizontal lines cap the strip.
		if (tabPlacement == LEFT && selectedIndex >= 0
				&& selRect.x + selRect.width + 1 >= x && selRect.y >= y
				&& selRect.y <= y + h) {
			if (selRect != null) {
				Rectangle newClip = new Rectangle();
				newClip.x = x;
				newClip.y = selRect.y;
				newClip.width = contentBorderInsets.left;
				newClip.height = selRect.height;
				Shape oldClip = g.getClip();
				g2.clip(newClip);
				// With isSelected true, paintTabBackground always draws, using the hover image if
				// the selected tab is under the mouse; the clip keeps it to the border strip.
				paintTabBackground(g, tabPlacement, selectedIndex, selRect.x,
						selRect.y, selRect.width, selRect.height, true);
				g2.setClip(oldClip);
				g2.drawLine(newClip.x, newClip.y, newClip.x + newClip.width,
						newClip.y);
				g2.drawLine(newClip.x, newClip.y + newClip.height - 1,
						newClip.x + newClip.width, newClip.y + newClip.height
								- 1);
				// The vertical edge is drawn above the tab, and below it only when more than 2
				// pixels remain.
				g.drawLine(x, y, x, selRect.y - 1);
				if (selRect.y + selRect.height < y + h - 2)
					g.drawLine(x, selRect.y + selRect.height, x, y + h - 2);
			}
		} else {
			// Not LEFT placement or no usable selection: one plain vertical line from y to y+h-2.
			g.drawLine(x, y, x, y + h - 2);
		}
		g2.setColor(oldColor);
	}
	
	protected void paintContentBorderTopEdge(Graphics g, int tabPlacement,
			int selectedIndex, int x, int y, int w, int h) {
		Rectangle selRect = selectedIndex < 0 ? null
				: getTabBounds(selectedIndex, calcRect);
		Graphics2D g2 = (Graphics2D) g;
		Color oldColor = g2.getColor();
		g2.setColor(contentBorderColor);
		// Same joining strip as the left edge, turned horizontal: the tab's width by the top
		// content inset, which getContentBorderInsets makes 1 pixel for TOP, with vertical caps at
		// both ends.
		if (tabPlacement == TOP && selectedIndex >= 0
				&& selRect.y + selRect.height + 1 >= y && selRect.x >= x
				&& selRect.x <= x + w) {
			if (selRect != null) {
				Rectangle newClip = new Rectangle();
				newClip.x = selRect.x;
				newClip.y = y;
				newClip.width = selRect.width;
				newClip.height = getContentBorderInsets(tabPlacement).top;
				Shape oldClip = g.getClip();
				g2.clip(newClip);
				paintTabBackground(g, tabPlacement, selectedIndex, selRect.x,
						selRect.y, selRect.width, selRect.height, true);
				g2.setClip(oldClip);
				g2.drawLine(newClip.x, newClip.y, newClip.x, newClip.y
						+ newClip.height);
				g2.drawLine(newClip.x + newClip.width - 1, newClip.y,
						newClip.x + newClip.width - 1, newClip.y
								+ newClip.height);
				g.drawLine(x, y, selRect.x - 1, y);
				// When the tab ends within 2 pixels of the right end, a single point at x+w-2
				// finishes the edge instead of a line.
				if (selRect.x + selRect.width < x + w - 2)
					g.drawLine(selRect.x + selRect.width, y, x + w - 2, y);
				else
					g.drawLine(x + w - 2, y, x + w - 2, y);
			}
		} else {
			g.drawLine(x, y, x + w - 2, y);
		}
		g2.setColor(oldColor);	
	}

	/**
	 * Stretches tabAreaBackIcon across the tab area, distorting it to fit.
	 */
	protected void paintTabAreaBlackGround(Graphics g, Rectangle tabAreaRect, int tabPlacement, int selectedIndex)
	{
		Graphics2D g2 = (Graphics2D)g;
			
		int iconW = tabAreaBackIcon.getIconWidth();
		int iconH = tabAreaBackIcon.getIconHeight();
			
		Image img = tabAreaBackIcon.getImage();
		
		// For side placement the image is first drawn into a buffer with width and height swapped.
		// The buffer is turned a quarter turn counter-clockwise about (iconW/2, iconW/2), which
		// maps a point (x,y) to (y, iconW-x), so a horizontal strip becomes a vertical one before
		// scaling.
		if(tabPlacement == LEFT || tabPlacement == RIGHT)
		{
		
			// ABGR keeps the image's transparency in the rotated copy.
			BufferedImage bImg = new BufferedImage(iconH, iconW, BufferedImage.TYPE_4BYTE_ABGR);
			Graphics2D gg2 = bImg.createGraphics();
			gg2.rotate(-Math.PI/2, iconW/2, iconW/2);
			gg2.drawImage(img, 0, 0, tabPane);
			gg2.setColor(Color.black);
			gg2.dispose();
			img = bImg;
		}
		g2.drawImage(img, tabAreaRect.x, tabAreaRect.y, tabAreaRect.width, tabAreaRect.height, tabPane);
	}
	
	
	/**
	 * Works on a copy from g.create(), disposed at the end, so antialiasing and colour changes do
	 * not leak. A selected tab is outlined on its three outer sides, with 2-pixel diagonal corners
	 * at the outer end and the content side left open. An unselected tab gets only a gray
	 * separator: a vertical line on the right, 3 pixels short at each end, for TOP and BOTTOM, and
	 * a line along the bottom for LEFT and RIGHT.
	 */
	protected void paintTabBorder(Graphics g, int tabPlacement,
			int tabIndex, int x, int y, int w, int h, boolean isSelected) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);
		int off = 2;
		if (isSelected) {
			Color newColor =  new Color(12633295);
			g2.setColor(newColor);
			switch (tabPlacement) {
			case LEFT:
				
				g2.drawLine(x, y + off, x, y + h - off - 1);
				g2.drawLine(x + off, y, x + w - 1, y);
				g2.drawLine(x + off, y + h - 1, x + w - 1, y + h - 1);

				g2.drawLine(x + off, y, x, y + off);
				g2.drawLine(x, y + h - off - 1, x + off, y + h - 1);
				break;
			case BOTTOM:
				g2.drawLine(x, y, x, y + h - off - 1);
				g2.drawLine(x + off, y + h - 1, x + w - off - 1, y + h - 1);
				g2.drawLine(x + w - 1, y, x + w - 1, y + h - off - 1);

				g2.drawLine(x, y + h - off - 1, x + off, y + h - 1);
				g2.drawLine(x + w - off - 1, y + h - 1, x + w - 1, y + h - off
						- 1);
				break;
			case RIGHT:
				
				g2.drawLine(x, y + h - 1, x + w - off - 1, y + h - 1);
				g2.drawLine(x, y, x + w - off - 1, y);
				g2.drawLine(x + w - 1, y + off, x + w - 1, y + h - off - 1);

				g2.drawLine(x + w - off - 1, y, x + w - 1, y + off);
				g2.drawLine(x + w - off - 1, y + h - 1, x + w - 1, y + h - off);
				break;
			case TOP:
			default:
				
				
				g2.drawLine(x, y + off, x, y + h - off - 1);
				g2.drawLine(x + off, y, x + w - off - 1, y);
				g2.drawLine(x + w - 1, y + off, x + w - 1, y + h - off);

				g2.drawLine(x, y + off, x + off, y);
				g2.drawLine(x + w - off - 1, y, x + w - 1, y + off);
			}
		} else {
			
			int dx = 3;
			Color c2 = Color.gray;
			switch (tabPlacement) {
			case TOP:
			case BOTTOM:
			default:
			
				g2.setColor(c2);
				g2.drawLine(x + w - 1, y + dx, x + w - 1, y + h - dx - 1);
				break;
			case LEFT:
			case RIGHT:
				g2.setColor(c2);
				g2.drawLine(x, y + h - 1, x + w - 1, y + h - 1);
			}
		}
		g2.dispose();
	}

	/**
	 * Runs after super.installDefaults() so these values replace the base ones. The tab area gets
	 * insets of 4 top, 8 left, 0 bottom and 6 right. Tab labels get 2 left and 3 right. The
	 * text-to-close-button gap is 8, and calculateTabWidth adds it.
	 */
	protected void installDefaults() {
		super.installDefaults();
		tabAreaInsets = new Insets(4, 8, 0, 6);
		tabInsets.left = 2;
		tabInsets.right = 3;
		closeBtnTextGap = 8;
	}

	protected void uninstallDefaults() {
		// the installed defaults are left in place
	}

	/**
	 * One pixel on the side where the tabs sit and zero elsewhere; a new Insets object is built on
	 * each call.
	 */
	protected Insets getContentBorderInsets(int tabPlacement) {
		Insets insets = null;
		switch (tabPlacement) {
		case TOP:
			insets = new Insets(1, 0, 0, 0);
			break;
		case BOTTOM:
			insets = new Insets(0, 0, 1, 0);
			break;
		case RIGHT:
			insets = new Insets(0, 0, 0, 1);
			break;
		case LEFT:
		default:
			insets = new Insets(0, 1, 0, 0);
			break;
		}
		return insets;
	}

	/**
	 * Sums the tab insets, the icon plus textIconGap when there is an icon, the title width, and
	 * the close-button gap plus button width. The title width comes from the HTML view when there
	 * is one, otherwise from the font metrics. E.g. insets 2+3, no icon, a 60-pixel title, gap 8
	 * and a 14-pixel button give 87.
	 */
	protected int calculateTabWidth(int tabPlacement, int tabIndex,
			FontMetrics metrics) {
		Icon icon = getIconForTab(tabIndex);

		Insets tabInsets = getTabInsets(tabPlacement, tabIndex);
		// A null from getTabInsets counts as zero insets.
		if(tabInsets == null)
			tabInsets = new Insets(0, 0, 0, 0);
		
		int width = tabInsets.left + tabInsets.right;
		if (icon != null) {
			width += icon.getIconWidth() + textIconGap;
		}
		View v = getTextViewForTab(tabIndex);
		if (v != null) {
			width += (int) v.getPreferredSpan(View.X_AXIS);
		} else {
			String title = tabPane.getTitleAt(tabIndex);
			width += SwingUtilities.computeStringWidth(metrics, title);
		}
		width += closeBtnTextGap + closeBtnSize.width;
		return width;
	}

	protected void layoutLabel(int tabPlacement, FontMetrics metrics,
			int tabIndex, String title, Icon icon, Rectangle tabRect,
			Rectangle iconRect, Rectangle textRect, boolean isSelected) {
		iconRect.y = 0;
		iconRect.x = 0;
		textRect.y = 0;
		textRect.x = 0;
		View v = getTextViewForTab(tabIndex);
		if (v != null) {
			// layoutCompoundLabel reads the "html" client property to measure HTML titles, so the
			// view is published only for this layout and cleared afterwards.
			tabPane.putClientProperty("html", v); //$NON-NLS-1$
		}
		SwingUtilities.layoutCompoundLabel(tabPane, metrics, title, icon, 0, 0,
				SwingUtilities.CENTER, SwingUtilities.TRAILING, tabRect,
				iconRect, textRect, textIconGap);
		Insets tabInsets = getTabInsets(tabPlacement, tabIndex);
		Rectangle closeBtnRect = closeBtnRects[tabIndex];
		// The close button sits against the right inset, centred vertically. E.g. a tab at
		// (100,0,90,18), a 14x14 button and right inset 3 give x 173, y 2.
		closeBtnRect.x = tabRect.x + tabRect.width - closeBtnSize.width
				- tabInsets.right;
		closeBtnRect.y = tabRect.y + (tabRect.height - closeBtnSize.height) / 2;
		closeBtnRect.width = closeBtnSize.width;
		closeBtnRect.height = closeBtnSize.height;
		
		tabPane.putClientProperty("html", null); //$NON-NLS-1$
		// The same label shift moves icon, text and close button, so they stay aligned with each
		// other.
		int xNudge = this.getTabLabelShiftX(tabPlacement, tabIndex, isSelected);
		int yNudge = this.getTabLabelShiftY(tabPlacement, tabIndex, isSelected);
		iconRect.x += xNudge;
		iconRect.y += yNudge;
		textRect.x += xNudge;
		textRect.y += yNudge;
		closeBtnRect.x += xNudge;
		closeBtnRect.y += yNudge;
	}

	/**
	 * Every tab is 18 pixels high regardless of placement or font.
	 */
	protected int calculateTabHeight(int tabPlacement, int tabIndex,
			int fontHeight) {
		return 18;
	}
	
	protected int calculateTabAreaHeight(int tabPlacement, int horizRunCount,
			int maxTabHeight) {
		// With scrollable layout the tab area is a fixed 22 pixels, the 18-pixel tab plus the
		// 4-pixel top tab-area inset.
		if(scrollableTabLayoutEnabled())
			return 22;
			
		return super.calculateTabAreaHeight(tabPlacement, horizRunCount, maxTabHeight);
	}

	
}
