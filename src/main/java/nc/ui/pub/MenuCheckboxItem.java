/*
 * A checkbox menu item that takes tags from its own "MC" counter, separate from the other tag
 * kinds.
 */
package nc.ui.pub;

import javax.swing.JCheckBoxMenuItem;

import nc.ui.pub.beans.UIPopupMenu;

/**
 * 复选组下拉菜单中的复选项。
 */
public class MenuCheckboxItem extends JCheckBoxMenuItem implements IMenuButtonTag {

	private static int tagCount = 0;

	private String m_internalTag = null;

	public MenuCheckboxItem(String text) {
		super(text);
		synchronized (MenuCheckboxItem.class) {
			// The increment is synchronized on the class so each item gets a distinct tag.
			m_internalTag = "MC" + (++tagCount);
		}
		setName(m_internalTag);
	}

	public String getInternalTag() {
		return m_internalTag;
	}

	public UIPopupMenu getPopupMenu() {
		// A checkbox item never has a submenu.
		return null;
	}
}
