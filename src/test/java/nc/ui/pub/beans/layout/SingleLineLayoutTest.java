/*
 * Lays out fixed-width JButtons in a panel with SingleLineLayout(3) and checks where each ends up
 * by looking at its parent. Buttons that do not fit move into a JPopupMenu, and the bar gains an
 * arrow button that opens it.
 */
package nc.ui.pub.beans.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.junit.Test;

public class SingleLineLayoutTest {

	@Test
	public void overflowGoesToThePopupBehindTheArrow() throws Exception {
		// Five 90-pixel buttons in a 300-pixel bar: b0 to b2 stay in the bar, and b3 and b4 go to
		// the popup.
		JPanel bar = new JPanel(new SingleLineLayout(3));
		JButton[] buttons = new JButton[5];
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new JButton("b" + i);
			buttons[i].setPreferredSize(new Dimension(90, 20));
			bar.add(buttons[i]);
		}
		JFrame frame = new JFrame();
		frame.getContentPane().add(bar);
		frame.setSize(300, 80);
		frame.setVisible(true);
		try {
			bar.setSize(300, 30);
			bar.doLayout();
			assertTrue(buttons[2].getParent() == bar);
			assertTrue(buttons[3].getParent() instanceof JPopupMenu);
			assertTrue(buttons[4].getParent() instanceof JPopupMenu);
			AbstractButton arrow = null;
			// The arrow is the one button in the bar that is not a JButton labelled b followed by
			// a number.
			for (Component c : bar.getComponents())
				if (c instanceof AbstractButton && !(c instanceof JButton && ((JButton) c).getText().startsWith("b")))
					arrow = (AbstractButton) c;
			// Three buttons plus the arrow.
			assertEquals(4, bar.getComponentCount());

			JPopupMenu popup = (JPopupMenu) buttons[3].getParent();
			arrow.doClick();
			assertTrue(popup.isVisible());
			buttons[3].doClick(); // picking an item closes the popup
			assertFalse(popup.isVisible());
		} finally {
			frame.dispose();
		}
	}

	@Test
	public void aHiddenButtonComesBackWhenShown() {
		JPanel bar = new JPanel(new SingleLineLayout(3));
		JButton a = new JButton("a"), b = new JButton("b");
		bar.add(a);
		bar.add(b);
		bar.setSize(300, 30);
		// Two layouts run while b is hidden and one after it is shown again; b must then be a
		// child of the bar.
		b.setVisible(false);
		bar.doLayout();
		bar.doLayout();
		b.setVisible(true);
		bar.doLayout();
		assertTrue(b.getParent() == bar);
	}
}
