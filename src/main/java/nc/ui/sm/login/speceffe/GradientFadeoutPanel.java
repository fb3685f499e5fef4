/*
 * Fades the image out by drawing it with an alpha that render lowers by 0.05 per tick, about 20
 * ticks; Math.max keeps float drift below zero out of AlphaComposite, which rejects values outside
 * 0..1.
 */
package nc.ui.sm.login.speceffe;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

/**
 * 渐隐效果面板
 * 
 */
public class GradientFadeoutPanel extends AbstractSpecialEffectPanel {

	private float alpha = 1;

	public GradientFadeoutPanel(Image img) {
		super(img);
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;

		Composite oComp = g2.getComposite();
		Composite nComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
				Math.max(alpha, 0));
		g2.setComposite(nComp);
		g2.drawImage(srcImg, 0, 0, this);
		g2.setComposite(oComp);
	}

	public void render() {
		alpha -= 0.05f;
		repaint();
	}

	public boolean shouldContinue() {
		return alpha > 0;
	}

}
