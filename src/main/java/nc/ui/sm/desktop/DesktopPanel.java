/*
 * Builds the main desktop area: a system button bar on top, a collapsible side pane holding the
 * function control panel on the left, and a tabbed pane for work in the center. Each child
 * component is created lazily by its getter and cached in a field, so later calls return the same
 * instance, and initialize wires them together once from the constructor. Unless the applet
 * reports a system administrator, the tabbed pane opens with a first tab holding the message panel
 * or, for an ordinary user without one, the work panel. Double-clicking the tab area toggles a
 * maximized state that removes and restores the side pane and top bar. The background is painted
 * as a short vertical gradient.
 */
package nc.ui.sm.desktop;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import nc.ui.plaf.basic.CorniceTabbedPaneUI;
import nc.ui.plaf.basic.DesktopSingleSideZoomPaneUI;
import nc.ui.pub.FramePanel;
import nc.ui.pub.ToftPanel;
import nc.ui.pub.beans.ExtTabbedPane;
import nc.ui.pub.beans.SingleSideZoomPane;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.event.ITabAreaMouseListener;
import nc.ui.sm.cmenu.CustomFuncBtnPanel;
import nc.ui.sm.cmenu.Desktop;
import nc.ui.sm.cmenu.SysFuncBtnPanel;
import nc.ui.sm.desktopicon.DesktopIconPanel;

public class DesktopPanel extends JPanel {
	private static final long serialVersionUID = 2310003542553680055L;

	private FuncCtrlPanel funcCtrlPanel = null;

	private DesktopIconPanel desktopIconPanel = null;

	private SingleSideZoomPane singleSidZoomPane = null;

	private ExtTabbedPane tabbedPane = null;

	private UIPanel messagePanel = null;

	private UIPanel workPanel = null;

	private JPanel centerPanel = null;

	private SysFuncBtnPanel m_SysFuncBtnPanel = null;

	/**
	 * The three listeners are created once with the panel and registered on the tabbed pane when
	 * getTabbedPane first builds it.
	 */
	private CloseTabHandler closeTabHandler = new CloseTabHandler();

	private TabAreaMouseHandler tabAreaMouseHandler = new TabAreaMouseHandler();

	private ChangeHandler changeHandler = new ChangeHandler();

	public DesktopPanel() {
		super();
		initialize();
	}

	private class ChangeHandler implements javax.swing.event.ChangeListener {
		public void stateChanged(javax.swing.event.ChangeEvent e) {
		}
	}

