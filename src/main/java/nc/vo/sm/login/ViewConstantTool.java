/*
 * Maps a screen size in pixels to a fixed desktop size; apart from the top band, only the exact
 * listed sizes match.
 */
package nc.vo.sm.login;

/**
 * 按用户屏幕分辨率计算桌面大小。
 */
public class ViewConstantTool {
	public static int getDesktopHeightByUserScreenHeight(int userScreenHeight) {
		// For example, 900 is neither 864 nor 768, so it gets 451.
		if (userScreenHeight >= 1024)
			return 850;
		else if (userScreenHeight == 864)
			return 690;
		else if (userScreenHeight == 768)
			return 618;
		return 451;
	}

	public static int getDesktopWidthByUserScreenWidth(int userScreenWidth) {
		if (userScreenWidth >= 1280)
			return 1250;
		else if (userScreenWidth == 1152)
			return 1122;
		else if (userScreenWidth == 1024)
			return 1004;
		return 780;
	}
}
