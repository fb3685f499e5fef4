/*
 * Holds the fixed pixel sizes, the font and the code strings that the desktop, its icon panels,
 * scroll bar, button bar and launcher bar are laid out with.
 */
package nc.ui.sm.cmenu;

import java.awt.Dimension;
import java.awt.Font;

/** 
 *
 *桌面各部件的坐标以及字体的常量
 *
 */

public class DesktopConstant {

	// Constant for desktop
	public static final Dimension m_desktopSize = new Dimension(774, 445);
																			
	// Constant for iconPanel
	public static final Dimension m_iconSize = new Dimension(75, 60); // 图符panel的大小

	public static final Dimension m_iconImageSize = new Dimension(32, 32);

	public static final Dimension m_iconTextAreaSize = new Dimension(75, 24); // 图符名称文本框的大小

	public static final Dimension m_scrollBarSize = new Dimension(8, 373); // 滚动条的大小

	public static final Dimension m_scrollBarButtonSize = new Dimension(8, 8); // 滚动条上下按钮的大小

	public static final Dimension m_buttonBarSize = new Dimension(774, 23); // 按钮条的（图符数量指示），长和宽

	public static final Dimension m_showBarSize = new Dimension(774, 49); // 图符显示条的，长和宽,启动器条

	public static final Font m_font = new Font("宋体", Font.PLAIN, 12);

	/**
	 * A count of characters, not a pixel size like the Dimension constants above.
	 */
	public static final int FUNC_CODE_LENGTH = 2; // 功能代码的长度

	/**
	 * LOCAL_EXE and WEB_APP are strings, so compare them with equals rather than ==.
	 */
	public static final String LOCAL_EXE = "1"; // local exe

	public static final String WEB_APP = "2"; // web app

}
