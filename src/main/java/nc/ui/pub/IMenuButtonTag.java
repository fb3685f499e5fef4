/*
 * The common view of button-bar buttons and menu items: a unique internal tag and an optional
 * popup menu.
 */
package nc.ui.pub;

import nc.ui.pub.beans.UIPopupMenu;

/**
 * 按钮条上的按钮和菜单项：以内部标识对应到 ButtonObject，有子按钮时带下拉菜单。
 */
public interface IMenuButtonTag {
	public String getInternalTag();

	public UIPopupMenu getPopupMenu();
}
