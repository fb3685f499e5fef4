/*
 * Paints a one-pixel sunken frame, with the dark color on the top and left edges and the light
 * color on the bottom and right, and reports a matching inset of one pixel on each side.
 */
package nc.ui.sm.desktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * 状态栏格子的边框：上、左为暗色，下、右为亮色的一像素凹线。
 */
public class CustomBorder extends AbstractBorder {

	private Color light = null;

	private Color dark = null;

	public CustomBorder(Color light, Color dark) {
		super();
		this.light = light;
		this.dark = dark;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Color old = g.getColor();
		g.setColor(dark);
		// The minus one keeps each line inside the given area: for x 0 and width 100, the right
		// edge falls on column 99.
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		g.setColor(light);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
		// Puts the caller's color back so later painting on the same Graphics is not tinted.
		g.setColor(old);
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}
}
