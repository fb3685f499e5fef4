/*
 * Checks single behaviours of widgets: the tree combo box, the spin boxes, the spinner, the table
 * search dialog, the table focus keys, the file chooser, the thread panel and dialog closing.
 * Tests reach a widget's inner parts either by component name through named or by type through
 * all. Only the search and focus tests show real frames. A spin box holds its value as an integer
 * scaled by its number of decimal places, so with two places -1.15 is held as -115.
 */
package nc.ui.pub.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.DefaultTableModel;

import nc.ui.plaf.basic.UISpinnerUI;

import org.junit.Test;

public class WidgetJobsTest {

	/**
	 * Depth-first search by component name. It checks each child's own name before looking inside
	 * it and returns the first match, or null.
	 */
	static Component named(Container c, String name) {
		for (Component comp : c.getComponents()) {
			if (name.equals(comp.getName()))
				return comp;
			if (comp instanceof Container) {
				Component found = named((Container) comp, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * Adds every component of the given type anywhere below c to into, in depth-first order. It
	 * returns into so a call can be followed directly by get(0).
	 */
	static <T> List<T> all(Container c, Class<T> type, List<T> into) {
		for (Component comp : c.getComponents()) {
			if (type.isInstance(comp))
				into.add(type.cast(comp));
			if (comp instanceof Container)
				all((Container) comp, type, into);
		}
		return into;
	}

	@Test
	public void treeComboBoxDefaultsToTheFirstNode() {
		TreeComboBox box = new TreeComboBox();
		final List<ItemEvent> events = new ArrayList<ItemEvent>();
		box.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				events.add(e);
			}
		});
		// Passing null selects the first node of the default model and fires an item event. The
		// default model is JTree's sample one, so that node is colors.
		box.setSelValue(null);
		assertEquals("colors", String.valueOf(box.getSelValue())); // JTree's sample model
		assertEquals(ItemEvent.ITEM_STATE_CHANGED, events.get(0).getID());
	}

	@Test
	public void spinBoxArrowReachesItsMaximum() {
		UISpinBox spin = new UISpinBox();
		spin.setMinimumValue(0);
		spin.setMaximumValue(10);
		// With step 2 and value 8, one step up lands exactly on the maximum of 10, which the box
		// must reach rather than stop short of.
		spin.setStep(2);
		spin.setValue(8);
		JScrollBar bar = all(spin, JScrollBar.class, new ArrayList<JScrollBar>()).get(0);
		bar.getActionMap().get("negativeUnitIncrement").actionPerformed(new ActionEvent(bar, 0, "")); // up arrow
		assertEquals(10, spin.getValue());
	}

	@Test
	public void spinnerNextButtonSteps() {
		UISpinner spinner = new UISpinner(new SpinnerNumberModel(5, 0, 10, 1));
		// The up button is recognised by its normal icon, because the spinner's buttons carry no
		// text to search for. One click moves the value from 5 to 6 by the model's step of 1.
		for (JButton b : all(spinner, JButton.class, new ArrayList<JButton>()))
			if (b.getIcon() == UISpinnerUI.upBtnIcon_Normal)
				b.doClick();
		assertEquals(6, spinner.getValue());
	}

	@Test
	public void tableSearchFindsNextAndRestartsOnColumnChange() {
		UITablePane pane = new UITablePane();
		UITable table = pane.getTable();
		table.setModel(new DefaultTableModel(new Object[][] { { "a", "x" }, { "b", "y" }, { "c", "x" } },
				new Object[] { "key", "value" }));
		JFrame frame = new JFrame();
		frame.getContentPane().add(pane);
		frame.setSize(300, 200);
		frame.setVisible(true);
		UITableSearchDialog dlg = new UITableSearchDialog(pane, table);
		// The dialog's parts are found by the component names its own code assigns.
		UIEditableComboBox text = (UIEditableComboBox) named(dlg.getContentPane(), "UITextField1");
		UIComboBox column = (UIComboBox) named(dlg.getContentPane(), "UIComboBox1");
		AbstractButton find = (AbstractButton) named(dlg.getContentPane(), "UIButton1");
		UILabel message = (UILabel) named(dlg.getContentPane(), "UILabelMessage");

		// Searching column 1 for x matches rows 0 and 2. Choosing the text selects row 0, and Find
		// then moves on to row 2.
		column.setSelectedIndex(1);
		text.setSelectedItem("x"); // choosing the text searches at once
		assertEquals(0, table.getSelectedRow());
		find.doClick();
		assertEquals(2, table.getSelectedRow());

		// Column 0 holds a, b and c, so x is not found there. The message label gets a text, and
		// the selection stays on row 2.
		column.setSelectedIndex(0); // new column: the search starts over and reports "not found"
		find.doClick();
		assertTrue(message.getText() != null && message.getText().length() > 0);
		assertEquals(2, table.getSelectedRow());

		// typed (not chosen) text goes into the history and stays in the field for the next Find
		column.setSelectedIndex(1);
		((javax.swing.text.JTextComponent) text.getEditor().getEditorComponent()).setText("X");
		// Upper-case X still selects row 0, so the search ignores case. Because the typed text
		// stays in the field, the second Find goes on to row 2.
		find.doClick();
		assertEquals(0, table.getSelectedRow());
		find.doClick();
		assertEquals(2, table.getSelectedRow());
		dlg.dispose();
		frame.dispose();
	}

	@Test
	public void ctrlTMovesFocusOutOfTheTable() throws Exception {
		final UITable table = new UITable(new DefaultTableModel(2, 2));
		JTextField next = new JTextField(10);
		JFrame frame = new JFrame();
		frame.getContentPane().setLayout(new java.awt.FlowLayout());
		frame.getContentPane().add(table);
		frame.getContentPane().add(next);
		frame.pack();
		frame.setVisible(true);
		try {
			// Focus arrives asynchronously, so the test polls up to 40 times at 50 ms (two
			// seconds), first for the table and later for the text field.
			table.requestFocusInWindow();
			for (int i = 0; i < 40 && !table.isFocusOwner(); i++)
				Thread.sleep(50);
			// The Ctrl+T binding is looked up in the table's ancestor input map and its action is
			// run directly. It must pass focus to the next component, the text field.
			Object key = table.getInputMap(JComponent_WHEN_ANCESTOR).get(
					KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK));
			table.getActionMap().get(key).actionPerformed(new ActionEvent(table, 0, ""));
			for (int i = 0; i < 40 && !next.isFocusOwner(); i++)
				Thread.sleep(50);
			assertTrue(next.isFocusOwner());
		} finally {
			frame.dispose();
		}
	}

