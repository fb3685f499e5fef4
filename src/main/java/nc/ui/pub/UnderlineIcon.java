/*
 * Works as a Swing Icon that draws a label in the form "(text)" in a 2-point Dialog font, black
 * when enabled and gray when not. Only the text inside the parentheses is underlined, with a
 * one-pixel bar just below the baseline. When the triangle flag is set, the width grows by 7
 * pixels and a small downward triangle is drawn after the closing parenthesis. A null text leaves
 * the label as "()" with an empty underline.
 */
package nc.ui.pub;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class UnderlineIcon extends JComponent implements Icon {
	private String strText = "";

	private String display = "()";

	private String pre = "(";

	private String suf = ")";

	private boolean isEnable = true;

	private boolean isHasTringle = false;

	public UnderlineIcon() {
		super();
		this.setFont(new Font("Dialog", 0, 2));
	}

	public UnderlineIcon(String text) {
		super();
		if (text != null) {
			strText = text.trim();
			display = pre + strText + suf;
		}
		this.setFont(new Font("Dialog", 0, 2));
	}

	/**
	 * 构造函数。
	 * @param text java.lang.String
	 */
	public UnderlineIcon(String text, boolean enable) {
		super();
		if (text != null) {
			strText = text.trim();
			display = pre + strText + suf;
		}
		isEnable = enable;
		this.setFont(new Font("Dialog", 0, 2));
	}

	/**
	 * 构造函数。
	 */
	public UnderlineIcon(String text, boolean enable, boolean hasTringle) {
		super();
		if (text != null) {
			strText = text.trim();
			display = pre + strText + suf;
		}
		isEnable = enable;
		isHasTringle = hasTringle;
		this.setFont(new Font("Dialog", 0, 2));
	}

	/**
	 * 取图标高度。
	 * @return int
	 */
	public int getIconHeight() {
		// The width and height use this component's own font, while paintIcon measures with the
		// font of the Graphics it is given, so the two can differ.
		return getFontMetrics(getFont()).getHeight();
	}

	/**
	 * 取图标宽度。
	 * @return int
	 */
	public int getIconWidth() {
		int width = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), display);
		if (isHasTringle) {
			width = width + 7;
		}
		return width;
	}

	/**
	 * 描绘图标。
	 * @param c java.awt.Component
	 * @param g java.awt.Graphics
	 * @param x int
	 * @param y int
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
	
		FontMetrics fm = g.getFontMetrics();
		if (isEnable) {
			g.setColor(Color.black);
		} else {
			g.setColor(Color.gray);
		}
		// The baseline is placed one pixel below the icon's height, and the underline one pixel
		// below that.
		g.drawString(display, x, y + getIconHeight() + 1);

		// 下划线
		int underlineRectX = x + fm.stringWidth(pre);
		int underlineRectY = y;
		int underlineRectWidth = fm.stringWidth(strText);
		int underlineRectHeight = 1;
		g.fillRect(underlineRectX, underlineRectY + getIconHeight() + 2, underlineRectWidth, underlineRectHeight);

		if (isHasTringle) {
			int h = getIconHeight() / 2;
			x = x + fm.stringWidth(display);
			// The three rows are 5, 3 and 1 pixels wide and form a downward triangle; their y
			// values are based on h and not on the y argument.
			g.drawLine(x + 1, 3 + h, x + 5, 3 + h);
			g.drawLine(x + 2, 4 + h, x + 4, 4 + h);
			g.drawLine(x + 3, 5 + h, x + 3, 5 + h);
		}
	}
}
