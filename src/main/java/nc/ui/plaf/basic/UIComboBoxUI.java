package nc.ui.plaf.basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

/**
 * UIComboBox 的外观：箭头按钮是带三角图标的普通按钮(外观由 ComboboxButtonUI 提供)，并公开弹出列表。
 */
public class UIComboBoxUI extends BasicComboBoxUI {

	/**
	 * 向下的三角。
	 */
	private static class ArrowIcon implements Icon {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			Color old = g.getColor();
			g.setColor(c.isEnabled() ? Color.black : Color.gray);
			for (int i = 0; i < 4; i++)
				g.drawLine(x + i, y + i, x + 6 - i, y + i);
			g.setColor(old);
		}

		public int getIconWidth() {
			return 7;
		}

		public int getIconHeight() {
			return 4;
		}
	}

	public UIComboBoxUI() {
		super();
	}

	public static ComponentUI createUI(JComponent c) {
		return new UIComboBoxUI();
	}

	protected JButton createArrowButton() {
		JButton button = new JButton(new ArrowIcon());
		button.setName("ComboBox.arrowButton");
		button.setFocusable(false);
		return button;
	}

	/**
	 * 返回下拉框的弹出列表。
	 */
	public ComboPopup getPopup() {
		return popup;
	}
}
