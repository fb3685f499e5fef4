/*
 * Paints buttons with a vertical two-colour gradient and a one-pixel frame chosen from the model
 * state, then lets the base class draw text and icon. A UIButton seen in installDefaults is
 * remembered. When it is its root pane's default button, has no painted focus and the root pane
 * lacks a "FocusCP" client property, a double focus-coloured frame keeps it marked without
 * keyboard focus.
 */
package nc.ui.plaf.basic;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

import nc.ui.pub.beans.UIButton;

/**
 * 改变背景：正常时候有渐变色 <br>
 * 焦点丢失后边框显示 <br>
 * 增加键盘焦点后边框一直存在
 */
public class UIButtonUI extends BasicButtonUI {
	/**
	 * Each state has a pair of colours: the first at the top edge, the second at the bottom.
	 */
	private Color normalC1 = new Color(14805735);

	private Color normalC2 = new Color(11320301);

	private Color rollC1 = new Color(15594234);

	private Color rollC2 = new Color(13556213);

	private Color pressC1 = new Color(11320301);

	private Color pressC2 = new Color(14805751);

	private Color noenableC1 = new Color(15987699);

	private Color noenableC2 = new Color(14803425);

	private Color borderC = new Color(2311268);

	private Color noenalbeBC = new Color(10592658);

	private Color focusBC = new Color(193182714);

	/**
	 * Set only when the installed button is a UIButton; createUI returns a new instance each time,
	 * so the field refers to one button.
	 */
	private UIButton button = null;

	public void paint(Graphics g, JComponent c) {
		AbstractButton b = (AbstractButton) c;

		// The gradient covers the whole bounds, so it is drawn only for opaque buttons and before
		// the base paint puts text and icon over it.
		if (b.isOpaque())
			paintBackGround((Graphics2D) g, b);

		super.paint(g, c);

		if (button != null) {
			JRootPane parent = button.getRootPane();
			if (parent != null) {
				Object obj = parent.getClientProperty("FocusCP");

				if (button != null && (!b.isFocusPainted() || !b.hasFocus())
						&& button == parent.getDefaultButton()) {
					if (obj == null)
						paintLostFocus(g, b);
				}
			}
		}
	}

	public static ComponentUI createUI(JComponent c) {
		return new UIButtonUI();
	}

	protected void installDefaults(AbstractButton b) {
		super.installDefaults(b);
		b.setRolloverEnabled(true);
		// The border is removed so the frame drawn by paintBackGround is the only edge.
		b.setBorder(null);
		b.setBorderPainted(false);
		if (b instanceof UIButton)
			button = (UIButton) b;
	}

	/**
	 * Two solid rectangles 1 and 2 pixels in, then a dashed one 3 pixels in; paintLostFocus draws
	 * the same solid pair without the dashes.
	 */
	protected void paintFocus(Graphics g, AbstractButton b, Rectangle viewRect,
			Rectangle textRect, Rectangle iconRect) {
		Color oColor = g.getColor();

		g.setColor(focusBC);
		g.drawRect(1, 1, b.getWidth() - 3, b.getHeight() - 3);
		g.drawRect(2, 2, b.getWidth() - 5, b.getHeight() - 5);

		BasicGraphicsUtils.drawDashedRect(g, 3, 3, b.getWidth() - 6, b
				.getHeight() - 6);
		g.setColor(oColor);
	}

	protected void paintLostFocus(Graphics g, AbstractButton b) {
		Color oColor = g.getColor();

		g.setColor(focusBC);
		g.drawRect(1, 1, b.getWidth() - 3, b.getHeight() - 3);
		g.drawRect(2, 2, b.getWidth() - 5, b.getHeight() - 5);

		g.setColor(oColor);
	}

	private void paintBackGround(Graphics2D g2, AbstractButton b) {
		ButtonModel model = b.getModel();

		Color c1 = null, c2 = null;

		Color bc = borderC;

		// Disabled takes precedence over every other state. Pressed also needs armed, so a held
		// button dragged off shows the rollover or normal colours.
		if (!model.isEnabled()) {
			c1 = noenableC1;
			c2 = noenableC2;
			bc = noenalbeBC;
		} else if (model.isPressed() && model.isArmed()) {
			c1 = pressC1;
			c2 = pressC2;
		} else if (model.isRollover()) {
			c1 = rollC1;
			c2 = rollC2;
		} else {
			c1 = normalC1;
			c2 = normalC2;
		}
		GradientPaint gp = new GradientPaint(0, 0, c1, 0, b.getHeight(), c2);
		Paint oldPaint = g2.getPaint();

		g2.setPaint(gp);
		g2.fillRect(0, 0, b.getWidth(), b.getHeight());

		g2.setColor(bc);
		g2.drawRect(0, 0, b.getWidth() - 1, b.getHeight() - 1);
		// setColor replaced the paint, so restoring the old paint also undoes the frame colour.
		g2.setPaint(oldPaint);

	}

}
