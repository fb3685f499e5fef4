/*
 * Gives a spinner's two step buttons an icon-only look. Each button is a borderless JButton from
 * createArrowButton, wired up by the base class's listener installer, then given four shared icons
 * for its normal, rollover, pressed and disabled states, fetched once from Style by key.
 */
package nc.ui.plaf.basic;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicSpinnerUI;

import nc.ui.pub.style.Style;

public class UISpinnerUI extends BasicSpinnerUI {
	/**
	 * 向上箭头图标
	 */
	public static Icon upBtnIcon_Normal = Style.getImage("spinner.up");

	/**
	 * 鼠标经过时的向上箭头图标
	 */
	public static Icon upBtnIcon_Accross = Style.getImage("spinner.upaccross");

	/**
	 * 按下向上箭头图标
	 */
	public static Icon upBtnIcon_Down = Style.getImage("spinner.updown");

	/**
	 * 不能使用的向上箭头图标
	 */
	public static Icon upBtnIcon_Unable = Style.getImage("spinner.upunable");

	/**
	 * 向下箭头图标
	 */
	public static Icon downBtnIcon_Normal = Style.getImage("spinner.down");

	/**
	 * 鼠标经过时的向下箭头图标
	 */
	public static Icon downBtnIcon_Accross = Style.getImage("spinner.downaccross");

	/**
	 * 按下向下箭头图标
	 */
	public static Icon downBtnIcon_Down = Style.getImage("spinner.downdown");

	/**
	 * 不能使用的向下箭头图标
	 */
	public static Icon downBtnIcon_Unable = Style.getImage("spinner.downunable");

	/**
	 * 创建向上箭头按钮
	 */
	protected Component createNextButton() {
		Component c = createArrowButton(SwingConstants.SOUTH);
		// installNextButtonListeners makes this the button that steps the value forward. The cast
		// below holds because createArrowButton always returns a JButton.
		installNextButtonListeners(c);
		JButton button = (JButton) c;
		button.setIcon(upBtnIcon_Normal);
		button.setRolloverIcon(upBtnIcon_Accross);
		button.setPressedIcon(upBtnIcon_Down);
		button.setDisabledIcon(upBtnIcon_Unable);
		return button;
	}
    
	
	/**
	 * 创建向下箭头按钮
	 */
	protected Component createPreviousButton() {
		Component c = createArrowButton(SwingConstants.NORTH);
		// Mirrors createNextButton, except that the base class listeners make this button step the
		// value back, and it gets the down icons.
		installPreviousButtonListeners(c);
		JButton button = (JButton) c;
		
		button.setIcon(downBtnIcon_Normal);
		button.setRolloverIcon(downBtnIcon_Accross);
		button.setPressedIcon(downBtnIcon_Down);
		button.setDisabledIcon(downBtnIcon_Unable);

		
		return button;
	}
	

	private Component createArrowButton(int direction) {
		JButton b = new JButton();
		// Removes the look-and-feel border, so the icons set by the two callers make up the
		// button's appearance.
		b.setBorder(null);
		return b; 	
	}

}
