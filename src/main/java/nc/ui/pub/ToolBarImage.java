/*
 * Supplies toolbar icons through one shared instance. A code is first mapped to a file name by
 * toolbar/icon/maptable.properties, which is loaded once; codes missing from that file fall back
 * to the code itself. The name then becomes a classpath path under toolbar/icon/, with .gif added
 * when no known image extension is present. loadImageFromFile fills a path-keyed cache that
 * getImgFromCache only reads, and the two helpers create a text-only button image or a gray,
 * half-transparent copy of an image.
 */
package nc.ui.pub;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import nc.vo.ml.translator.UTFProperties;

public class ToolBarImage {
	private JPanel com = new JPanel();
	private class MyGrayFilter extends RGBImageFilter {
        /**
         * Turns each pixel gray by summing the three channels and dividing by 5, which also
         * darkens it. For example, 0xFF906030 gives (144+96+48)/5 = 57, so the result is
         * 0x77393939.
         */
        public int filterRGB(int x, int y, int rgb) {
            int alpha = (rgb >> 24) & 0xff;
            int red   = (rgb >> 16) & 0xff;
            int green = (rgb >>  8) & 0xff;
            int blue  = (rgb      ) & 0xff;

            int gray = (red + green + blue) / 5;
            // 非透明像素统一使用半透明的alpha
            alpha = (alpha == 0) ? 0 : 0x77000000;
            return alpha | (gray << 16) | (gray << 8) | (gray << 0);
        }
    }
	/**
	 * The instance is created lazily under the class lock, but the cache and the property map
	 * inside it are filled with no locking.
	 */
	private static ToolBarImage instance = null;
	private HashMap hm_ImgCache = null;
	private UTFProperties codeToFileNameMap = null;
	private static final String configFile = "toolbar/icon/maptable.properties";
	private ToolBarImage() {
	}

	public  static ToolBarImage getInstance() {
		synchronized (ToolBarImage.class) {
			if(instance == null){
				instance = new ToolBarImage();
			}
		}
		return instance;
	}
	
	
	/**
	 * 从Cache取得图片
	 * @param code
	 * @return
	 */
	protected Image getImgFromCache(String code){
		String iconFilePath = getIconFilePath(code);
		// Returns null both for paths that have not been loaded yet and for paths recorded as
		// missing.
		Image img = (Image) getHm_ImgCache().get(iconFilePath);
		return img;
	}


	/**
	 * 根据code,获取iconFilePath
	 * @param code
	 * @return
	 */
	private String getIconFilePath(String code){
		// Codes not present in the property file are used as file names directly.
		String iconFileName = getCodeToFileNameMap().getProperty(code, code);
		// The extension check ignores case, so "Open.PNG" is kept as it is, while "save" becomes
		// toolbar/icon/save.gif.
		if(!(iconFileName.toLowerCase().endsWith(".jpeg"))&&
				!(iconFileName.toLowerCase().endsWith(".jpg"))&&
				!(iconFileName.toLowerCase().endsWith(".gif"))&&
				!(iconFileName.toLowerCase().endsWith(".png"))){
			iconFileName = iconFileName +  ".gif";
		}
		String iconFilePath = "toolbar/icon/"+ iconFileName;
		return iconFilePath;
	}

	/**
	 * 从文件获取图标
	 * @param code，图片在properties中的code
	 * @return
	 */
	protected Image loadImageFromFile(String code) {
		String iconFilePath = getIconFilePath(code);
		Image img = (Image) getHm_ImgCache().get(iconFilePath);
		if(img == null) {
			// A missing resource is stored as a null entry, and containsKey then stops later calls
			// from searching the classpath for it again.
			if( !getHm_ImgCache().containsKey(iconFilePath) ){
				URL url = getClass().getClassLoader().getResource(iconFilePath);
				if(url != null){
					img =  Toolkit.getDefaultToolkit().getImage(url);
					getHm_ImgCache().put(iconFilePath, img);
				}else{
					getHm_ImgCache().put(iconFilePath,null);
				}
			}
		}
		return img;
	}

	private JButton btn = new JButton();
	/**
	 * The font metrics come from a plain JButton, so default images match the default button font.
	 */
	private Font font = btn.getFont();
	private FontMetrics fm = btn.getFontMetrics(font);


	/**
	 *  生成以名称为文字的默认按钮图片
	 *  <p>
	 *
	 *  @param  name 名称
	 *  @return Image 图片
	 */
	protected Image createDefaultImg(String name) {
		// The image width equals the text width; an empty name gives a width of 0, which
		// BufferedImage rejects with an exception.
		int imgW = SwingUtilities.computeStringWidth(fm, name);
		int imgH = 20;

		BufferedImage img = new BufferedImage(imgW, imgH, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g2 = img.createGraphics();
		g2.setBackground(Color.gray);

		Color c = new Color(0xb6cadf);
		RoundRectangle2D rect = new RoundRectangle2D.Double(0, 0, imgW, imgH, 4, 4);
		GradientPaint gp = new GradientPaint(0, 0, c.brighter(), 0, imgH, c.darker());

		g2.setPaint(gp);
		g2.fill(rect);

		// 按钮文字
		g2.setColor(Color.white);
		// The white text drawn one pixel lower and to the right, then the dark text on top, gives
		// an embossed look.
		g2.drawString(name, 1, 16);
		g2.setColor(Color.gray.darker());
		g2.drawString(name, 0, 15);

		g2.dispose();
		return img;
	}


	/**
	 *  生成灰化的不可用图片
	 *  <p>
	 *
	 *  @param  i 图片
	 *  @return Image 图片
	 */
	protected Image createDisabledImage(Image i) {
		MyGrayFilter filter = new MyGrayFilter();
        ImageProducer prod = new FilteredImageSource(i.getSource(), filter);
        Image grayImage = Toolkit.getDefaultToolkit().createImage(prod);
        return grayImage;
    }
	
	/**
	 * 得到code与图片文件名的映射关系
	 * @return
	 */
	private UTFProperties getCodeToFileNameMap() {
		// The map is loaded only once: if the file is missing, or loading fails partway, the empty
		// or partial map is kept and no retry is made.
		if (codeToFileNameMap == null) {
			InputStream is = getClass().getClassLoader().getResourceAsStream(configFile);
			codeToFileNameMap = new UTFProperties(null);
			if (is != null) {
				try {
					codeToFileNameMap.load(is);
				} catch (IOException ie) {
					ie.printStackTrace();
				} finally {
					try {
						if(is !=null){
							is.close();
						}
					} catch (IOException e) {
						//do nothing
					}
				}
			}else{
				System.out.println("节点菜单与工具条图片映射文件没有找到。" + configFile);
			}
		}
		return codeToFileNameMap;
	}

	private HashMap getHm_ImgCache(){
		if(hm_ImgCache == null ){
			hm_ImgCache = new HashMap();
		}
		return hm_ImgCache;
	}
}
