/*
 * Stacks named panels as a drawer: each panel has a clickable title bar and a popup menu item, and
 * only the selected panel's content is shown. The ordered name list and three name-keyed maps are
 * the shared state, and each change to selection or visibility updates them and then calls
 * construct, which rebuilds the layout from scratch. Titles up to and including the selected one
 * go in the north strip, later ones in the south strip, and the selected content fills the centre.
 * The zoom button on the selected title, or a double click, switches between that layout and one
 * showing only the selected title and content.
 */
package nc.ui.sm.cmenu;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.style.Style;

/**
 * 抽屉式风格的面板，同一时刻只展开一个面板。 <br>
 * 选中面板的标题上有一个按钮，用来放大当前面板，挤掉其它面板。
 */
public class DrawerBox extends JPanel implements ActionListener, MouseListener {

	private JPanel m_NorthPanel = null;

	private JPanel m_SouthPanel = null;

	private JScrollPane m_ScrollPane = null;

	private JPanel m_CenterPanel = null;

	/**
	 * Position of the selected entry in m_vNames, counting hidden entries; -1 means nothing is
	 * selected. It is changed together with m_CurrSelName.
	 */
	private int m_CurrSelIndex = -1;

	private String m_CurrSelName = null;

	/**
	 * Content component per plain name; the title-panel and menu-item maps below use the same
	 * keys, without the hide marker.
	 */
	private HashMap m_hNameToComp = null;

	private HashMap m_hNameToBtn = null;

	private HashMap m_hNameToMI = null;

	/**
	 * Display order of all entries, including hidden ones, which are stored as HIDEMARK followed
	 * by the name so they keep their position.
	 */
	private Vector m_vNames = null;

	private JPopupMenu m_popup = null;

	private JMenu m_MIShow = null;

	private JMenu m_MIHide = null;

	/**
	 * Prefix that marks an entry in m_vNames as hidden; isHide tests for it, and construct strips
	 * its length to find the menu item.
	 */
	private final String HIDEMARK = "_<???>_";

	private static final int NORMAL_SIZE = 0;

	private static final int MAX_SIZE = 1;

	/**
	 * Read by getBtnZoom to choose the icon and tooltip, and by doActionBtnZoom to choose which
	 * way to switch.
	 */
	private int SIZE_STATE = NORMAL_SIZE;

	private JButton m_btnZoom = null;

	private JPanel m_TitlePanel = null;

	ImageIcon iconNormal = null;

	ImageIcon iconMax = null;

	/**
	 * 构造子。
	 */
	public DrawerBox() {
		super();
		initialize();
	}

	/**
	 * 事件响应方法。 <br>
	 * 1. 弹出菜单的动作 <br>
	 * 2. 放大按钮的动作 <br>
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		Object o = e.getSource();
		// Checked first because the zoom button is not a menu item; every other action this object
		// listens to comes from the popup's menu items.
		if (o.equals(getBtnZoom())) {
			doActionBtnZoom(e);
		} else if (o instanceof JMenuItem) {
			JMenuItem mi = (JMenuItem) o;
			doActionMI(mi);
		}
	}

	/**
	 * 给DrawerBox 中加一个面板。
	 */
	public void addComp(String name, Component comp) {
		addComp(name, null, comp);
	}

	/**
	 * 给DrawerBox 中加一个面板。
	 */
	public void addComp(String name, Icon icon, Component comp) {
		// A repeated name overwrites the three map entries but appends a second entry to the name
		// list.
		getHMNameToComp().put(name, comp);
		getHMNameToBtn().put(name, createTitlePanel(name, icon));
		getHMNameToMI().put(name, createMenuItem(name));
		getCompNames().add(name);
		// Only the first panel added becomes selected; later ones are appended without changing
		// the selection.
		if (m_CurrSelIndex == -1) {
			m_CurrSelIndex = getCompNames().size() - 1;
			m_CurrSelName = name;
		}
		construct();
	}

