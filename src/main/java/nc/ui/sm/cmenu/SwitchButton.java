/*
 * Draws a flat button by hand: after the normal Swing painting it overdraws a two-tone border, a
 * filled face, two columns of dots and the title text. Each of these colors is chosen by whether
 * the button is marked selected. setSelected stores that state in bClicked, which paint reads on
 * every repaint.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * <p>功能按钮标志自定义</p>
 */
public class SwitchButton extends JButton {
	private String sTitle;
	private boolean bClicked = false;

	public void setSelected(boolean b) {
		bClicked = b;
		// The model change also repaints the button.
		super.setSelected(b);
	}

	public SwitchButton(String s) {
		sTitle = s;
		init( );
	}

	private void init() {
		// No border and a fixed 83 by 22 preferred size; paint draws the title at x 18 with its
		// baseline at y 16.
		setBorder(null);
		setPreferredSize(new Dimension(83, 22));
	}

	public void paint(Graphics g) {
		super.paint(g);

		if (bClicked) {
			g.setColor(Color.white);
		} else
			g.setColor(Color.black);
		// The right and bottom edges come first, then top and left, then the face fill starting at
		// 1,1, which keeps these one-pixel edges visible.
		g.drawLine(this.getWidth( ) - 1, 0, this.getWidth( ) - 1, this.getHeight( ));
		g.drawLine(0, this.getHeight( ) - 1, this.getWidth( ), this.getHeight( ) - 1);

		if (bClicked) {
			g.setColor(new Color(1912125));
		} else
			g.setColor(new Color(12897491));
		g.drawLine(0, 0, 0, this.getHeight( ));
		g.drawLine(0, 0, this.getWidth( ), 0);

		if (bClicked) {
			g.setColor(new Color(12897491));
		} else
			g.setColor(new Color(10398387));
		g.fillRect(1, 1, this.getWidth( ) - 2, this.getHeight( ) - 2);

		// Dots sit at x 8 and 13 on rows 7, 10 and 13, each with a white pixel one step down and
		// right at x 9 and 14.
		g.setColor(new Color(10398387));
		g.fillRect(8, 7, 1, 1);
		g.fillRect(13, 7, 1, 1);
		g.fillRect(8, 10, 1, 1);
		g.fillRect(13, 10, 1, 1);
		g.fillRect(8, 13, 1, 1);
		g.fillRect(13, 13, 1, 1);

		g.setColor(Color.white);
		g.fillRect(9, 8, 1, 1);
		g.fillRect(14, 8, 1, 1);
		g.fillRect(9, 11, 1, 1);
		g.fillRect(14, 11, 1, 1);
		g.fillRect(9, 14, 1, 1);
		g.fillRect(14, 14, 1, 1);

		if (sTitle != null) {
			g.setColor(Color.black);
			g.setFont(new java.awt.Font("宋体", 0, 12));
			g.drawString(sTitle, 18, 16);
		}
	}

	public void update(Graphics g) {
		paint(g);
	}

	public static void main(String[] args) {
		JFrame frm = new JFrame( );
		frm.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frm.setSize(200, 200);
		SwitchButton switchButton1 = new SwitchButton("宋体大加");
		frm.getContentPane( ).setLayout(new FlowLayout( ));
		frm.getContentPane( ).add(switchButton1);
		frm.setVisible(true);
	}

}
