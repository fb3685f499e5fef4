/*
 * A menu item with an "MI" tag. A popup menu passed to add is not added as a child component; it
 * is remembered as the item's next-level menu.
 */
package nc.ui.pub;

import javax.swing.JMenuItem;

import nc.ui.pub.beans.UIPopupMenu;

/**
 * 下拉菜单中的按钮项；有子按钮时挂下一级菜单。
 */
public class MenuItemButton extends JMenuItem implements IMenuButtonTag {

	private static int tagCount = 0;

	private String m_internalTag = null;

	private UIPopupMenu m_popupMenu = null;

	public MenuItemButton(String text) {
		super(text);
		synchronized (MenuItemButton.class) {
			// The tag comes from this class's own counter, so "MI1" here and "MB1" on a MenuButton
			// can coexist.
			m_internalTag = "MI" + (++tagCount);
		}
		setName(m_internalTag);
	}

	public String getInternalTag() {
		return m_internalTag;
	}

	public UIPopupMenu getPopupMenu() {
		return m_popupMenu;
	}

	/** 子菜单：add(UIPopupMenu) 时记下，作为本项的下一级菜单 */
	public java.awt.Component add(java.awt.Component c) {
		// Only a UIPopupMenu is captured. A later one replaces the earlier one, and any other
		// component is added normally.
		if (c instanceof UIPopupMenu) {
			m_popupMenu = (UIPopupMenu) c;
			return c;
		}
		return super.add(c);
	}
}
