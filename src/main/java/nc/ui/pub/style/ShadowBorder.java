/*
 * Border that reserves nShadow pixels on every side and paints a grey drop shadow along the bottom
 * and right edges only.
 */
package nc.ui.pub.style;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.EmptyBorder;

public class ShadowBorder extends EmptyBorder {
	private int m_nShadow = 0;

	public ShadowBorder(int nShadow) {
		super(nShadow, nShadow, nShadow, nShadow);
		m_nShadow = nShadow;
	}

	public Insets getBorderInsets(Component c) {
		return new Insets(m_nShadow, m_nShadow, m_nShadow, m_nShadow);
	}

	public boolean isBorderOpaque() {
		return true;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width,
			int height) {
		Color cOld = g.getColor();
		g.setColor(new Color(150, 150, 150, 255));
		// Both strips start 2*nShadow in from the top-left corner; with nShadow 3 and a 100x50
		// area, the bottom strip spans x+6 to x+100 and the right strip spans y+6 to y+50, each 3
		// pixels thick.
		int temp = m_nShadow + m_nShadow;
		g.fillRect(x + temp, y + height - m_nShadow, width - temp, m_nShadow);
		g.fillRect(x + width - m_nShadow, y + temp, m_nShadow, height - temp);
		g.setColor(cOld);
	}
}