	/**
	 * 按当前的顺序，设置抽屉状态。
	 */
	private void construct() {
		// Everything is cleared first because each title panel and menu item can have only one
		// parent, so all are re-added in list order each time.
		getNorthPanel().removeAll();
		getSouthPanel().removeAll();
		getCenterPanel().removeAll();

		getMIHide().removeAll();
		getMIShow().removeAll();

		int n = getCompNames().size();
		for (int i = 0; i < n; i++) {
			String name = (String) getCompNames().get(i);
			if (isHide(name)) {
				// Hidden entries show no title; their menu item, looked up with the marker
				// stripped from the name, goes under the Show submenu instead.
				getMIShow().add((JMenuItem) getHMNameToMI().get(name.substring(HIDEMARK.length())));
			} else {
				getMIHide().add((JMenuItem) getHMNameToMI().get(name));
				JPanel com = (JPanel) getHMNameToBtn().get(name);
				if (i == m_CurrSelIndex) {
					// Adding the single zoom button here moves it off whichever title held it
					// before, since a Swing component has only one parent.
					com.add(getBtnZoom(), BorderLayout.EAST);
					com.setBackground(new Color(0xc8ccce));
					// Read by the title's paintComponent to pick the bevel colour; each visible
					// title gets a value here before it is added to a strip.
					com.putClientProperty("sel", "Y");
				} else {
					com.setBackground(new Color(0xb4b9bc));
					com.putClientProperty("sel", "N");
				}
				// Example: names A, B, C with selection index 1 put A and B in the north strip,
				// B's content in the centre and C in the south strip.
				if (i <= m_CurrSelIndex) {
					getNorthPanel().add(com);
				} else {
					getSouthPanel().add(com);
				}
			}
		}
		// With nothing selected the name is null, the lookup finds nothing and the centre stays
		// empty.
		Component comp = (Component) getHMNameToComp().get(m_CurrSelName);
		if (comp != null) {
			getCenterPanel().add(comp, BorderLayout.CENTER);
		}
		getNorthPanel().revalidate();
		getSouthPanel().revalidate();
	}

	/**
	 * 建立一个菜单项
	 */
	private JMenuItem createMenuItem(String name) {
		JMenuItem mi = new JMenuItem(name);
		mi.addActionListener(this);
		return mi;
	}

	/**
	 * 建立标题放到上边或下边的标题中。
	 */
	private JPanel createTitlePanel(String name) {
		return createTitlePanel(name, null);
	}

