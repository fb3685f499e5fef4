/*
 * Borderless window that shows a banner image, sized to the image plus five pixels and drawn by
 * hand. repaintOnce centers it on the screen, fills and outlines its area through getGraphics and
 * paints the icon at offset 2,2. The image is loaded once through the class loader and cached. A
 * window-closing event on this window disposes it.
 */
package nc.servlet.call;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JWindow;

import nc.bs.logging.Logger;

/**
 * NC 远程调用后重绘用的窗口.
 */
public class ProcessWindow extends JWindow {
	/**
	 * Only windowClosing acts, and only for events whose source is this window.
	 */
	class IvjEventHandler implements WindowListener {
		public void windowActivated(WindowEvent e) {
		};

		public void windowClosed(WindowEvent e) {
		};

		public void windowClosing(WindowEvent e) {
			if (e.getSource() == ProcessWindow.this)
				connEtoC1(e);
		};

		public void windowDeactivated(WindowEvent e) {
		};

		public void windowDeiconified(WindowEvent e) {
		};

		public void windowIconified(WindowEvent e) {
		};

		public void windowOpened(WindowEvent e) {
		};
	}

	IvjEventHandler ivjEventHandler = new IvjEventHandler();

	private JPanel ivjJWindowContentPane = null;

	private JButton ivjBnImage = null;

	MyImageIcon mii = null;

	public ProcessWindow() {
		super();
		initialize();
	}

	public ProcessWindow(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * 事件处理
	 */
	private void connEtoC1(WindowEvent arg1) {
		try {
			dispose();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	private ImageIcon getImageIcon() {
		// Loads lazily and caches in mii, so the two size calls in initialize and every
		// repaintOnce share one icon.
		if (mii == null) {
			Logger.debug("CLASS LOADER:" + getClass().getClassLoader());
			java.net.URL url = getClass()
					.getClassLoader()
					.getResource("images/v5control/banner.gif");
			
			Logger.debug("URL:" + url);
			
			mii = new MyImageIcon(url);
		}

		return mii;
	}

	/**
	 * 使本类支持异常封装的插入方法。
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	/**
	 * 设置连接
	 */
	private void initConnections() throws java.lang.Exception {
		addWindowListener(ivjEventHandler);
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			setName("ProcessWindow");
			// The five extra pixels leave room for the one-pixel outline and the icon drawn at
			// 2,2; for a 300x60 image the window is 305x65.
			setSize(getImageIcon().getIconWidth() + 5,
					getImageIcon().getIconHeight() + 5);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	public void repaintOnce() {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension d1 = getSize();
		// Integer centering: on a 1024x768 screen a 305x65 window is placed at 359,351.
		setLocation((d.width - d1.width) / 2, (d.height - d1.height) / 2);

		Graphics g = getGraphics();
		setForeground(Color.white);
		// getGraphics is used directly, so the window must be displayable first; FrasherThread
		// shows it before each call.
		g.fillRect(0, 0, d1.width, d1.height);

		setForeground(Color.black);
		g.drawLine(0, 0, d1.width - 1, 0);
		g.drawLine(d1.width - 1, 0, d1.width - 1, d1.height - 1);
		g.drawLine(d1.width - 1, d1.height - 1, 0, d1.height - 1);
		g.drawLine(0, d1.height - 1, 0, 0);
		
		setForeground(Color.white);
		
		getImageIcon().paintIcon(this, getGraphics(), 2, 2);
	}
}