	/**
	 * Short alias for the input-map condition used in ctrlTMovesFocusOutOfTheTable.
	 */
	private static final int JComponent_WHEN_ANCESTOR = javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT;

	@Test
	public void fileChooserGetsItsOwnUi() {
		UIFileChooser chooser = new UIFileChooser();
		assertTrue(chooser.getUI() instanceof UIFileChooserUI);
		int sized = 0;
		// The file chooser's own UI gives its buttons a 60 by 20 preferred size. Counting such
		// buttons therefore shows that this UI, not a default one, built them.
		for (JButton b : all(chooser, JButton.class, new ArrayList<JButton>()))
			if (b.getPreferredSize().equals(new Dimension(60, 20)))
				sized++;
		assertTrue(sized >= 2); // approve and cancel
	}

	@Test
	public void threadPanelFollowsMessageAndPercent() throws Exception {
		UIThreadPanel panel = new UIThreadPanel();
		panel.startRunning();
		panel.setMessage("copying");
		panel.setCurrPercent(40);
		// The label and the progress bar are updated asynchronously, so the test polls up to two
		// seconds until both show the values that were set.
		for (int i = 0; i < 40 && (panel.getPbMessage().getValue() != 40
				|| !"copying".equals(panel.getLbMessage().getText())); i++)
			Thread.sleep(50);
		assertEquals("copying", panel.getLbMessage().getText());
		assertEquals(40, panel.getPbMessage().getValue());
		panel.setCurrPercent(100); // the poller stops itself; a new run may start
		// After the run ends at 100 and the 400 ms wait, the percent is reset and a second run is
		// started and stopped. That second run must start without throwing.
		Thread.sleep(400);
		panel.setCurrPercent(0);
		panel.startRunning();
		panel.stopRunning();
	}

	@Test
	public void spinBoxKeepsATypedNegativeDecimal() {
		UISpinBox spin = twoDecimalSpinBox();
		spin.getUITextField().setText("-1.15");
		// A typed value is taken when the field loses focus, so the handler is called directly
		// with a focus-lost event instead of moving focus.
		spin.uITextField_FocusLost(new FocusEvent(spin.getUITextField(), FocusEvent.FOCUS_LOST));
		assertEquals(-115, spin.getValue());
	}

	@Test
	public void spinBoxDownArrowLowersANegativeDecimal() {
		UISpinBox spin = twoDecimalSpinBox();
		spin.setValue(-300);
		JScrollBar bar = all(spin, JScrollBar.class, new ArrayList<JScrollBar>()).get(0);
		// With two decimals, -3.00 is held as -300. One step down the scroll bar gives -3.01, that
		// is -301, so the sign must not reverse the direction.
		bar.getActionMap().get("positiveUnitIncrement").actionPerformed(new ActionEvent(bar, 0, "")); // down arrow
		assertEquals(-301, spin.getValue());
	}

	/**
	 * Two decimal places with limits of -1000 and 1000, that is -10.00 to 10.00 as shown.
	 */
	private static UISpinBox twoDecimalSpinBox() {
		UISpinBox spin = new UISpinBox();
		spin.setNumPoint(2);
		spin.setMinimumValue(-1000);
		spin.setMaximumValue(1000);
		return spin;
	}

	@Test
	public void dialogRefusingCloseCancelStaysOpen() {
		// An empty closeCancel makes the window-closing event do nothing, so the dialog must still
		// be visible afterwards.
		UIDialog dlg = new UIDialog() {
			public void closeCancel() {
			}
		};
		dlg.setVisible(true);
		dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING));
		assertTrue(dlg.isVisible());
		dlg.dispose();
	}
}
