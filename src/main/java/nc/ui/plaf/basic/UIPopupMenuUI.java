/*
 * Paints a popup menu as a flat fill framed by a one-pixel outline, with a fading shadow on its
 * right and bottom edges. installDefaults makes the menu non-opaque and installs PopupmenuBorder,
 * whose insets reserve room for the shadow. paint fills only the area inside those insets and
 * clears the opacity of the menu's parent, so nothing solid covers the shadow.
 */
package nc.ui.plaf.basic;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.LookAndFeel;
import javax.swing.border.AbstractBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicPopupMenuUI;
import javax.swing.plaf.basic.DefaultMenuLayout;

public class UIPopupMenuUI extends BasicPopupMenuUI {

	class PopupmenuBorder extends AbstractBorder {
		Color borderColor = new Color(0x6E8098);
		Color shadowColor = new Color(0x79879D);

		public Insets getBorderInsets(Component c) {
			return new Insets(1, 1, 4, 4);
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Graphics2D g2 = (Graphics2D) g;
			Composite oldComposite = g2.getComposite();
			Insets inset = getBorderInsets(c);
			Color oldC = g2.getColor();
			int dx = inset.right;
			int dy = inset.bottom;
			g2.setColor(shadowColor);
			int d = Math.max(inset.bottom, inset.right);
			// With insets of 4 on the right and bottom, d is 4. The loop draws four offset
			// rectangles at alpha 0, 0.25, 0.5 and 0.75, and their right edges land at x+width,
			// x+width-1, x+width-2 and x+width-3, so the shadow darkens toward the menu.
			for (int i = 0; i < d; i++) {
				g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) (i * 1d / d)));
				g2.drawRect(x + dx, y + dy, width - dx - i, height - dy - i);
			}
			g2.setComposite(oldComposite);
			g2.setColor(borderColor);
			g2.drawRect(x, y, width - inset.right, height - inset.bottom);
			g2.setColor(oldC);
		}
	}

	public void paint(Graphics g, JComponent c) {
		Container parent = popupMenu.getParent();
		// The parent is switched to non-opaque only once and then repainted, so its background
		// stops hiding the border's shadow strip.
		if (parent != null && parent instanceof JComponent) {
			JComponent comp = ((JComponent) parent);
			if (comp.isOpaque()) {
				comp.setOpaque(false);
				parent.repaint();
			}
		}
		Insets insets = popupMenu.getInsets();
		Dimension d = popupMenu.getSize();

		g.setColor(popupMenu.getBackground());
		// Only the area inside the border insets is filled; the outline and shadow around it come
		// from PopupmenuBorder.
		g.fillRect(insets.left, insets.top, d.width - insets.left - insets.right, d.height - insets.top - insets.bottom);
	}

	public void installDefaults() {
		// A layout that application code set is kept; only a missing layout or a UIResource one is
		// replaced.
		if (popupMenu.getLayout() == null || popupMenu.getLayout() instanceof UIResource)
			popupMenu.setLayout(new DefaultMenuLayout(popupMenu, BoxLayout.Y_AXIS));

		popupMenu.setOpaque(false);
		popupMenu.setBorder(new PopupmenuBorder());

		LookAndFeel.installColorsAndFont(popupMenu, "PopupMenu.background", "PopupMenu.foreground", "PopupMenu.font");

		// Set after installColorsAndFont, so this fixed background takes the place of whatever
		// PopupMenu.background supplied.
		popupMenu.setBackground(new Color(0xfafafa));
	}

	public static ComponentUI createUI(JComponent x) {
		return new UIPopupMenuUI();
	}
}
