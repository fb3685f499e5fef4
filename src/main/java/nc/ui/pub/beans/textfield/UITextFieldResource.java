/*
 * Border for text fields drawn in a fixed gray. lineStyle chooses between a single bottom line and
 * a full rectangle.
 */
package nc.ui.pub.beans.textfield;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * 文本框边框：线型(lineStyle)时只画底线，否则画矩形框。
 */
public class UITextFieldResource extends AbstractBorder {

	private boolean lineStyle = false;

	private Color color = new Color(132, 132, 132);

	public UITextFieldResource() {
		super();
	}

	public boolean isLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(boolean lineStyle) {
		this.lineStyle = lineStyle;
	}

	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(color);
		// Both shapes stop one pixel short of width and height, because Graphics outlines include
		// their end coordinates.
		if (lineStyle)
			g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		else
			g.drawRect(x, y, width - 1, height - 1);
	}

	public Insets getBorderInsets(Component c) {
		// The 2-pixel insets are the same in both styles.
		return new Insets(2, 2, 2, 2);
	}
}
