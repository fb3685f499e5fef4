/*
 * Drives UITextField with key events dispatched on the event thread and checks its text
 * afterwards. focused() shows the field in a frame that the @After method disposes, and waits for
 * focus because the field reacts to gaining it. whenShown starts a daemon thread that polls for a
 * dialog and acts on it. This is needed because F8 and F9 open modal windows, and press() returns
 * only after they close.
 */
package nc.ui.pub.beans;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import nc.ui.pub.beans.calculator.UICalculator;
import nc.ui.pub.beans.calendar.UICalendar;

import org.junit.After;
import org.junit.Test;

public class UITextFieldTest {

	/**
	 * Callback for whenShown, run on the event thread with the window that was found.
	 */
	interface WindowAction {
		void run(Window w);
	}

	/** Delivers a key event to the field on the event thread, as the keyboard does. */
	static void key(final UITextField tf, final int id, final int code, final char c) throws Exception {
		// invokeAndWait returns only after the field has handled the key, so the next key or
		// assertion sees its effect.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tf.dispatchEvent(new KeyEvent(tf, id, System.currentTimeMillis(), 0, code, c));
			}
		});
	}

	/**
	 * Each character arrives as KEY_TYPED only, with no press or release around it.
	 */
	static void type(UITextField tf, String chars) throws Exception {
		for (char c : chars.toCharArray())
			key(tf, KeyEvent.KEY_TYPED, KeyEvent.VK_UNDEFINED, c);
	}

	/**
	 * A press with no character, as function keys produce.
	 */
	static void press(UITextField tf, int keyCode) throws Exception {
		key(tf, KeyEvent.KEY_PRESSED, keyCode, KeyEvent.CHAR_UNDEFINED);
	}

	/** Acts on the first shown window of the type, on the event thread, once it appears. */
	static void whenShown(final Class<? extends Window> type, final WindowAction action) {
		Thread t = new Thread() {
			public void run() {
				// Polls up to 200 times at 50 ms, about 10 seconds, and then gives up without
				// acting.
				for (int i = 0; i < 200; i++) {
					for (final Window w : Window.getWindows()) {
						if (type.isInstance(w) && w.isShowing()) {
							// The action runs later on the event thread; a modal dialog's own
							// event loop still dispatches it.
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									action.run(w);
								}
							});
							// Acts on one window only, then the thread ends.
							return;
						}
					}
					try {
						Thread.sleep(50);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		// A daemon thread, so a poll that is still running does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	private JFrame frame;

	/** Shows the field in a frame and waits until it holds the keyboard focus. */
	UITextField focused(UITextField tf) throws InterruptedException {
		frame = new JFrame();
		frame.getContentPane().add(tf);
		frame.pack();
		frame.setVisible(true);
		tf.requestFocus();
		// Waits up to 60 times 50 ms, about 3 seconds, and returns even if focus never arrived.
		for (int i = 0; i < 60 && !tf.isFocusOwner(); i++)
			Thread.sleep(50);
		return tf;
	}

	@After
	public void closeFrame() {
		if (frame != null)
			frame.dispose();
	}

	@Test
	public void integerFieldKeepsItsTextAndTakesOnlyDigits() throws Exception {
		UITextField tf = new UITextField("1", 10);
		// The type is set after the constructor's text, yet the text 1 stays.
		tf.setTextType("TextInt");
		assertEquals("1", tf.getText());
		type(focused(tf), "2a3"); // focus selects all, so typing replaces the text
		// The a is dropped, so the integer type filters out typed non-digits.
		assertEquals("23", tf.getText());
	}

	@Test
	public void f8OpensTheCalendarAndFillsTheDate() throws Exception {
		UITextField tf = focused(new UITextField(10));
		// TextDate makes F8 open the calendar; its UIButton2 is the OK button, and the assertion
		// expects today's date from it.
		tf.setTextType("TextDate");
		whenShown(UICalendar.class, new WindowAction() {
			public void run(Window w) {
				((UICalendar) w).getUIButton2().doClick();
			}
		});
		press(tf, KeyEvent.VK_F8);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), tf.getText());
	}

	@Test
	public void f9ComputesASumWithTheCalculator() throws Exception {
		UITextField tf = focused(new UITextField(10));
		tf.setTextType("TextDbl");
		// Two decimals, so the calculator's 5 is shown as 5.00.
		tf.setNumPoint(2);
		// The 2 typed here becomes the calculator's first operand: 2 + 3 = 5.
		type(tf, "2");
		whenShown(UICalculator.class, new WindowAction() {
			public void run(Window w) {
				UICalculator calc = (UICalculator) w;
				calc.press("+");
				calc.press("3");
				calc.press("=");
				calc.closeOK();
			}
		});
		press(tf, KeyEvent.VK_F9);
		assertEquals("5.00", tf.getText());
	}

	@Test
	public void formattedNumberFieldReturnsTheTypedValue() throws Exception {
		UITextField tf = new UITextField(10);
		tf.setTextType("TextInt");
		tf.setNumShowType(1); // thousands separators
		tf.setText("1234");
		type(focused(tf), "5"); // focus shows the raw 1234 for editing
		// getText returns the digits without separators: the raw 1234 followed by the typed 5.
		assertEquals("12345", tf.getText());
	}
}
