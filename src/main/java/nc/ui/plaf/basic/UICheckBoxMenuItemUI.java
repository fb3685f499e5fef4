package nc.ui.plaf.basic;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicCheckBoxMenuItemUI;

/**
 * UICheckBoxMenuItem 的外观(按类名注册到 UIManager)。
 */
public class UICheckBoxMenuItemUI extends BasicCheckBoxMenuItemUI {

	public static ComponentUI createUI(JComponent c) {
		return new UICheckBoxMenuItemUI();
	}
}