	/**
	 * 建立标题放到上边或下边的标题中。
	 */
	private JPanel createTitlePanel(String name, Icon icon) {
		final String text = name;
		final Icon iconImg = icon;
		// Paints a one-pixel bevel: the top and left edges use a colour chosen by the selected
		// flag, and the bottom and right edges always use the same dark colour.
		JPanel panel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				int x = getLocation().x;
				int y = getLocation().y;
				int w = getWidth();
				int h = getHeight();

				String sel = (String) getClientProperty("sel");

				if (sel.equals("Y")) {
					g.setColor(new Color(0x00ffffff));
					g.drawLine(0, 0, w, 0);
					g.drawLine(0, 0, 0, h);
					g.setColor(new Color(0x005b5b5b));
					g.drawLine(0, h - 1, w - 1, h - 1);
					g.drawLine(w - 1, 0, w - 1, h - 1);
				} else {
					g.setColor(new Color(0x00878787));
					g.drawLine(0, 0, w, 0);
					g.drawLine(0, 0, 0, h);
					g.setColor(new Color(0x005b5b5b));
					g.drawLine(0, h - 1, w - 1, h - 1);
					g.drawLine(w - 1, 0, w - 1, h - 1);
				}

			}
		};
		panel.setLayout(new BorderLayout());
		// The 18-pixel left inset sets the label in from the edge; the 22-pixel preferred height
		// sets each title row's height in the one-column grid strips.
		panel.setBorder(new EmptyBorder(1, 18, 1, 1));
		panel.setPreferredSize(new Dimension(22, 22));
		panel.setSize(22, 22);
		panel.setMinimumSize(new Dimension(22, 22));

		JLabel lab = new JLabel(name, JLabel.LEFT);
		lab.setFont(new Font("宋体", Font.PLAIN, 12));
		if (icon != null) {
			lab.setIcon(icon);
		}
		lab.setBorder(null);
		// Clicks on the label, not on the panel around it, reach mouseClicked; doActionLab then
		// uses the label text as the entry name.
		lab.addMouseListener(this);
		panel.add(lab, BorderLayout.CENTER);
		return panel;
	}

	/**
	 * 点击放大按钮后，调用此方法。
	 */
	private void doActionBtnZoom(ActionEvent e) {
		// Maximising empties both strips and puts back only the selected title, which already
		// carries the zoom button, so the content takes all the remaining height.
		if (SIZE_STATE == NORMAL_SIZE) {
			getNorthPanel().removeAll();
			getSouthPanel().removeAll();
			Component com = (Component) getHMNameToBtn().get(m_CurrSelName);
			getNorthPanel().add(com);
			SIZE_STATE = MAX_SIZE;
		} else if (SIZE_STATE == MAX_SIZE) {
			// Restoring rebuilds the normal layout; construct runs while the state is still
			// MAX_SIZE, so the icon is corrected by the getBtnZoom call below.
			construct();
			SIZE_STATE = NORMAL_SIZE;
		}
		// getBtnZoom reapplies the icon, tooltip and preferred size for the state just set.
		getBtnZoom().revalidate();
		revalidate();
	}

	/**
	 * 点击某一Title Label ，则该 Title 被选中。如果已被选中，再次点击将无作用。
	 */
	private void doActionLab(JLabel selLab) {
		String name = selLab.getText();
		if (name.equals(m_CurrSelName)) {
			return;
		}
		Component comp = (Component) getHMNameToComp().get(name);
		if (comp != null) {
			m_CurrSelName = name;
			// The index is found from the plain name, so it matches only a visible entry; hidden
			// entries have no title to click.
			m_CurrSelIndex = getCompNames().indexOf(name);
			construct();
		}
	}

	/**
	 * 弹出菜单的事件处理
	 */
	private void doActionMI(JMenuItem mi) {
		String name = mi.getText();
		// Menu items carry the plain name, which is in the list only while the entry is visible:
		// not found means the entry is hidden and is shown, found means it is hidden.
		int index = getCompNames().indexOf(name);
		if (index == -1) {
			// 显示
			showName(name);
		} else {
			// 隐藏
			hideName(name);
		}
	}

	/**
	 * 正常时的图标
	 */
	private ImageIcon getNormalIcon() {
		if (iconNormal == null) {
			iconNormal = Style.getImage("抽屉.正常");
		}
		return iconNormal;
	}

	/**
	 * 最大尺寸图标
	 */
	private ImageIcon getMaxIcon() {
		if (iconMax == null) {
			iconMax = Style.getImage("抽屉.最大化");
		}
		return iconMax;
	}

	/**
	 * 返回 jButton 特性值。
	 */
	private JButton getBtnZoom() {

		if (m_btnZoom == null) {
			m_btnZoom = new JButton();
			m_btnZoom.setCursor(new Cursor(Cursor.HAND_CURSOR));
			m_btnZoom.setFocusPainted(false);
			m_btnZoom.addActionListener(this);
			m_btnZoom.setBorder(new CompoundBorder());
			m_btnZoom.setOpaque(false);
		}
		// Icon and tooltip follow the current zoom state on every call, with one setting while
		// normal and the other while maximised; the preferred height is the icon height minus 2.
		if (SIZE_STATE == NORMAL_SIZE) {
			m_btnZoom.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000157"));
			m_btnZoom.setIcon(getMaxIcon());
			m_btnZoom.setPreferredSize(new Dimension(getMaxIcon().getIconWidth(), getMaxIcon().getIconHeight() - 2));
		} else if (SIZE_STATE == MAX_SIZE) {
			m_btnZoom.setToolTipText(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000158"));
			m_btnZoom.setIcon(getNormalIcon());
			m_btnZoom.setPreferredSize(new Dimension(getNormalIcon().getIconWidth(), getNormalIcon().getIconHeight() - 2));
		}
		m_btnZoom.setMargin(new Insets(0, 0, 0, 0));
		return m_btnZoom;
	}

	/**
	 * 返回 CenterPanel 特性值。
	 */
	private JPanel getCenterPanel() {
		if (m_CenterPanel == null) {
			m_CenterPanel = new JPanel();
			m_CenterPanel.setLayout(new BorderLayout());
		}
		return m_CenterPanel;
	}

	/**
	 * 得到所有的构件的名字，包含隐藏的构件。
	 */
	private Vector getCompNames() {
		if (m_vNames == null) {
			m_vNames = new Vector();
		}
		return m_vNames;
	}

	/**
	 * 返回 Button 特性值。
	 */
	private HashMap getHMNameToBtn() {
		if (m_hNameToBtn == null) {
			m_hNameToBtn = new HashMap();
		}
		return m_hNameToBtn;
	}

	/**
	 * 返回 Comp 特性值。
	 */
	private HashMap getHMNameToComp() {
		if (m_hNameToComp == null) {
			m_hNameToComp = new HashMap();
		}
		return m_hNameToComp;
	}

	/**
	 * 返回 MI 特性值。
	 */
	private HashMap getHMNameToMI() {
		if (m_hNameToMI == null) {
			m_hNameToMI = new HashMap();
		}
		return m_hNameToMI;
	}

	/**
	 * 返回 JMenu 特性值。
	 */
	private JMenu getMIHide() {
		if (m_MIHide == null) {
			m_MIHide = new JMenu(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000159"));
		}
		return m_MIHide;
	}

	/**
	 * 返回 JMenuItem 特性值。
	 */
	private JMenu getMIShow() {
		if (m_MIShow == null) {
			m_MIShow = new JMenu(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000160"));
		}
		return m_MIShow;
	}

	/**
	 * 返回下一个可以显示的 compName 。
	 */
	private int getNextShowableIndex() {
		// Scans from the start of the list, so it returns the first visible entry, not the one
		// after the hidden entry, and -1 when every entry is hidden. Example: with A, B, C and B
		// selected, hiding B selects A at index 0.
		int retr = -1;
		int n = getCompNames().size();
		for (int i = 0; i < n; i++) {
			String name = (String) getCompNames().get(i);
			if (!isHide(name)) {
				retr = i;
				break;
			}
		}
		return retr;
	}

	/**
	 * 返回 NorthPanel 特性值。
	 */
	private JPanel getNorthPanel() {
		if (m_NorthPanel == null) {
			m_NorthPanel = new JPanel();
			// One column and any number of rows stack the titles vertically at equal height; the
			// south strip uses the same layout.
			m_NorthPanel.setLayout(new GridLayout(0, 1));
		}
		return m_NorthPanel;
	}

	/**
	 * 建立弹出菜单。
	 */
	private JPopupMenu getPopupMenu() {
		if (m_popup == null) {
			m_popup = new JPopupMenu();
			// Built once; its two submenus are the objects construct refills, so the popup follows
			// the current list.
			m_popup.add(getMIHide());
			m_popup.add(getMIShow());
		}
		return m_popup;
	}

	/**
	 * 返回 ScrollPane 特性值。
	 */
	private JScrollPane getScrollPane() {
		if (m_ScrollPane == null) {
			m_ScrollPane = new JScrollPane();
			m_ScrollPane.addMouseListener(this);
		}
		return m_ScrollPane;
	}

	/**
	 * 返回 SouthPanel 特性值。
	 */
	private JPanel getSouthPanel() {
		if (m_SouthPanel == null) {
			m_SouthPanel = new JPanel();
			m_SouthPanel.setLayout(new GridLayout(0, 1));
		}
		return m_SouthPanel;
	}

	/**
	 * 隐藏一个标题。
	 */
	private void hideName(String name) {
		int index = getCompNames().indexOf(name);
		if (index != -1) {
			// Replaced in place, so the positions of other entries and the selection index stay
			// valid.
			getCompNames().remove(index);
			getCompNames().add(index, HIDEMARK + name);

			// Hiding an unselected entry leaves the selection alone.
			if (index == m_CurrSelIndex) {
				// 隐藏的是当前选中的 name 时，改选下一个可显示的
				m_CurrSelIndex = getNextShowableIndex();
				if (m_CurrSelIndex != -1) {
					m_CurrSelName = (String) getCompNames().get(m_CurrSelIndex);
				} else {
					m_CurrSelName = null;
				}
			}
			construct();
		}
	}

	/**
	 * 初始化。
	 */
	private void initialize() {
		// The box itself listens to the mouse, so a popup trigger or double click on its own
		// uncovered area is handled, not only on labels.
		this.setLayout(new BorderLayout());
		this.addMouseListener(this);
		this.add(getNorthPanel(), BorderLayout.NORTH);
		this.add(getCenterPanel(), BorderLayout.CENTER);
		this.add(getSouthPanel(), BorderLayout.SOUTH);
	}

	/**
	 * 判断名字是否为隐藏名字。 <br>
	 * 规则为前加 HIDEMARK <br>
	 */
	private boolean isHide(String name) {
		if (name.startsWith(HIDEMARK)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 主方法。
	 */
	public static void main(java.lang.String[] args) {
		// Demo with three panels, two with icons, in a frame that exits the process on close; the
		// frame is enlarged by its insets around the box size.
		try {
			JFrame frame = new JFrame();
			DrawerBox drawerBox = new DrawerBox();
			drawerBox.addComp(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000146"), new JLabel(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000146")));
			drawerBox.addComp(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000132"), Style.getImage("主界面.口令"), new JLabel(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000132")));
			drawerBox.addComp(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000161"), Style.getImage("主界面.控制台"), new JLabel(NCLangRes.getInstance().getStrByID("smcomm", "UPP1005-000161")));

			drawerBox.setSize(200, 400);
			frame.setContentPane(drawerBox);
			frame.setSize(drawerBox.getSize());
			frame.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					System.exit(0);
				};
			});
			java.awt.Insets insets = frame.getInsets();
			frame.setSize(frame.getWidth() + insets.left + insets.right, frame.getHeight() + insets.top + insets.bottom);
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("nc.ui.pub.beans.UIPanel 的 main() 中发生异常");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * 点击Label ，则激活相应的面板。
	 */
	public void mouseClicked(java.awt.event.MouseEvent e) {
		Object o = e.getSource();
		// A double click switches zoom from any listened source; its first click arrived with
		// count 1, so on a label it has already selected that entry.
		if (e.getClickCount() == 2) {
			doActionBtnZoom(null);
		} else if (o instanceof JLabel) {
			doActionLab((JLabel) o);
		}
	}

	/**
	 * 本方法什么也没做。
	 */
	public void mouseEntered(MouseEvent e) {
		return;
	}

	/**
	 * 本方法什么也没做。
	 */
	public void mouseExited(java.awt.event.MouseEvent e) {
		return;
	}

	/**
	 * 本方法什么也没做。
	 */
	public void mousePressed(java.awt.event.MouseEvent e) {
	}

	public void mouseReleased(java.awt.event.MouseEvent e) {
		// The popup trigger is checked on release only.
		if (e.isPopupTrigger()) {
			getPopupMenu().show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * 显示一个标题。
	 */
	private void showName(String name) {
		// Searches for the marked form because hidden entries are stored with the prefix, then
		// restores the plain name at the same position.
		int index = getCompNames().indexOf(HIDEMARK + name);
		if (index != -1) {
			getCompNames().remove(index);
			getCompNames().add(index, name);
			// The shown entry becomes selected only when nothing was selected, such as after every
			// entry had been hidden.
			if (m_CurrSelIndex == -1) {
				// 当前没有选中的 name 时，选中刚显示的
				m_CurrSelIndex = index;
				m_CurrSelName = (String) getCompNames().get(m_CurrSelIndex);
			}
			construct();
		}
	}
}
