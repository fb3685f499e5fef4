/*
 * A component that listens to a file chooser. Each time the selected file changes, it loads that
 * file at full size as an icon and repaints it centered.
 */
package nc.ui.sm.cmenu;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * 文件选择框旁的图片预览：显示当前选中的图片文件。
 */
public class ImagePreview extends JComponent implements PropertyChangeListener {

	private ImageIcon thumbnail = null;

	public ImagePreview(JFileChooser fc) {
		setPreferredSize(new Dimension(100, 50));
		fc.addPropertyChangeListener(this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
			File file = (File) e.getNewValue();
			// Deselecting a file clears the preview.
			thumbnail = file == null ? null : new ImageIcon(file.getPath());
			repaint();
		}
	}

	protected void paintComponent(Graphics g) {
		if (thumbnail != null) {
			// Example: a 100x50 area with a 40x20 image gives x = 30, y = 15. An image wider than
			// the area gives a negative x, which is clamped to 0 so its left edge shows.
			int x = (getWidth() - thumbnail.getIconWidth()) / 2;
			int y = (getHeight() - thumbnail.getIconHeight()) / 2;
			thumbnail.paintIcon(this, g, Math.max(x, 0), Math.max(y, 0));
		}
	}
}
