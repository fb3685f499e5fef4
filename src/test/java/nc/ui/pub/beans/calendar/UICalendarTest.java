/*
 * Works the calendar dialog mostly without showing it, by clicking its buttons and picking from
 * its combo directly; only the escape test shows it modally. find walks the content pane
 * depth-first to the first component of a type, matched on its tooltip when one is given.
 * getUIButton2 is the OK button, after which getResult and getCalendarString hold the outcome.
 */
package nc.ui.pub.beans.calendar;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIComboBox;
import nc.vo.pub.lang.UFDate;

import org.junit.Test;

public class UICalendarTest {

	/**
	 * A tooltip can be given only for UIButton types, since the match casts to UIButton; a null
	 * tip matches the first component of the type.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String tip) {
		for (Component comp : c.getComponents()) {
			if (type.isInstance(comp) && (tip == null || tip.equals(((UIButton) comp).getToolTipText())))
				return type.cast(comp);
			if (comp instanceof Container) {
				T t = find((Container) comp, type, tip);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	@Test
	public void pickingAShorterMonthKeepsAValidDay() {
		UICalendar cal = new UICalendar(new JPanel());
		cal.setNewdate(new UFDate("2024-01-31"));
		// The first UIComboBox found in the pane is the month list.
		find(cal.getContentPane(), UIComboBox.class, null).setSelectedIndex(1); // February
		cal.getUIButton2().doClick(); // OK
		// Result 1 follows OK, and day 31 is clamped to the last day of February in a leap year.
		assertEquals(1, cal.getResult());
		assertEquals("2024-02-29", cal.getCalendarString());
	}

	@Test
	public void nextMonthAtTheLastYearOnlyChangesTheMonth() {
		UICalendar cal = new UICalendar(new JPanel());
		cal.setNewdate(new UFDate("2100-12-15"));
		// The next-month button is found by its localized tooltip, read from the same resource the
		// dialog uses.
		String nextTip = NCLangRes.getInstance().getStrByID("uibean", "UIBEAN000-000002");
		find(cal.getContentPane(), UIButton.class, nextTip).doClick();
		cal.getUIButton2().doClick();
		// Next month wraps December to January, and the year stays as it was.
		assertEquals("2100-01-15", cal.getCalendarString());
	}

	@Test
	public void escapeOnTheFocusedButtonCancels() throws Exception {
		final UICalendar cal = new UICalendar(new JPanel());
		Thread keys = new Thread() {
			public void run() {
				try {
					// Waits for showModal below to bring the dialog up; that call blocks the test
					// thread until the dialog closes.
					while (!cal.isShowing())
						Thread.sleep(50);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							cal.getUIButton2().requestFocusInWindow();
						}
					});
					// Waits up to about 3 seconds for OK to take the focus, so the key reaches a
					// focused button.
					for (int i = 0; i < 60 && !cal.getUIButton2().isFocusOwner(); i++)
						Thread.sleep(50);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							UIButton ok = cal.getUIButton2();
							ok.dispatchEvent(new KeyEvent(ok, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0,
									KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED));
						}
					});
					// Allows one second for the escape to close the dialog.
					Thread.sleep(1000);
					if (cal.isShowing()) // the key went unheard: close with OK so the test fails
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								cal.closeOK();
							}
						});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		keys.setDaemon(true);
		keys.start();
		// 2 is the result after cancel, against 1 after OK.
		assertEquals(2, cal.showModal());
	}

	@Test
	public void aClickOnTheWeekdayHeaderKeepsTheDate() {
		UICalendar cal = new UICalendar(new JPanel());
		cal.setNewdate(new UFDate("2024-05-15"));
		CalendarPanel days = find(cal.getContentPane(), CalendarPanel.class, null);
		// The panel is sized by hand because the dialog is never shown; the click at y 5 falls in
		// the weekday header row.
		days.setSize(210, 140);
		days.dispatchEvent(new MouseEvent(days, MouseEvent.MOUSE_CLICKED, 0, 0, 45, 5, 1, false));
		cal.getUIButton2().doClick();
		// The date is unchanged, so a header click selects no day.
		assertEquals("2024-05-15", cal.getCalendarString());
	}
}
