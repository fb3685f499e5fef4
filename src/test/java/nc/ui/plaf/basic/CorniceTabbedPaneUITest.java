package nc.ui.plaf.basic;

import static org.junit.Assert.assertEquals;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.pub.beans.event.CloseTabEvent;
import nc.ui.pub.beans.event.CloseTabListener;
import nc.ui.pub.beans.event.ITabAreaMouseListener;

import org.junit.Test;

public class CorniceTabbedPaneUITest {

	static void mouse(ExtTabbedPane pane, int id, Point p, int clicks) {
		pane.dispatchEvent(new MouseEvent(pane, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, p.x,
				p.y, clicks, false, MouseEvent.BUTTON1));
	}

	@Test
	public void closeButtonAndTabAreaDoubleClickReachListeners() {
		ExtTabbedPane pane = new ExtTabbedPane();
		CorniceTabbedPaneUI ui = new CorniceTabbedPaneUI();
		pane.setUI(ui);
		pane.addTab("first", new JPanel());
		pane.addTab("second", new JPanel());
		final List<String> got = new ArrayList<String>();
		pane.addCloseTabListener(new CloseTabListener() {
			public void closeTab(CloseTabEvent e) {
				got.add("close " + e.getTabIndex());
			}
		});
		pane.addTabAreaMouseListener(new ITabAreaMouseListener() {
			public void tabAreaDoubleClicked(MouseEvent e) {
				got.add("double");
			}
		});
		pane.setSize(400, 200);
		pane.doLayout();
		pane.paint(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB).getGraphics());

		Rectangle r = ui.closeBtnRects[1];
		Point p = new Point((int) r.getCenterX(), (int) r.getCenterY());
		mouse(pane, MouseEvent.MOUSE_MOVED, p, 0);
		mouse(pane, MouseEvent.MOUSE_PRESSED, p, 1);
		mouse(pane, MouseEvent.MOUSE_RELEASED, p, 1);

		Rectangle tab = pane.getBoundsAt(1);
		mouse(pane, MouseEvent.MOUSE_CLICKED, new Point(380, (int) tab.getCenterY()), 2);
		assertEquals("[close 1, double]", got.toString());
	}
}
