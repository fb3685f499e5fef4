/*
 * A JSpinner that always installs UISpinnerUI whenever its UI is refreshed, and then makes every
 * arrow button among its direct children paint its border.
 */
package nc.ui.pub.beans;

import java.awt.Component;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.plaf.basic.BasicArrowButton;

import nc.ui.plaf.basic.UISpinnerUI;

public class UISpinner extends JSpinner {
	public UISpinner() {
		super();
	}

	public UISpinner(SpinnerModel model) {
		super(model);
	}

	public void updateUI() {
		// Keeps an existing UISpinnerUI instead of recreating it on each refresh.
		if (!(getUI() instanceof UISpinnerUI)) {
			setUI(new UISpinnerUI());
		}
		invalidate();

		// 确保箭头按钮绘制边框
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof BasicArrowButton) {
				BasicArrowButton button = (BasicArrowButton) comps[i];
				button.setBorderPainted(true);
			}
		}
	}
}
