/*
 * Shows one desktop launcher as a 75x60 panel built from a shortcut record: an image label over
 * two text rows that show at most ten characters of the shortcut text, five per row. A single
 * inner handler listens for mouse events on the image label and for actions from the three popup
 * menu items. Hovering changes the border and colours, a right click opens the delete / change
 * icon / rename menu, and a left click looks up the shortcut's function and opens it on a
 * background thread. Rename and icon changes edit the shared shortcut record in place and then
 * persist it through the custom menu service. While a launch is running, the applet's busy flag
 * makes every DesktopIcon ignore clicks and show a wait cursor.
 */
package nc.ui.sm.cmenu;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Enumeration;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UILabel;
import nc.ui.pub.beans.UIMenuItem;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIPopupMenu;
import nc.ui.uap.sf.SFClientUtil;
import nc.vo.sm.cmenu.CustomMenuIconVO;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

/** 
 *
  *桌面启动器
 *
 */
public class DesktopIcon extends UIPanel {

	/**
	 * Set by mouseEntered and cleared by mouseExited; the 200 ms restore thread in onMouseClicked
	 * reads it to choose a raised border or no border.
	 */
	private boolean m_isMouseIn = false; // 鼠标是否在icon上

	private UILabel m_iconUpLabel = null; // icon label of text front up line

	private UILabel m_iconDownLabel = null; // icon label of text front down

	// line

	private UILabel m_iconLabel = null; // icon label of for icon image

	/**
	 * The same record instance is changed in place by rename and change icon, then sent to
	 * updateShortcut or deleteShortcut.
	 */
	private CustomMenuShortcutVO m_shortcutVO = null; // shortcut data of desktop
														// icon

	private IconPanel m_iconPanel = null; // parent IconPanel

	private UIPopupMenu m_iconPopupMenu = null; // popup menu of current icon

	private UIMenuItem m_delete = null; // menuitem for delete icon from desktop

	private UIMenuItem m_changeIcon = null; // menuitem for changing current

	// icon from default icon list

	private UIMenuItem m_iconRename = null; // menuitem for rename current icon

	// from default name

	/**
	   创建特定的替代icon
	 */
	public DesktopIcon(CustomMenuShortcutVO shortcut, IconPanel iconPanel) {
		super();
		this.m_shortcutVO = shortcut;
		// Both fields must be set before initialize(), because the label getters read m_shortcutVO
		// while building the labels.
		setIconPanel(iconPanel);
		initialize();
	}

	/**
	 * One handler serves all listeners; it tells the menu items apart by event source and applies
	 * hover styling to the image label.
	 */
	private class IconEventHandler implements MouseListener, 
			MouseMotionListener, ActionListener {
		public IconEventHandler() {
			super();
		}

		public void mouseClicked(MouseEvent e) {
			// Clicks are dropped while the applet is busy, so a second click cannot start another
			// launch while one is running.
			if (!Desktop.getApplet().isBusy())
				DesktopIcon.this.onMouseClicked(e);
		}

		public void mouseEntered(MouseEvent e) {
			if (Desktop.getApplet().isBusy())
				((Component) (e.getSource()))
						.setCursor(Cursor.getPredefinedCursor(
								Cursor.WAIT_CURSOR));
			else
				((Component) (e.getSource()))
						.setCursor(Cursor.getDefaultCursor());
			// Hover highlight: a raised bevel, a light grey background and red text on both rows.
			getIconLabel().setBorder(BorderFactory.createRaisedBevelBorder());
			getIconLabel().setBackground(new Color(230, 230, 230));
			getUpLabel().setForeground(Color.red);
			getDownLabel().setForeground(Color.red);
			m_isMouseIn = true;
		}

		public void mouseExited(MouseEvent e) {
			// Restores the idle look; grey 80,80,80 matches the foreground the label getters set
			// at creation.
			getIconLabel().setBorder(null);
			getIconLabel().setBackground(Color.white);
			getUpLabel().setForeground(new Color(80, 80, 80));
			getDownLabel().setForeground(new Color(80, 80, 80));
			m_isMouseIn = false;
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}

		public void mouseMoved(MouseEvent e) {

			if (Desktop.getApplet().isBusy())
				((Component) (e.getSource()))
						.setCursor(Cursor.getPredefinedCursor(
								Cursor.WAIT_CURSOR));
			else
				((Component) (e.getSource()))
						.setCursor(Cursor.getDefaultCursor());
			getIconLabel().setBorder(BorderFactory.createRaisedBevelBorder());
			getIconLabel().setBackground(new Color(230, 230, 230));
			getUpLabel().setForeground(Color.red);
			getDownLabel().setForeground(Color.red);
		}

		public void mouseDragged(MouseEvent e) {
		}

		public void actionPerformed(ActionEvent e) {
			// Comparing against the fields works because initConnections has already created all
			// three items before any action can fire.
			if (e.getSource().equals(m_delete))
				delete();
			else if (e.getSource().equals(m_changeIcon))
				changeIcon();
			else if (e.getSource().equals(getIconRenameMenuItem()))
				iconRename();
		}
	}

