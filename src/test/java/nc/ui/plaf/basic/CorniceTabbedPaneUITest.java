/*
 * Builds a scroll-layout ExtTabbedPane with CorniceTabbedPaneUI inside a real frame and feeds it
 * synthetic mouse events through mouse(). The frame is shown and validated before any event,
 * because tab bounds and the component under a point come from the real layout. The pane is
 * painted once into an off-screen image before the clicks. Assertions read either the listeners'
 * log or the selected index.
 */
package nc.ui.plaf.basic;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.pub.beans.event.CloseTabEvent;
import nc.ui.pub.beans.event.CloseTabListener;
import nc.ui.pub.beans.event.ITabAreaMouseListener;

import org.junit.Test;

public class CorniceTabbedPaneUITest {

	/** Delivers a mouse event to the component under the point, as the mouse does. */
	static void mouse(ExtTabbedPane pane, int id, Point p, int clicks) {
		// In scroll layout the tabs sit inside a child viewport, so the event goes to the deepest
		// component at the point, with the point converted into that component's coordinates.
		Component c = SwingUtilities.getDeepestComponentAt(pane, p.x, p.y);
		Point q = SwingUtilities.convertPoint(pane, p, c);
		// Button 1 is set both as the modifier and as the button, as for a real left press; clicks
		// is 0 for a move.
		c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, q.x, q.y,
				clicks, false, MouseEvent.BUTTON1));
	}

	@Test
	public void closeButtonAndTabAreaDoubleClickReachListeners() {
		ExtTabbedPane pane = new ExtTabbedPane();
		pane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT); // as the desktop sets it
		CorniceTabbedPaneUI ui = new CorniceTabbedPaneUI();
		pane.setUI(ui);
		pane.addTab("first", new JPanel());
		pane.addTab("second", new JPanel());
		final List<String> got = new ArrayList<String>();
		// The close listener logs the index of the tab whose close button was hit, and the
		// tab-area listener logs each double click.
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
		JFrame frame = new JFrame();
		frame.getContentPane().add(pane);
		frame.setSize(400, 200);
		frame.setVisible(true);
		frame.validate();
		pane.paint(new BufferedImage(400, 200, BufferedImage.TYPE_INT_RGB).getGraphics());

		Rectangle tab = pane.getBoundsAt(1); // the close button sits at the tab's right end
		// Aims at the close button's centre, half its width plus 3 pixels in from the tab's right
		// edge.
		Point p = new Point(tab.x + tab.width - ui.closeBtnSize.width / 2 - 3, (int) tab.getCenterY());
		// The move comes before the press and release, as with a real pointer.
		mouse(pane, MouseEvent.MOUSE_MOVED, p, 0);
		mouse(pane, MouseEvent.MOUSE_PRESSED, p, 1);
		mouse(pane, MouseEvent.MOUSE_RELEASED, p, 1);

		// x 380 lies right of both short tabs in the 400-wide frame, so this double click lands on
		// the empty tab area.
		mouse(pane, MouseEvent.MOUSE_CLICKED, new Point(380, (int) tab.getCenterY()), 2);
		frame.dispose();
		// The log must hold exactly one close, for tab 1, then one double click, so the press and
		// release on the button did not also count as a tab-area click.
		assertEquals("[close 1, double]", got.toString());
	}

	@Test
	public void pressOnATabSelectsIt() {
		ExtTabbedPane pane = new ExtTabbedPane();
		pane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
		pane.setUI(new CorniceTabbedPaneUI());
		pane.insertTab("work", null, new JPanel(), "", 0, false);
		pane.addTab("node", new JPanel());
		// Tab 1 is selected first, so the press has to move the selection to tab 0.
		pane.setSelectedIndex(1);
		JFrame frame = new JFrame();
		frame.getContentPane().add(pane);
		frame.setSize(400, 200);
		frame.setVisible(true);
		frame.validate();
		Rectangle tab = pane.getBoundsAt(0);
		mouse(pane, MouseEvent.MOUSE_PRESSED, new Point((int) tab.getCenterX(), (int) tab.getCenterY()), 1);
		frame.dispose();
		assertEquals(0, pane.getSelectedIndex());
	}
}
