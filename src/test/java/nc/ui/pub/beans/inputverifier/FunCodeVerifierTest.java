/*
 * Feeds three codes to FunCodeVerifier, which is built with a pattern and a message hint, and
 * records each callback its receiver gets. shouldYieldFocus answers true even for a code that
 * fails, and isCorrect keeps the outcome of the last check.
 */
package nc.ui.pub.beans.inputverifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

public class FunCodeVerifierTest {

	@Test
	public void reportsEachCheckToTheReceiverAndYieldsFocus() {
		final List<String> got = new ArrayList<String>();
		InputVerifierMsgReceiver receiver = new InputVerifierMsgReceiver() {
			public void errorInputProcess(InputVerifierEvent e) {
				got.add("error:" + e.getErrorMsg());
			}

			public void correctInputProcess(InputVerifierEvent e) {
				got.add("ok");
			}
		};
		JTextField field = new JTextField();
		FunCodeVerifier verifier = new FunCodeVerifier(receiver, "10.*", "10xx");
		field.setInputVerifier(verifier);

		field.setText("1001");
		assertTrue(verifier.shouldYieldFocus(field));
		field.setText("2001");
		assertTrue(verifier.shouldYieldFocus(field));
		field.setText("101");
		verifier.shouldYieldFocus(field);

		assertEquals("ok", got.get(0));
		// The second error's message includes the hint 10xx given to the constructor.
		assertTrue(got.get(1).startsWith("error:") && got.get(1).contains("10xx"));
		assertTrue(got.get(2).startsWith("error:"));
		assertEquals(false, verifier.isCorrect());
	}
}
