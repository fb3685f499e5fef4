/*
 * Shows the desktop shortcuts of the logged-in user as DesktopIcon components inside a scrolling
 * white panel whose flow layout wraps rows. getDesktopIcons builds the shortcut list once, from
 * the "shortcutVO" entry in the login session bean. showIcons rebuilds the panel from that list
 * after every add or remove. addDesktopIcon first stores the shortcut through the custom menu
 * service and only then appends it. A right click on the pane opens a popup menu that either opens
 * the icon library dialog or the add-icon dialog. setBounds recalculates the panel height for the
 * current width, so rows that wrap can still be scrolled.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.pub.beans.UIScrollPane;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;

public class IconPanel extends UIScrollPane implements ActionListener,
		MouseListener {

	private UIPanel ivjUIPanel1 = null;

	/**
	 * Holds DesktopIcon objects, and showIcons adds them to the panel in this order.
	 */
	private ArrayList m_desktopIcons = null;

	private UIPopupMenu m_panelPopupMenu = null;

	private UIMenuItem m_manageIconLib = null;

	private UIMenuItem m_addIcon = null;

	/**
	 * Created on first use and reused by every later "manage icon library" action.
	 */
	private IconLibManageDialog m_iconLibManageDialog = null;

	public IconPanel() {
		super();
		initialize();
	}

	/**
	 * @param e
	 *            java.awt.event.ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {
		// Only the two popup menu items are recognised, and any other source is ignored.
		if (e.getSource().equals(m_manageIconLib)) {
			manageIconLib();
		} else if (e.getSource().equals(m_addIcon)) {
			addIcon();
		}

	}

	/**
	 * 增加新桌面快捷方式
	 */
	public void addDesktopIcon(DesktopIcon newIcon) {

		try {
			// 首先向数据库增加一条记录
			CustomMenuShortcutVO shortcut = newIcon.getShortCut();
			// The id returned by the insert is written back onto the shortcut. If the insert
			// throws, the exception is printed and the icon is neither added to the list nor
			// shown.
			shortcut.setCCustomMenuShortcutID(SFServiceFacility
					.getCustomMenuService().insertShortcut(shortcut));

			// 向队列加入
			getDesktopIcons().add(newIcon);

			// 重新生成面板
			showIcons();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void addIcon() {
		AddIconDialog dlg = new AddIconDialog(this);
		dlg.showModal();

	}

	/**
	 * Return the DesktopIcons property value.
	 * 
	 * @return ArrayList
	 */
	public ArrayList getDesktopIcons() {
		// Built once. If loading fails the list stays empty, and nothing retries the load unless
		// setDesktopIcons replaces it.
		if (m_desktopIcons == null) {
			m_desktopIcons = new ArrayList();
			try {
				// Only user logins load shortcuts, so any other login gets an empty list.
				if (Desktop.getApplet().isUser()) {

					// If the session value is not a CustomMenuShortcutVO array, the cast throws
					// before anything is added, and the catch leaves the list empty.
					CustomMenuShortcutVO[] shortcuts = (CustomMenuShortcutVO[]) Desktop
							.getApplet().getLoginSessBean()
							.get("shortcutVO");

					if (shortcuts != null) {
						for (int i = 0; i < shortcuts.length; i++) {
							DesktopIcon icon = new DesktopIcon(shortcuts[i],
									this);
							m_desktopIcons.add(icon);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return m_desktopIcons;
	}

	private IconLibManageDialog getIconLibManageDialog() {
		if (m_iconLibManageDialog == null) {
			m_iconLibManageDialog = new IconLibManageDialog(this);
		}
		return m_iconLibManageDialog;
	}

	/**
	 * @return UIPopupMenu
	 */
	private UIPopupMenu getPanelPopupMenu() {
		// Built lazily on the first right click, and this panel listens to both items.
		if (m_panelPopupMenu == null) {
			try {
				m_panelPopupMenu = new UIPopupMenu();
				m_manageIconLib = new UIMenuItem(NCLangRes.getInstance()
						.getStrByID("smcomm", "UPP1005-000180"));
				m_manageIconLib.addActionListener(this);
				m_addIcon = new UIMenuItem(NCLangRes.getInstance().getStrByID(
						"smcomm", "UPP1005-000115"));
				m_addIcon.addActionListener(this);
				m_panelPopupMenu.add(m_manageIconLib);
				m_panelPopupMenu.add(m_addIcon);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return m_panelPopupMenu;
	}

	/**
	 * Return the UIPanel1 property value.
	 * 
	 * @return UIPanel
	 */
	private UIPanel getUIPanel1() {
		if (ivjUIPanel1 == null) {
			try {
				ivjUIPanel1 = new UIPanel();
				ivjUIPanel1.setName("UIPanel1");
				// 是 java.awt.FlowLayout 类的一个变型，它更改了 preferredLayoutSize()，按当前宽度换行计算高度
				java.awt.FlowLayout layout = new java.awt.FlowLayout(
						java.awt.FlowLayout.LEFT, 3, 3) {

					// Computes the preferred height by wrapping rows at the panel's current width.
					// For example, with width 200, zero insets and gaps of 3, maxwidth is 194.
					// Four visible 60x60 components place x at 60, then 123, then 186. The fourth
					// would reach 249 and so wraps, giving h = 63 + 60 = 123.
					public java.awt.Dimension preferredLayoutSize(
							java.awt.Container target) {
						int w = 0;
						int h = 0;
						synchronized (target.getTreeLock()) {
							java.awt.Insets insets = target.getInsets();
							int hgap = getHgap();
							int vgap = getVgap();

							// Depends on the panel already having a width. At width 0 maxwidth is
							// negative, so every component after the first starts a new row.
							int maxwidth = target.getWidth()
									- (insets.left + insets.right + hgap * 2);
							int nmembers = target.getComponentCount();
							int x = 0, y = insets.top + vgap, rowh = 0;

							for (int i = 0; i < nmembers; i++) {
								java.awt.Component m = target.getComponent(i);
								// Hidden components take up no space.
								if (m.isVisible()) {
									java.awt.Dimension d = m.getPreferredSize();
									// The x != 0 test puts the first component of a row on that
									// row even when it is wider than maxwidth.
									if (x != 0 && x + d.width + hgap > maxwidth) {
										h += rowh;
										w = Math.max(x + d.width + hgap, w);
										x = d.width;
										y += (vgap + rowh);
										rowh = d.height;
									} else {
										if (x > 0) {
											x += hgap;
										}
										x += d.width;
										rowh = Math.max(rowh, d.height + vgap);
									}
								}
							}
							// Adds the height of the last row and the vertical insets.
							h += rowh + insets.top + insets.bottom;
						}
						return new java.awt.Dimension(w, h);
					}
				};

				ivjUIPanel1.setLayout(layout);
				try {
					ivjUIPanel1.setBackground(Color.white);
					// Only logins that are not system administrators get icons and the right-click
					// menu. The listener is added to the scroll pane, not to the inner panel.
					if (!Desktop.getApplet().isSystemAdm()) {
						this.addMouseListener(this);
						showIcons();
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("在桌面加入图标时出现错误：" + e);
				}

			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjUIPanel1;
	}

	/**
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
	}

	private void initialize() {
		try {
			this.setBackground(Color.white);
			// The inner panel scrolls inside this pane.
			setViewportView(getUIPanel1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	 * Runs the panel alone in a frame, and closing the frame ends the JVM.
	 */
	public static void main(String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			IconPanel aDesktopPanel;
			aDesktopPanel = new IconPanel();
			frame.setContentPane(aDesktopPanel);
			frame.setSize(aDesktopPanel.getSize());
			frame.addWindowListener(new java.awt.event.WindowAdapter() {
				public void windowClosing(java.awt.event.WindowEvent e) {
					System.exit(0);
				};
			});
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame
					.getHeight()
					+ insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (java.lang.Throwable exception) {
			System.err
					.println("nc.ui.sm.cmenunew.DesktopPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	private void manageIconLib() {
		getIconLibManageDialog().showModal();

	}

	public void mouseClicked(java.awt.event.MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			// While the applet is busy, a right click only clears the busy flag and opens no menu.
			if (Desktop.getApplet().isBusy()) {
				Desktop.getApplet().setBusy(false);
				return;
			}
			// The menu is shown only for a click on the panel itself, not on a child component.
			if (e.getSource() == this) {
				// The menu opens at the click point, in this pane's coordinates.
				this.getPanelPopupMenu().show((IconPanel) e.getSource(),
						e.getPoint().x, e.getPoint().y);
			}
		}

	}

	public void mouseEntered(java.awt.event.MouseEvent e) {
	}

	public void mouseExited(java.awt.event.MouseEvent e) {
	}

	public void mousePressed(java.awt.event.MouseEvent e) {
	}

	public void mouseReleased(java.awt.event.MouseEvent e) {
	}

	/**
	 * 删除快捷方式
	 */
	public void removeDesktopIcon(DesktopIcon desktopIcon) {
		// Only the list and the panel change here, with no call to the custom menu service.
		getDesktopIcons().remove(desktopIcon);
		showIcons();
	}

	/**
	 * Set the DesktopIcons to a new value.
	 * 
	 * @param desktopIcons
	 *            java.util.ArrayList
	 */
	public void setDesktopIcons(ArrayList desktopIcons) {
		m_desktopIcons = desktopIcons;
	}

	/**
	 * 按新宽度重新计算图标面板的首选大小
	 */
	public void setBounds(int x, int y, int w, int h) {
		super.setBounds(x, y, w, h);
		// 获得当前布局并确定所有组建的首选大小
		java.awt.Dimension d = getUIPanel1().getLayout()
				.preferredLayoutSize(getUIPanel1());
		// The pane's width plus 25 pixels of extra height. With the example above, 123 gives a
		// height of 148. Both the preferred size and the actual size are set, followed by
		// validate, so the scroll pane sees the new height.
		java.awt.Dimension dd = new Dimension(w, d.height + 25);
		getUIPanel1().setPreferredSize(dd);
		getUIPanel1().setSize(dd);
		getUIPanel1().validate();
	}

	public void showIcons() {
		// Clears the panel and re-adds every icon, so the displayed order always follows the list.
		getUIPanel1().removeAll();
		if (getDesktopIcons().size() != 0) {
			for (int i = 0; i < getDesktopIcons().size(); i++) {
				getUIPanel1().add((DesktopIcon) getDesktopIcons().get(i));
			}
		}
	}
}
