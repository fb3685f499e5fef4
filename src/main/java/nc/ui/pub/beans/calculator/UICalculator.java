/*
 * Calculator dialog. Twenty on-screen keys and window-wide keystrokes all feed press(), which
 * updates the display text, the stored operand, the pending operator and the startNew flag. Binary
 * operators evaluate left to right with no precedence, because pressing an operator first runs
 * calculate() on any pending operation. OK completes a pending operation before closing, so
 * processCheck and getResultData are read after the dialog closes.
 */
package nc.ui.pub.beans.calculator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;

/**
 * 计算器对话框：四则运算，"确定"关闭后 processCheck() 为真，getResultData() 为计算结果。
 */
public class UICalculator extends UIDialog implements ActionListener {

	private JTextField display = new JTextField("0");

	/** 已输入的左操作数 */
	private double operand = 0;

	/** 待执行的运算符，null 表示没有 */
	private String operator = null;

	/** 下一个数字键开始输入新数 */
	private boolean startNew = true;

	public UICalculator(Container parent) {
		super(parent);
		initialize();
	}

	public UICalculator(Container parent, double initValue) {
		this(parent);
		// format strips trailing zeros, so 12.50 shows as 12.5. startNew stays true, so the first
		// digit typed replaces this value.
		display.setText(format(initValue));
	}

	private void initialize() {
		setName("UICalculator");
		setTitle("Calculator");
		setResizable(false);
		display.setEditable(false);
		display.setHorizontalAlignment(SwingConstants.RIGHT);

		JPanel keys = new JPanel(new GridLayout(5, 4, 2, 2));
		// The labels fill the 5 by 4 grid row by row, and each label is also the action command
		// that press() dispatches on.
		String[] labels = { "C", "<-", "/", "*", "7", "8", "9", "-", "4", "5", "6", "+", "1", "2",
				"3", "=", "0", ".", "+/-", "%" };
		for (int i = 0; i < labels.length; i++) {
			UIButton b = new UIButton();
			b.setText(labels[i]);
			b.setActionCommand(labels[i]);
			b.addActionListener(this);
			b.setFocusable(false);
			keys.add(b);
		}

		JPanel buttons = createOKCancelPanel(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOK();
			}
		});

		JPanel content = new JPanel(new BorderLayout(4, 4));
		content.add(display, BorderLayout.NORTH);
		content.add(keys, BorderLayout.CENTER);
		content.add(buttons, BorderLayout.SOUTH);
		setContentPane(content);

		// 键盘输入：数字、运算符、回车(确定)、Esc(取消)、退格
		String typed = "0123456789.+-*/=%";
		for (int i = 0; i < typed.length(); i++) {
			final String key = String.valueOf(typed.charAt(i));
			// getKeyStroke(char) matches key-typed events, so characters such as * and + work
			// whichever physical key produces them.
			bindKey(KeyStroke.getKeyStroke(typed.charAt(i)), key, new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					press(key);
				}
			});
		}
		// Reuses the "<-" name, so actionPerformed receives the same command as the on-screen key.
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, 0), "<-", this);
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ok", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOK();
			}
		});
		bindKey(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				closeCancel();
			}
		});
		pack();
	}

	/**
	 * Window-wide binding. The listener receives a new event whose action command is the binding
	 * name, which is how press() gets the key text. A later call with the same name replaces the
	 * earlier action.
	 */
	private void bindKey(KeyStroke ks, final String name, final ActionListener l) {
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(ks, name);
		getRootPane().getActionMap().put(name, new javax.swing.AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				l.actionPerformed(new ActionEvent(e.getSource(), e.getID(), name));
			}
		});
	}

	public void actionPerformed(ActionEvent e) {
		press(e.getActionCommand());
	}

	/**
	 * 处理一个键：数字、小数点、运算符、等号、清除、退格、正负号、百分号。
	 */
	public void press(String key) {
		String text = display.getText();
		// For example, from display 0 the keys 5, 0, . and 2 show "5", "50", "50." and "50.2"; a
		// second "." is ignored while the number already has one.
		if (key.length() == 1 && (Character.isDigit(key.charAt(0)) || key.equals("."))) {
			if (startNew) {
				// The first key of a new number replaces the display, and a leading "." becomes
				// "0.".
				text = key.equals(".") ? "0." : key;
				startNew = false;
			} else if (!(key.equals(".") && text.indexOf('.') >= 0)) {
				text = text.equals("0") && !key.equals(".") ? key : text + key;
			}
			display.setText(text);
		} else if (key.equals("C")) {
			operand = 0;
			operator = null;
			startNew = true;
			display.setText("0");
		} else if (key.equals("<-")) {
			if (!startNew) {
				// Backspace only edits a number being typed and does nothing after a result or an
				// operator. Deleting the last character leaves "0".
				text = text.length() > 1 ? text.substring(0, text.length() - 1) : "0";
				display.setText(text);
			}
		} else if (key.equals("+/-")) {
			// startNew is unchanged, so further digits append to the negated text, for example
			// "-5" then 3 gives "-53".
			display.setText(format(-getDisplayValue()));
		} else if (key.equals("%")) {
			// For example, 50 % shows 0.5, and the next digit starts a new number.
			display.setText(format(getDisplayValue() / 100));
			startNew = true;
		} else if (key.equals("=")) {
			calculate();
			// Clearing the operator means a second "=" only re-displays the same value rather than
			// repeating the last operation.
			operator = null;
		} else {
			// + - * /
			if (!startNew || operator == null)
				calculate();
			operator = key;
			operand = getDisplayValue();
			startNew = true;
		}
	}

	/**
	 * 用待执行的运算符计算左操作数与显示值，结果显示出来。
	 */
	private void calculate() {
		// With no operator, the display value simply becomes the operand. For example, operand 7
		// with "/" and display 2 gives 3.5; dividing by zero gives Infinity or NaN.
		double value = getDisplayValue();
		if (operator != null) {
			if (operator.equals("+"))
				value = operand + value;
			else if (operator.equals("-"))
				value = operand - value;
			else if (operator.equals("*"))
				value = operand * value;
			else if (operator.equals("/"))
				value = operand / value;
		}
		operand = value;
		display.setText(format(value));
		startNew = true;
	}

	private double getDisplayValue() {
		try {
			return Double.parseDouble(display.getText());
		} catch (NumberFormatException e) {
			// Unparseable text, such as "-" left after backspacing "-5", reads as 0.
			return 0;
		}
	}

	private static String format(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return String.valueOf(value);
		// String.valueOf gives the shortest decimal for the double, and the BigDecimal steps drop
		// ".0" and avoid exponent form. For example, 1.0E10 shows as 10000000000.
		return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
	}

	private void onOK() {
		// Finishes a pending operation, so OK after "2 + 3" leaves 5 as the result.
		if (operator != null)
			calculate();
		operator = null;
		closeOK();
	}

	/**
	 * 是否按"确定"关闭。
	 */
	public boolean processCheck() {
		return getResult() == ID_OK;
	}

	/**
	 * 计算结果(显示值)。
	 */
	public double getResultData() {
		// Re-parses the display, so after Cancel it still returns whatever value was shown.
		return getDisplayValue();
	}
}
