/*
 * Animates a page turn over the image: a diagonal fold line x + y = l sweeps out from the top-left
 * corner, pixels it has passed become transparent, and pixels near it are shifted to look curled.
 * init copies the image pixels into an original and a working buffer and replaces srcImg with an
 * animated image over the working buffer, so each render only edits that buffer and publishes the
 * change.
 */
package nc.ui.sm.login.speceffe;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

public class BookFlipPanel extends AbstractSpecialEffectPanel {
	private int[] pixels = null;
	private int[] bakPixels = null;
	private MemoryImageSource mis = null;

	//sqrt(2)
	private double gh2 = 0;
	private int l = 0;
	private int r = 0;

	/**
	 * Half-sine table: entries 0..499 hold sin(π·i/1000) and the rest mirror them; sp scales an
	 * angle in 0..π to an index.
	 */
	double[] sinv = new double[1000];

	private double round = 0;
	private double gh2Round = 0;
	private double m = 0; //x和y加上m后正好构成第一象限的角平分线的对称线

	//scale from an angle to an index into sinv
	private double sp = 0;
	private boolean stop = false;

	/** l > count则退出 **/
	private int count = 0;
    private int speed = 0;
	public BookFlipPanel(Image img) {
		super(img);
		init();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (srcImg != null)
		    g.drawImage(srcImg, 0, 0, w, h, this);
	}

	/**
	 * init 初始化sinv;
	 */
	private void init() {
		int k = sinv.length / 2;
		for (int i = 0; i < k; i++) {
			sinv[i] = Math.sin(Math.PI * i / sinv.length);
			sinv[sinv.length - i - 1] = sinv[i];
		}
		this.r = 150;
		this.gh2 = Math.sqrt(2); 
		m = r * Math.PI / gh2;
		this.stop = false;
		sp = sinv.length / Math.PI;
		sleeptime = 20;
		this.speed = 50;
		// With r = 150 the fold travels until l passes w + h + 300; for a 400 by 300 image that is
		// 1000. m ≈ 333.2 and gh2Round ≈ 666.4 feed convertPoint.
		this.count =  w + h + 2 * r;
		this.round = r * Math.PI;
		this.gh2Round = gh2 * round;

		pixels = new int[w * h];
		bakPixels = new int[w * h];

		PixelGrabber pg = new PixelGrabber(srcImg, 0, 0, w, h, pixels, 0, w);
		try {
			pg.grabPixels();
			System.arraycopy(pixels, 0, bakPixels, 0, pixels.length);
			mis = new MemoryImageSource(w, h, ColorModel.getRGBdefault(),
					bakPixels, 0, w);
			mis.setAnimated(true);
			mis.setFullBufferUpdates(false);
			this.srcImg = Toolkit.getDefaultToolkit().createImage(mis);
		} catch (InterruptedException e) {
			// A failed grab sets stop, so run ends without ever calling render against the unset
			// image source.
			stop = true;
			e.printStackTrace();
		}
	}

	public void render() {
        // Once l passes the smaller side, speed grows by 5 each tick: for a 400 by 300 image, l
        // goes 50, 100, ... 300, 350, then 405, 465.
        if(l > Math.min(w, h)){
            speed += 5;
        }
		l += speed;
		if (l <= count) {
			double ddd = l - r / gh2;
			System.arraycopy(pixels, 0, bakPixels, 0, pixels.length);
			//先把位面贴过去
			for (int i = l; i >= 0; i--) {
				//向矩形X轴和Y轴做垂线所得到的位面
                int n = Math.min(i, w);
				Point p = convertPoint(n, i - n);
				for (int j = n; j >= 0; j--) {
					int x = j;
					int y = i - j;
					int index = y * w + x;
					if (index < pixels.length) {
						int ii = x + p.x - n;
						int jj = y + p.y - i + n;
						int index1 = jj * w + ii;
						if (index1 < pixels.length && jj < h && ii < w)
							bakPixels[index1] = bakPixels[index];
						if ((x + y) < ddd)
                            bakPixels[index] = bakPixels[index] & 0xffffff;
					}
				}
			}
			mis.newPixels(0, 0, l, l);
		} else
			stop = true;
	}

	private Point convertPoint(int x, int y) {
		Point np = new Point();
		if ((x + y) < l - gh2Round) {
			//转换x和y轴的垂线，获得矩形面
			np.x = (int) (l - y - m);
			np.y = (int) (l - x - m);
		} else {
			//处理扇形面
			double d = (l - x - y) / gh2;
			double a = d / r;
			double m = 0; //X轴上的副翻页
			int index = (int) (a * sp);
			double sin = sinv[index];
			m = (d - r * sin) / gh2;

			np.x = (int) (x + m);
			np.y = (int) (y + m);
		}
		return np;
	}

	public boolean shouldContinue() {
		return !stop;
	}
}
