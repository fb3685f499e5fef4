/*
 * A button UI shared by all combo-box arrow buttons. When the button is opaque, it fills the
 * background before painting, choosing white or the button's own background by the "ISEDITABLE"
 * client property, and darkens the fill while pressed.
 */
package nc.ui.pub.beans;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * 下拉框箭头按钮的共享外观：按钮客户属性 "ISEDITABLE" 为真(可编辑下拉框)时底色为白色。
 */
public class ComboboxButtonUI extends BasicButtonUI {

	/**
	 * A single instance serves every button because the UI keeps no per-button state.
	 */
	private static final ComboboxButtonUI instance = new ComboboxButtonUI();

	public static ComboboxButtonUI getInstance() {
		return instance;
	}

	public void update(Graphics g, JComponent c) {
		if (c.isOpaque()) {
			Object editable = c.getClientProperty("ISEDITABLE");
			// Only a Boolean true selects white; a missing or non-Boolean property falls back to
			// the button's background.
			g.setColor(Boolean.TRUE.equals(editable) ? Color.white : c.getBackground());
			g.fillRect(0, 0, c.getWidth(), c.getHeight());
		}
		// The fill comes first, so paint draws the arrow over it.
		paint(g, c);
	}

	protected void paintButtonPressed(Graphics g, AbstractButton b) {
		// The pressed state repaints the whole button in a darker shade of its background.
		g.setColor(b.getBackground().darker());
		g.fillRect(0, 0, b.getWidth(), b.getHeight());
	}
}
