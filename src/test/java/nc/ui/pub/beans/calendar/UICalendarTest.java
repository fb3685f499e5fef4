package nc.ui.pub.beans.calendar;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIComboBox;
import nc.vo.pub.lang.UFDate;

import org.junit.Test;

public class UICalendarTest {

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
		find(cal.getContentPane(), UIComboBox.class, null).setSelectedIndex(1); // February
		cal.getUIButton2().doClick(); // OK
		assertEquals(1, cal.getResult());
		assertEquals("2024-02-29", cal.getCalendarString());
	}

	@Test
	public void nextMonthAtTheLastYearOnlyChangesTheMonth() {
		UICalendar cal = new UICalendar(new JPanel());
		cal.setNewdate(new UFDate("2100-12-15"));
		String nextTip = NCLangRes.getInstance().getStrByID("uibean", "UIBEAN000-000002");
		find(cal.getContentPane(), UIButton.class, nextTip).doClick();
		cal.getUIButton2().doClick();
		assertEquals("2100-01-15", cal.getCalendarString());
	}
}
