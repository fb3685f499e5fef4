/*
 * Background singleton thread that, while the refresh flag is set, keeps a progress window in
 * front and periodically repaints registered components and the client's open modules. It starts
 * itself when the class loads, waits ten seconds, then runs a repaint pass every 200 ms.
 * setRefresh(false) waits for a running pass to finish before it hides the window.
 */
package nc.servlet.call;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import nc.bs.logging.Logger;
import nc.ui.pub.ClientEnvironment;

/**
 * // 记录周期性FLUSH的东西.
 */
public class FrasherThread extends Thread {
	private static FrasherThread ft = new FrasherThread();

	private Vector vAllComponet = new Vector();

	private boolean m_beRefresh = false;

	private ProcessWindow m_ProcessWindow = new ProcessWindow();

	private FrasherThread() {
		super();
		start();
	}

	/**
	 * Removing first keeps each component in the list at most once, and moves a re-added component
	 * to the end of the paint order.
	 */
	public void addRootComponet(Component c) {
		vAllComponet.removeElement(c);
		vAllComponet.addElement(c);
	}

	public static FrasherThread getInstance() {
		return ft;
	}

	public boolean isRefresh() {
		return m_beRefresh;
	}

	public void removeRootComponet(Component c) {
		vAllComponet.removeElement(c);
	}

	public void run() {
		try {
			sleep(10000);
		} catch (Exception e) {
		}
		while (true) {
			try {
				synchronized (this) {
					beInRepainting = true;
				}
				try {
					repaint();
				} catch (Throwable e) {
				}
				synchronized (this) {
					beInRepainting = false;
					notifyAll();
				}
			} catch (Exception e) {
				Logger.error("Error", e);
			}
			try {
				sleep(200);
			} catch (Exception e) {
				Logger.error("Error", e);
			}
		}
	}

	public void setRefresh(boolean newRefresh) {
		Logger.debug("set to flush:" + newRefresh);

		if (newRefresh == false) {
			synchronized (this) {
				// Waits in 300 ms slices until run has cleared beInRepainting and notified, so no
				// pass is painting when the window is hidden.
				while (beInRepainting) {
					try {
						Logger.debug("to wait:" + newRefresh);
						wait(300);
					} catch (Exception e) {
						Logger.error("Error", e);
					}
				}
			}
			Logger.debug("to work:" + newRefresh);
			m_ProcessWindow.setVisible(false);
		}

		m_beRefresh = newRefresh;
	}

	private boolean beInRepainting = false;

	private int nCount = 0;

	public ProcessWindow getProcessWindowBack() {
		return m_ProcessWindow;
	}

	private void repaint() {
		if (!isRefresh())
			return;

		try {
			m_ProcessWindow.show();
			m_ProcessWindow.setVisible(true);
			m_ProcessWindow.toFront();
			m_ProcessWindow.repaintOnce();
		} catch (Exception e) {
		}

		nCount++;

		// The heavy repaint runs only on every fifth pass: with 200 ms sleeps that is about once a
		// second, while the window itself is repainted on each pass.
		if (nCount < 5)
			return;

		nCount = 0;

		for (int i = 0; i < vAllComponet.size(); i++) {
			Component c = (Component) vAllComponet.elementAt(i);
			// Rechecked for each component so that turning refresh off stops the pass early.
			if (!isRefresh())
				break;
			c.paint(c.getGraphics());
		}

		if (!isRefresh())
			return;

		List openModules = ClientEnvironment.getInstance().getOpenModules();

		for (int i = 0; i < openModules.size(); i++) {

			Component c = (Component) openModules.get(i);

			if (!isRefresh())
				break;

			c.paint(c.getGraphics());
		}
	}
}
