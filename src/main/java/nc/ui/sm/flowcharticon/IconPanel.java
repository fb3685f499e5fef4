package nc.ui.sm.flowcharticon;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;

import javax.swing.ImageIcon;

import nc.ui.pub.beans.UIPanel;

/**
 * 显示图标的面板。
 */
public class IconPanel extends UIPanel {
	private ImageIcon m_ImageIcon = null;

	/**
	 * IconPanel 构造子注解。
	 */
	public IconPanel() {
		super();
	}

	/**
	 * IconPanel 构造子注解。
	 * 
	 * @param layout
	 *            java.awt.LayoutManager
	 */
	public IconPanel(LayoutManager layout) {
		super(layout);
	}

	/**
	 * IconPanel 构造子注解。
	 * 
	 * @param layout
	 *            java.awt.LayoutManager
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public IconPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	/**
	 * IconPanel 构造子注解。
	 * 
	 * @param isDoubleBuffered
	 *            boolean
	 */
	public IconPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	/**
	 * 返回 ImageIcon 特性值。
	 * 
	 * @return javax.swing.ImageIcon
	 */
	public ImageIcon getImageIcon() {
		return m_ImageIcon;
	}

	/**
	 * paintComponent 方法注解。
	 * 
	 * @param g
	 *            java.awt.Graphics
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (getImageIcon() != null) {
			// Drawn 2 pixels in from the top-left corner; nothing is drawn while no icon is set.
			getImageIcon().paintIcon(this, g, 2, 2);
		}

	}

	/**
	 * 设置 ImageIcon 特性值。
	 * 
	 * @param newImageIcon
	 *            javax.swing.ImageIcon
	 */
	public void setImageIcon(ImageIcon newImageIcon) {
		// newImageIcon must not be null. The preferred size follows the image, so a large image
		// makes the enclosing scroll pane scroll.
		m_ImageIcon = newImageIcon;
		setPreferredSize(new Dimension(m_ImageIcon.getIconWidth(),
				m_ImageIcon.getIconHeight()));
		repaint();
	}

}
