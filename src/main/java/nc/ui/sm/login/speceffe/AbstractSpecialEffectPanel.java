/*
 * Base for one-shot effect overlays drawn over an image: run, meant for its own thread, sleeps
 * sleeptime milliseconds, calls the subclass's render, and repeats while shouldContinue is true,
 * then detaches the panel from its parent. getSEPanel turns a stored effect id into a concrete
 * panel.
 */
package nc.ui.sm.login.speceffe;

import java.awt.Container;
import java.awt.Image;
import java.util.Random;

import javax.swing.JPanel;

import nc.ui.sm.clientsetup.ClientSetupCache;

/**
 * 特效面板基类
 * 
 */
public abstract class AbstractSpecialEffectPanel extends JPanel implements
		Runnable, SpecialEffectConstant {
	private static Random rand = new Random();
	//原图
	protected Image srcImg = null;
	//休眠时间
	protected long sleeptime = 100; //ms
	protected int w = -1;
	protected int h = -1;

	public AbstractSpecialEffectPanel(Image img) {
		if (img == null)
			throw new RuntimeException("img cant be null.");
		this.srcImg = img;
		initialize();
	}

	public static int getSEID() {
		return ClientSetupCache.getCurrentClientSetup().getInt(
				SpecialEffectConstant.SEIDCACHEKEY, SpecialEffectConstant.SE_NOSPECEFFE);
	}

	/**
	 * 根据特效id生成对应的panel
	 * 
	 * @param idSE
	 *            特效id
	 * @param img
	 *            图片
	 * @return
	 */
	public static AbstractSpecialEffectPanel getSEPanel(int idSE, Image img) {
		switch (idSE) {
		case SE_RANDOM:
			//随机
			int i = Math.abs(rand.nextInt() % seRandomIDs.length);
			return getSEPanel(seRandomIDs[i], img);
		case SE_GRADIENTFADEOUT:
			//渐隐
			return new GradientFadeoutPanel(img);
		case SE_BOOKFLIP:
			//动态书页
			return new BookFlipPanel(img);
		default:
			// Any other id, including SE_NOSPECEFFE, yields null.
			return null;
		}
	}

	private void initialize() {
		setOpaque(false);
		w = srcImg.getWidth(this);
		h = srcImg.getHeight(this);
		setSize(w, h);
		setLocation(0, 0);
	}

	public void run() {
		while (shouldContinue()) {
			try {
				Thread.sleep(sleeptime);
				render();
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
		// The effect cleans up after itself, so callers need not remove the panel once it
		// finishes.
		repaint();
		Container parent = getParent();
		if (parent != null){
			parent.remove(this);
			parent.repaint();
		}
	}

	/**
	 * 渲染时调用
	 */
	public abstract void render();

	/**
	 * 当该方法返回false则结束一个特效。
	 * 
	 * @return
	 */
	public abstract boolean shouldContinue();

}
