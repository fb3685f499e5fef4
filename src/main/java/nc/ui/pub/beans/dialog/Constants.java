package nc.ui.pub.beans.dialog;

import java.awt.Color;

/**
 * 对话框与工具条的公用颜色。
 */
public interface Constants {

	/** 工具条(按钮高亮边线)颜色 */
	Color TOOLBAR_BACKGROUND_COLOR = new Color(0x7F9DB9);

	/** 组件背景色 */
	Color BACKGROUND_COM_COLOR = new Color(0xF3F2F2);
}
