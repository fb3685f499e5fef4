/*
 * A label that paints a gradient band behind its text and moves it sideways on a 40 ms Swing
 * timer, bouncing at the edges. The timer starts in addNotify and stops in removeNotify, so it
 * only runs while the label is in a displayable hierarchy.
 */
package nc.ui.pub.tools;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

/**
 * 等待提示标签：文字下面有一道来回移动的光带，表示工作正在进行。光带只在标签显示时移动。
 */
public class BannerLabel extends JLabel {

	private static final int BAND_WIDTH = 60;

	private int bandX = 0;

	private int step = 4;

	private Timer timer = new Timer(40, new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			int w = getWidth();
			bandX += step;
			// When the band passes either edge, the direction flips and bandX is clamped into [0,
			// w - 60]. Example: with w = 260 and bandX = 198, the next step gives 202 > 200, so
			// bandX becomes 200 and step becomes -4.
			if (bandX > w - BAND_WIDTH || bandX < 0) {
				step = -step;
				bandX = Math.max(0, Math.min(bandX, w - BAND_WIDTH));
			}
			repaint();
		}
	});

	public BannerLabel() {
		super();
	}

	public BannerLabel(String text) {
		super(text);
	}

	public void addNotify() {
		super.addNotify();
		timer.start();
	}

	public void removeNotify() {
		timer.stop();
		super.removeNotify();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		Color band = new Color(0x7a8aa0);
		Color back = getBackground();
		int mid = bandX + BAND_WIDTH / 2;
		// A cyclic gradient from the background color at bandX to the band color at the middle,
		// mirrored back, so the band fades in and out across its 60 pixels.
		g2.setPaint(new GradientPaint(bandX, 0, back, mid, 0, band, true));
		g2.fillRect(bandX, 0, BAND_WIDTH, getHeight());
		// The text is painted after the band so it stays on top.
		super.paintComponent(g);
	}
}
