/*
 * A first-level button-bar button with its own generated "MB" tag, which is also set as its
 * component name. The popup menu is created up front when hasPopup is true, or can be attached
 * later.
 */
package nc.ui.pub;

import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIPopupMenu;

/**
 * 按钮条上的一级按钮；有子按钮时带下拉菜单。
 */
public class MenuButton extends UIButton implements IMenuButtonTag {

	/**
	 * One counter is shared by all MenuButtons, so tags run "MB1", "MB2", and so on for the life
	 * of the class.
	 */
	private static int tagCount = 0;

	private String m_internalTag = null;

	private UIPopupMenu m_popupMenu = null;

	public MenuButton(String text) {
		this(text, false);
	}

	public MenuButton(String text, boolean hasPopup) {
		super(text);
		// 外观由按钮条设定，改标题时不再恢复缺省外观
		setIButtonType(0);
		// Locking the class keeps two concurrent constructors from reading the same counter value
		// and getting the same tag.
		synchronized (MenuButton.class) {
			m_internalTag = "MB" + (++tagCount);
		}
		// Using the tag as the component name lets code find the component by name.
		setName(m_internalTag);
		if (hasPopup)
			m_popupMenu = new UIPopupMenu();
	}

	public String getInternalTag() {
		return m_internalTag;
	}

	public UIPopupMenu getPopupMenu() {
		return m_popupMenu;
	}

	public void setPopupMenu(UIPopupMenu popupMenu) {
		m_popupMenu = popupMenu;
	}
}
