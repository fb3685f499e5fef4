/*
 * A JButton whose icon is a 16×16 triangle drawn row by row in a chosen colour. The arrow type is
 * fixed by the constructor. setColor redraws the icon in the new colour.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

public class ScrollButton extends JButton {
	/** 向上箭头 */
	public final static int m_upArrow = 0;

	/** 向下箭头 */
	public final static int m_downArrow = 1;

	/** 向左箭头 */
	public final static int m_leftArrow = 2;

	/** 向右箭头 */
	public final static int m_rightArrow = 3;

	/**
	 * A larger right-pointing triangle spanning rows 2 to 14.
	 */
	public final static int m_mainArrow = 4;

	/** 白 */
	public static final Color white = new Color(255, 255, 255);

	/** 淡黄 */
	public static final Color lightYellow = new Color(255, 255, 200);

	/** 淡灰 */
	public static final Color lightGray = new Color(210, 210, 210);

	/** 深蓝 */
	public static final Color littleDarkBlue = new Color(0, 128, 192);

	public static final Color darkBlue = new Color(52, 102, 153);

	/** 箭头类型 */
	private int m_arrowType = -1;

	/** 箭头颜色 */
	private Color m_color = null;

	/**
	 * Leaves the arrow type at -1 with no icon and a null colour, so a later setColor draws an
	 * empty icon.
	 */
	public ScrollButton() {
		super();
	}

	public ScrollButton(int buttonType) {
		super();
		m_arrowType = buttonType;
		initialize();
	}

	/**
	 * Draws one-pixel-wide lines on a transparent ABGR image, and an unknown type gives a blank
	 * icon. For the up arrow, the apex at (6,2) widens by one pixel on each side every two rows,
	 * reaching x 2 to 10 at row 10.
	 */
	public static Icon createTringle(Color clr, int type) {
		BufferedImage bi = new BufferedImage(16, 16, BufferedImage.TYPE_4BYTE_ABGR);
		Graphics g = bi.createGraphics();
		g.setColor(clr);
		if (type == m_upArrow) {
			g.drawLine(6, 2, 6, 2);
			g.drawLine(6, 3, 6, 3);
			g.drawLine(5, 4, 7, 4);
			g.drawLine(5, 5, 7, 5);
			g.drawLine(4, 6, 8, 6);
			g.drawLine(4, 7, 8, 7);
			g.drawLine(3, 8, 9, 8);
			g.drawLine(3, 9, 9, 9);
			g.drawLine(2, 10, 10, 10);
		}
		if (type == m_downArrow) {
			g.drawLine(2, 2, 10, 2);
			g.drawLine(3, 3, 9, 3);
			g.drawLine(3, 4, 9, 4);
			g.drawLine(4, 5, 8, 5);
			g.drawLine(4, 6, 8, 6);
			g.drawLine(5, 7, 7, 7);
			g.drawLine(5, 8, 7, 8);
			g.drawLine(6, 9, 6, 9);
			g.drawLine(6, 10, 6, 10);
		}
		if (type == m_leftArrow) {
			g.drawLine(3, 6, 3, 6);
			g.drawLine(4, 5, 4, 7);
			g.drawLine(5, 5, 5, 7);
			g.drawLine(6, 4, 6, 8);
			g.drawLine(7, 4, 7, 8);
			g.drawLine(8, 3, 8, 9);
			g.drawLine(9, 3, 9, 9);
			g.drawLine(10, 2, 10, 10);
		}
		if (type == m_rightArrow) {
			g.drawLine(2, 2, 2, 10);
			g.drawLine(3, 3, 3, 9);
			g.drawLine(4, 3, 4, 9);
			g.drawLine(5, 4, 5, 8);
			g.drawLine(6, 4, 6, 8);
			g.drawLine(7, 5, 7, 7);
			g.drawLine(8, 5, 8, 7);
			g.drawLine(9, 6, 9, 6);
		}
		if (type == m_mainArrow) {
			g.drawLine(2, 2, 2, 14);
			g.drawLine(3, 3, 3, 13);
			g.drawLine(4, 4, 4, 12);
			g.drawLine(5, 5, 5, 11);
			g.drawLine(6, 6, 6, 10);
			g.drawLine(7, 7, 7, 9);
			g.drawLine(8, 8, 8, 8);
		}
		return new ImageIcon(bi);
	}

	public Color getColor() {
		return m_color;
	}

	public void initialize() {
		setSize(16, 16);
		// Calling createCompoundBorder with no arguments gives a border with no inner or outer
		// part, so the button draws no visible frame.
		setBorder( BorderFactory.createCompoundBorder() );
		setMargin(new Insets(0, 0, 0, 0));
		setIcon(createTringle(white, m_arrowType));
		/* 颜色 */
		m_color = white;
	}

	/**
	 * The icon is rebuilt with the stored arrow type, so the new colour shows at once.
	 */
	public void setColor(Color color) {
		m_color = color;
		setIcon(createTringle(color, m_arrowType));
	}
}