	private class CloseTabHandler implements nc.ui.pub.beans.event.CloseTabListener {
		/**
		 * A tab holding a FuncNodePanel is closed through that panel's closeWindow rather than
		 * removed by index. Other tabs are removed directly, and any Throwable is printed and
		 * swallowed so it never reaches the tabbed pane.
		 */
		public void closeTab(nc.ui.pub.beans.event.CloseTabEvent e) {
			try {
				int index = e.getTabIndex();
				java.awt.Component com = getTabbedPane().getComponentAt(index);

				if (com instanceof nc.ui.pub.FuncNodePanel) {
					nc.ui.pub.FuncNodePanel panel = (nc.ui.pub.FuncNodePanel) com;
					panel.closeWindow();
				} else {
					getTabbedPane().remove(index);
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	private class TabAreaMouseHandler implements ITabAreaMouseListener {

		/**
		 * Starts false to match the layout that initialize builds, and flips on every
		 * double-click.
		 */
		private boolean isMax = false;

		/*
		 * (non-Javadoc)
		 * 
		 * @see nc.ui.pub.beans.event.ITabAreaMouseListener#tabAreaDoubleClicked(java.awt.event.MouseEvent)
		 */
		public void tabAreaDoubleClicked(MouseEvent e) {
			// Restores the normal layout: top inset 0, side pane back at WEST and the button bar
			// back at NORTH, the same places initialize uses.
			if (isMax) {
				centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 2, 3));
				centerPanel.add(getSingleSidZoomPane(), BorderLayout.WEST);
				DesktopPanel.this.add(getSysFuncBtnPanel(), BorderLayout.NORTH);
				isMax = false;
			} else {
				// Maximizes the tabs by removing the side pane and top bar, with a top inset of 6
				// instead of 0.
				centerPanel.setBorder(BorderFactory.createEmptyBorder(6, 3, 2, 3));
				centerPanel.remove(getSingleSidZoomPane());
				DesktopPanel.this.remove(getSysFuncBtnPanel());
				isMax = true;
			}
			// Adding or removing children only marks the layout invalid, so validate is needed for
			// the change to show at once.
			DesktopPanel.this.validate();

		}
	}

	public FuncCtrlPanel getFuncCtrlPanel() {
		if (funcCtrlPanel == null) {
			// Receives the same DesktopIconPanel instance that getWorkPanel places in the work
			// panel.
			funcCtrlPanel = new FuncCtrlPanel(getDesktopIconPanel());
		}
		return funcCtrlPanel;
	}

	/** 工作台上的桌面快捷方式 */
	public DesktopIconPanel getDesktopIconPanel() {
		if (desktopIconPanel == null) {
			desktopIconPanel = new DesktopIconPanel();
			// 两列图标宽（BorderLayout.WEST 按首选宽度摆放）
			desktopIconPanel.setPreferredSize(new Dimension(180, 0));
		}
		return desktopIconPanel;
	}

	public nc.ui.pub.beans.SingleSideZoomPane getSingleSidZoomPane() {
		if (singleSidZoomPane == null) {
			singleSidZoomPane = new nc.ui.pub.beans.SingleSideZoomPane(4);
			singleSidZoomPane.setBarSize(5);
			singleSidZoomPane.setUI(new DesktopSingleSideZoomPaneUI());
			singleSidZoomPane.setRealBounds(0, 0, 175, 200);
			singleSidZoomPane.add(getFuncCtrlPanel());
			// Non-opaque, so the desktop's gradient background shows around it.
			singleSidZoomPane.setOpaque(false);
		}
		return singleSidZoomPane;
	}

	public ExtTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new nc.ui.pub.beans.ExtTabbedPane();
			// Scroll layout keeps all tabs on one row and scrolls them instead of wrapping.
			tabbedPane.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
			tabbedPane.setBorder(BorderFactory.createLineBorder(new Color(0xa2a9bd)));
			tabbedPane.setUI(new CorniceTabbedPaneUI());

			// Administrators get no initial tab. For others the message panel goes in at index 0
			// if it could be created, otherwise ordinary users get the work panel there. Any
			// exception is printed and the pane is still built with its listeners.
			if (!Desktop.getApplet().isSystemAdm()) {
				try {
					if (getMessagePanel() != null) {
						tabbedPane.insertTab(nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000021"),
								null, getMessagePanel(),
								nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000021"), 0, false);
					} else if (Desktop.getApplet().isUser()) {
						// Without the message panel an ordinary user gets the work area in that place.
						tabbedPane.insertTab(nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000021"),
								null, getWorkPanel(),
								nc.ui.ml.NCLangRes.getInstance().getStrByID("sysframev5", "UPPsysframev5-000021"), 0, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			tabbedPane.addCloseTabListener(closeTabHandler);
			tabbedPane.addChangeListener(changeHandler);
			tabbedPane.addTabAreaMouseListener(tabAreaMouseHandler);
		}
		return tabbedPane;
	}

	private SysFuncBtnPanel getSysFuncBtnPanel() {
		if (m_SysFuncBtnPanel == null) {
			try {
				// If construction fails, the field stays null and null is returned; the next call
				// tries again.
				m_SysFuncBtnPanel = new SysFuncBtnPanel();
				m_SysFuncBtnPanel.setOpaque(false);
				m_SysFuncBtnPanel.setPreferredSize(new Dimension(30, 30));
			} catch (java.lang.Throwable t) {
				t.printStackTrace();
			}
		}

		return m_SysFuncBtnPanel;
	}

	/** 普通用户的工作台：业务流程导航、桌面快捷方式和快捷按钮条 */
	public UIPanel getWorkPanel() {
		if (workPanel == null) {
			workPanel = new UIPanel(new BorderLayout());
			workPanel.add(new nc.ui.sm.cmenu.DesktopCenterPanelV30(), BorderLayout.CENTER);
			workPanel.add(new CustomFuncBtnPanel(), BorderLayout.NORTH);
			// Shares the cached icon panel with FuncCtrlPanel rather than creating a second one.
			workPanel.add(getDesktopIconPanel(), BorderLayout.WEST);
		}
		return workPanel;
	}

	public UIPanel getMessagePanel() {
		if (messagePanel == null) {
			try {
				// Loaded reflectively by class name. Any failure, including a class that is not a
				// UIPanel, is printed and leaves messagePanel null, which getTabbedPane treats as
				// having no message panel; each later call retries.
				UIPanel mesgPanel = (UIPanel) Class.forName("nc.ui.pub.msg.MessagePanel").newInstance();
				mesgPanel.setName("MessagePanel");

				// A ToftPanel is wrapped in a FramePanel with an empty FuncRegisterVO, and the
				// frame's top panel is removed so only the client panel shows.
				if (mesgPanel instanceof ToftPanel) {
					ToftPanel tp = (ToftPanel) mesgPanel;
					FramePanel fp = new FramePanel();
					nc.vo.sm.funcreg.FuncRegisterVO frVO = new nc.vo.sm.funcreg.FuncRegisterVO();
					fp.setFuncRegisterVO(frVO);
					fp.addClientPanel(tp);
					fp.remove(fp.getTopPanel());
					messagePanel = fp;
				}

				else {
					messagePanel = mesgPanel;
				}
			} catch (java.lang.Throwable t) {
				t.printStackTrace();
			}
		}
		return messagePanel;
	}

	/**
	 * Fixes the positions that tabAreaDoubleClicked later removes and restores: side pane at WEST
	 * of centerPanel, and the button bar at NORTH of this panel.
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setBackground(new Color(0xc1ccdb));

		//构造 centerLayout
		centerPanel = new JPanel(new BorderLayout());
		centerPanel.setOpaque(false);

		centerPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 2, 3));

		centerPanel.add(getSingleSidZoomPane(), BorderLayout.WEST);

		centerPanel.add(getTabbedPane(), BorderLayout.CENTER);

		this.add(centerPanel, BorderLayout.CENTER);

		//add Top Panel
		this.add(getSysFuncBtnPanel(), BorderLayout.NORTH);
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		//绘制背景	
		Color c1 = new Color(0x7a8aa0);
		Color c2 = new Color(0xc1ccdb);

		// The gradient runs from y=0 to y=6 and does not cycle, so everything below y=6 is filled
		// with c2, the same color set as the background in initialize.
		GradientPaint gp = new GradientPaint(0, 0, c1, 0, 6, c2);

		Graphics2D g2 = (Graphics2D) g;

		g2.setPaint(gp);

		// Origin 0,0 plus the component's size covers the whole panel in its own coordinates.
		java.awt.Rectangle bounds = new java.awt.Rectangle();

		bounds.height = getSize().height;
		bounds.width = getSize().width;
		g2.fill(bounds);

	}
}