	/**
	 * This single instance is registered on the image label and on all three menu items.
	 */
	private IconEventHandler iconEventHandler = new IconEventHandler();

	/**
	   改变默认的icon
	 */
	private void changeIcon() {
		try {
			// The dialog is modal, so execution resumes here only after the user closes it.
			IconLibManageDialog dlg = new IconLibManageDialog(this, NCLangRes
					.getInstance().getStrByID("smcomm", "UPP1005-000149"), IconLibManageDialog.CHANGE_ICON);
			dlg.getCloseButton().setText(NCLangRes.getInstance().getStrByID(
					"smcomm", "UC000-0004044"));
			dlg.setTitle(NCLangRes.getInstance().getStrByID("smcomm",
					"UPP1005-000149"));
			dlg.showModal();

			// The label image is swapped and the new icon id stored and persisted only on OK; on
			// cancel nothing changes, and the dialog is destroyed either way.
			if (dlg.isOK()) {
				CustomMenuIconVO iconVO = dlg.getSelectedIcon();
				getIconLabel().setIcon(
						IconForSelected.loadIcon(iconVO.getCIconID()));
				this.m_shortcutVO.setIconId(iconVO.getCIconID());
				update();
			}
			dlg.destroy();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	/**
	   图标重命名
	 */
	private void iconRename() {
		try {
			String oldname = this.m_shortcutVO.getIconText();
			String newName = (String) MessageDialog.showInputDlg(this,
					NCLangRes.getInstance().getStrByID("smcomm",
							"UPP1005-000150"), NCLangRes
							.getInstance().getStrByID("smcomm",
									"UPP1005-000151"),
					oldname, 20);
			// Cancel (null), blank input and a name whose trimmed form equals the old name are
			// ignored; the stored text is the untrimmed input.
			if (newName != null && newName.trim().length() > 0
					&& !newName.trim().equals(oldname)) {
				this.m_shortcutVO.setIconText(newName);
				update();
				if (newName != null) {
					this.m_iconUpLabel.setToolTipText(newName);
					// Splits the name the same way the getters do, e.g. "ABCDEFGHIJKL" gives
					// "ABCDE" on the upper row and "FGHIJ" on the lower row; the rest appears only
					// in the tooltip.
					if (newName.length() <= 5) {
						this.m_iconUpLabel.setText(newName);
						this.m_iconDownLabel.setText(null);
					} else {
						this.m_iconUpLabel.setText(newName.substring(0, 5));
						if (newName.length() <= 10) {
							this.m_iconDownLabel.setText(newName.substring(5));
						} else {
							this.m_iconDownLabel.setText(newName.substring(5,
									10));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	   更新该icon的数据到数据库中
	 */
	private void update() {
		try {
			// A failure is only printed, so the label and the in-memory record keep the new values
			// even if the server was not updated.
			SFServiceFacility.getCustomMenuService().updateShortcut(
					getShortCut());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void delete() {
		try{
			// The server delete runs first; if it throws, the panel stays on the desktop.
			SFServiceFacility.getCustomMenuService().deleteShortcut(getShortCut());
			getIconPanel().removeDesktopIcon(this);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private UIMenuItem getChangeIconMenuItem() {
		// The menu items are created once on first request and reused, so listeners attach to the
		// same objects the popup shows.
		if (m_changeIcon == null) {
			m_changeIcon = new UIMenuItem(NCLangRes.getInstance()
					.getStrByID("smcomm", "UPP1005-000152"));
		}
		return m_changeIcon;
	}

	private UIMenuItem getIconRenameMenuItem() {
		if (m_iconRename == null) {
			m_iconRename = new UIMenuItem(NCLangRes.getInstance().getStrByID(
					"smcomm", "UPP1005-000153"));
		}
		return m_iconRename;
	}

	private UIMenuItem getDeleteMenuItem() {
		if (m_delete == null) {
			m_delete = new UIMenuItem(NCLangRes.getInstance().getStrByID(
					"smcomm", "UPP1005-000154"));
		}
		return m_delete;
	}

	/**
	   取得Icon下面文字部分
	 */
	private UILabel getDownLabel() {
		// The lower row shows characters 5 to 9 of the text; text of five characters or fewer
		// leaves it empty, and null text leaves it without text or tooltip.
		if (m_iconDownLabel == null) {
			try {
				m_iconDownLabel = new UILabel();
				m_iconDownLabel.setILabelType(0);
				m_iconDownLabel.setOpaque(false);
				m_iconDownLabel.setHorizontalAlignment(SwingConstants.CENTER);
				String iconText = this.m_shortcutVO.getIconText();
				if (iconText != null) {
					m_iconDownLabel.setToolTipText(iconText);
					if (iconText.length() <= 5) {
						m_iconDownLabel.setText(null);
					} else {
						if (iconText.length() <= 10) {
							m_iconDownLabel.setText(iconText.substring(5));
						} else {
							m_iconDownLabel.setText(iconText.substring(5, 10));
						}
					}
				}
				m_iconDownLabel.setForeground(new Color(80, 80, 80));
				m_iconDownLabel.setFont(DesktopConstant.m_font);
				// Placed at y=48 under the upper row at y=36; both are 12 high and together they
				// fill the bottom of the 60-high panel.
				m_iconDownLabel.setBounds(0, 48, 75, 12);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return m_iconDownLabel;
	}

	/**
	 * 返回 IconLabel 特性值。
	 * 
	 * @return javax.swing.JLabel，为icon的图片部分
	 */
	private JLabel getIconLabel() {
		if (m_iconLabel == null) {
			try {
				m_iconLabel = new UILabel();
				m_iconLabel.setILabelType(0);
				m_iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
				String iconId = this.m_shortcutVO.getIconId();
				// A null or blank icon id falls back to the service's default icon; if there is no
				// default, the label has no image.
				if (iconId == null||iconId.trim().length()==0) {
					CustomMenuIconVO iconVO = SFServiceFacility.getCustomMenuQueryService().getDefaultIconVO();
					if (iconVO != null) {
						m_iconLabel.setIcon(IconForSelected.loadIcon(iconVO.getCIconID()));
						}					
					} else {
					m_iconLabel.setIcon(IconForSelected.loadIcon(iconId));
					}
				
				String iconText = this.m_shortcutVO.getIconText();
				if (iconText != null) {
					m_iconLabel.setToolTipText(iconText);
				} else {
					m_iconLabel.setToolTipText(NCLangRes.getInstance()
							.getStrByID("smcomm", "UPP1005-000155"));
				}
				m_iconLabel.setText(null);
				// An absolute position, which works only because initialize sets a null layout on
				// the panel.
				m_iconLabel.setBounds(24, 5, 30, 28);
				m_iconLabel.setCursor(new Cursor(Cursor.HAND_CURSOR));
			} catch (java.lang.Throwable Exc) {
				handleException(Exc);
			}
		}
		return m_iconLabel;
	}

	/**
	 * 返回 IconPanel 特性值。
	 * 
	 * @return IconPanel，为桌面的一面板
	 */
	private IconPanel getIconPanel() {
		return m_iconPanel;
	}

	/**
	 * 返回 IconPopupMenu 特性值。
	 * 
	 * @return UIPopupMenu，鼠标在icon上右击，弹出PopupMenu
	 */
	private UIPopupMenu getIconPopupMenu() {
		if (m_iconPopupMenu == null) {
			try {
				// The menu lists delete, change icon and rename in the order they are added.
				m_iconPopupMenu = new UIPopupMenu();
				m_iconPopupMenu.add(getDeleteMenuItem());
				m_iconPopupMenu.add(getChangeIconMenuItem());
				m_iconPopupMenu.add(getIconRenameMenuItem());
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return m_iconPopupMenu;
	}

   /**
    * get the shortcut vo
    * 返回 CustomMenuShortcutVO 特性值。
    * 
    * @return CustomMenuShortcutVO，取得该Icon数据
    */
	public CustomMenuShortcutVO getShortCut() {
		return this.m_shortcutVO;
	}

	/**
	 * 返回 IconLabel 特性值。
	 * 
	 * @return UILabel，为icon的文字第一行部分
	 */
	private UILabel getUpLabel() {
		if (m_iconUpLabel == null) {
			try {
				m_iconUpLabel = new UILabel();
				m_iconUpLabel.setILabelType(0);
				m_iconUpLabel.setOpaque(false);
				m_iconUpLabel.setHorizontalAlignment(SwingConstants.CENTER);

				String iconText = this.m_shortcutVO.getIconText();

				if (iconText != null) {
					m_iconUpLabel.setToolTipText(iconText);
					// Text of five characters or fewer fits on this row whole; longer text is cut
					// to its first five characters, and the rest goes to the lower row.
					if (iconText.length() <= 5) {
						m_iconUpLabel.setText(iconText);
					} else {
						m_iconUpLabel.setText(iconText.substring(0, 5));
					}
				}

				m_iconUpLabel.setBackground(new Color(204, 204, 204));
				m_iconUpLabel.setForeground(new Color(80, 80, 80));
				m_iconUpLabel.setFont(DesktopConstant.m_font);
				m_iconUpLabel.setBounds(0, 36, 75, 12);
			} catch (java.lang.Throwable exception) {
				handleException(exception);
			}
		}
		return m_iconUpLabel;
	}

	/**
	 * java.lang.Throwable 的异常处理程序。
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception) {
		// Errors raised while building labels are only printed, so the constructor still returns a
		// partly built icon.
		exception.printStackTrace();
	}

	/**
	 * 初始化事件监听程序连接。
	 */
	private void initConnections() {
		// Only the image label gets the mouse listener, so hovering or clicking the text rows
		// neither highlights nor launches.
		getIconLabel().addMouseListener(iconEventHandler);
		getDeleteMenuItem().addActionListener(iconEventHandler);
		getChangeIconMenuItem().addActionListener(iconEventHandler);
		getIconRenameMenuItem().addActionListener(iconEventHandler);
	}

	/**
	 * 初始化类。
	 */
	private void initialize() {
		try {
			setOpaque(true);
			setBackground(Color.white);
			// A null layout is required for the setBounds calls in the label getters to take
			// effect.
			setLayout(null);

			setOpaque(false);
			add(getIconLabel());
			add(getUpLabel());
			add(getDownLabel());
			setSize((int) DesktopConstant.m_iconSize.getWidth(), (int) DesktopConstant.m_iconSize
					.getHeight());
			// Fixes the preferred size at 75x60 so the parent layout reserves exactly one icon
			// cell.
			setPreferredSize(getSize());
			initConnections();
		} catch (java.lang.Throwable Exc) {
			handleException(Exc);
		}
	}

	private boolean isMouseIn() {
		return m_isMouseIn;
	}

	/**
	 * 鼠标事件处理程序
	 */
	private void onMouseClicked(final MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
				// The popup is placed at the click point relative to the label; the cast holds
				// because only the image label carries this listener.
				getIconPopupMenu().show((UILabel) e.getSource(),
						e.getPoint().x, e.getPoint().y);

		} else {
			getIconLabel().setBorder(
					BorderFactory.createLoweredBevelBorder());
			// Busy is set before either thread starts; run2's finally block clears it again.
			Desktop.getApplet().setBusy(true);
			// Sleeps 200 ms so the lowered bevel stays visible as press feedback, then restores
			// the border according to whether the pointer is still over the icon.
			Runnable run1 = new Runnable() {
				public void run() {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
					getIconLabel().setCursor(new Cursor(Cursor.HAND_CURSOR));
					if (isMouseIn())
						getIconLabel().setBorder(
								BorderFactory.createRaisedBevelBorder());
					else
						getIconLabel().setBorder(null);
				}
			};
			new Thread(run1).start();

			// Walks the function power tree breadth first and takes the first node whose
			// FuncRegisterVO primary key equals the shortcut's funcId.
			Runnable run2 = new Runnable() {
				public void run() {
					try {
					FuncRegisterVO frVO = null;
					CustomMenuShortcutVO shortcut = getShortCut();
					
					DefaultMutableTreeNode root = Desktop.getApplet()
							.getDesktopPanel().getFuncCtrlPanel()
							.getFuncPowerTreeRoot();
					Enumeration enu = root.breadthFirstEnumeration();
					while (enu.hasMoreElements()) {
						// Every node of the tree, the root included, must be a CMenuItem carrying
						// a FuncRegisterVO, or the casts throw and only the finally block runs.
						CMenuItem item = (CMenuItem) enu.nextElement();
						FuncRegisterVO voTemp = (FuncRegisterVO) item
								.getUserObject();
						
						if (shortcut.getFuncId().equals(voTemp.getPrimaryKey())) {
							frVO = voTemp;
							break;
						}
					}

					// If the function is not found, for example because the user has no right to
					// it, nothing opens and the busy flag and cursor are reset.
					if (frVO == null) {
						Desktop.getApplet().setBusy(false);
						getParent().getParent().setCursor(
								Cursor.getDefaultCursor());
						return;
					}

					// The wait cursor goes on the icon's grandparent container, which is the same
					// component that every exit path resets.
					getParent().getParent().setCursor(
							new Cursor(Cursor.WAIT_CURSOR));
					
					String className = frVO.getClassName();
					if (className != null && className.trim().length() > 0) {
						className = className.trim();
						System.out.println(className);
						// IUFO 集成登录
						if (className.equals("登录IUFO")) {
							try {
								Class c = Class.forName("nc.ui.iufo.nclogin.NCIUFOLoginUtil");
								ILoginUFO login = (ILoginUFO) c.newInstance();
								login.loginIUFO();
							} catch (Exception e) {
								e.printStackTrace();
							}
							Desktop.getApplet().setBusy(false);
							getParent().getParent().setCursor(
									Cursor.getDefaultCursor());
							return;
						}

						// Otherwise the node opens in the client's configured open mode; a blank
						// class name skips this, and nothing opens.
						SFClientUtil.open(getParent().getParent(), frVO, SFClientUtil
								.getFuncnodeOpenMode());
					}
					} finally {
						// Runs on every exit, early returns and exceptions included, so the busy
						// flag cannot stay set after a launch attempt.
						Desktop.getApplet().setBusy(false);
						getParent().getParent().setCursor(
								Cursor.getDefaultCursor());
					}

				}
			};
			new Thread(run2).start();

			// Repaints at once so the lowered bevel shows before the background threads run.
			repaint();
		}
	}

	/**
	 * 设置 iconPanel 特性值给IconPanel。
	 * 
	 * @param newValue
	 *            IconPanel
	 */
	private void setIconPanel(IconPanel newValue) {
		this.m_iconPanel = newValue;
	}
}
