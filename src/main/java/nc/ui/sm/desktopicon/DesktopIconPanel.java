/*
 * Adds one way to create a shortcut: from a menu item it fills a shortcut record with the
 * logged-in user's key, the item's function key and a label, then adds it as a desktop icon on
 * this panel.
 */
package nc.ui.sm.desktopicon;

import nc.ui.pub.ClientEnvironment;
import nc.ui.sm.cmenu.CMenuItem;
import nc.ui.sm.cmenu.DesktopIcon;
import nc.ui.sm.cmenu.IconPanel;
import nc.ui.sm.funcreg.FuncRegTree;
import nc.vo.sm.cmenu.CustomMenuShortcutVO;
import nc.vo.sm.funcreg.FuncRegisterVO;

/**
 * 桌面快捷图标面板：在 IconPanel 上增加从菜单树节点创建快捷方式。
 */
public class DesktopIconPanel extends IconPanel {

	public DesktopIconPanel() {
		super();
	}

	/** 为菜单树上的功能节点建一个桌面快捷方式 */
	public void createNewShortcut(CMenuItem item) {
		// A null item is ignored; any other item must carry a FuncRegisterVO.
		if (item == null)
			return;
		FuncRegisterVO frVO = item.getFuncRegisterVO();
		CustomMenuShortcutVO shortcut = new CustomMenuShortcutVO();
		shortcut.setUserId(ClientEnvironment.getInstance().getUser().getPrimaryKey());
		shortcut.setFuncId(frVO.getPrimaryKey());
		// The icon label is built from the function code and name by FuncRegTree.
		shortcut.setIconText(FuncRegTree.getFunTransStr(frVO.getFunCode(), frVO.getFunName()));
		addDesktopIcon(new DesktopIcon(shortcut, this));
	}
}
