/*
 * Holds a named look: image resource paths, colors and a font name. The defaults are filled in
 * before the subclass hook initStyle runs, so a subclass can overwrite any of them. A single
 * current instance is created lazily under the class lock, and refreshStyle replaces it with a new
 * DefaultStyle. All static getters read from that current instance. Images are loaded from the
 * class path on first request and cached per name in that instance, so a refresh also drops the
 * cache.
 */
package nc.ui.pub.style;

import java.awt.Color;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * 界面风格：按名称取图片、颜色与字体名。当前风格由 refreshStyle() 为当前用户建立
 * (DefaultStyle 沿用这里的缺省值)；子类在 initStyle 中改动图片、颜色与字体。
 */
public abstract class Style {

	/** 边框颜色 */
	public static Color NCborderColor = new Color(132, 132, 132);

	private static Style currentStyle = null;

	/** 图片名称 → 类路径上的图片文件 */
	protected Map<String, String> imagePaths = new HashMap<String, String>();

	/** 颜色名称 → 颜色 */
	protected Map<String, Color> colors = new HashMap<String, Color>();

	protected String fontname = "Dialog";

	private Map<String, ImageIcon> imageCache = new HashMap<String, ImageIcon>();

	public Style() {
		this(null);
	}

	/**
	 * initDefaults must run first so that what initStyle puts into the maps replaces the defaults.
	 * Because initStyle is called from this constructor, a subclass's own field initializers have
	 * not run yet when it executes.
	 */
	public Style(String pk_user) {
		super();
		initDefaults();
		initStyle(pk_user);
	}

	private void initDefaults() {
		String[][] images = {
				{ "登录.背景", "login_bg.gif" },
				{ "登录.背景1024", "login_bg1024.gif" },
				{ "登录.背景1152", "login_bg1152.gif" },
				{ "主界面.口令", "main_password.gif" },
				{ "主界面.口令.彩", "main_password_color.gif" },
				{ "主界面.邮件", "main_mail.gif" },
				{ "主界面.邮件.彩", "main_mail_color.gif" },
				{ "主界面.用友标志", "main_logo.gif" },
				{ "主界面.用友标志.彩", "main_logo_color.gif" },
				{ "主界面.控制台", "main_console.gif" },
				{ "主界面.控制台.彩", "main_console_color.gif" },
				{ "主界面.命令", "main_command.gif" },
				{ "主界面.命令.彩", "main_command_color.gif" },
				{ "主界面.消息", "main_message.gif" },
				{ "主界面.消息.彩", "main_message_color.gif" },
				{ "主界面.快速登录", "main_quicklogin.gif" },
				{ "主界面.快速登录.彩", "main_quicklogin_color.gif" },
				{ "主界面.帮助", "main_help.gif" },
				{ "主界面.帮助.彩", "main_help_color.gif" },
				{ "主界面.历史信息", "main_history.gif" },
				{ "主界面.历史信息.彩", "main_history_color.gif" },
				{ "主界面.其他功能", "main_other.gif" },
				{ "主界面.其他功能.彩", "main_other_color.gif" },
				{ "业务流程.顶级流程", "flow_top.gif" },
				{ "业务流程.顶级流程.彩", "flow_top_color.gif" },
				{ "业务流程.上级流程", "flow_prev.gif" },
				{ "业务流程.上级流程.彩", "flow_prev_color.gif" },
				{ "抽屉.正常", "drawer_normal.gif" },
				{ "抽屉.最大化", "drawer_max.gif" },
				{ "工作台.空垃圾箱", "trash_empty.gif" },
				{ "工作台.满垃圾箱", "trash_full.gif" },
				{ "spinner.up", "spinner_up.gif" },
				{ "spinner.upaccross", "spinner_upaccross.gif" },
				{ "spinner.updown", "spinner_updown.gif" },
				{ "spinner.upunable", "spinner_upunable.gif" },
				{ "spinner.down", "spinner_down.gif" },
				{ "spinner.downaccross", "spinner_downaccross.gif" },
				{ "spinner.downdown", "spinner_downdown.gif" },
				{ "spinner.downunable", "spinner_downunable.gif" },
				{ "calendar.premonth", "calendar_premonth.gif" },
				{ "calendar.nextmonth", "calendar_nextmonth.gif" } };
		// Each name maps to a file under images/style/; for example, spinner.up maps to
		// images/style/spinner_up.gif.
		for (int i = 0; i < images.length; i++)
			imagePaths.put(images[i][0], "images/style/" + images[i][1]);

		colors.put("错误", Color.red);
		colors.put("提示", new Color(0x1b241f));
		colors.put("标题.背景", new Color(0xc1ccdb));
		colors.put("状态条.背景", new Color(0xc1ccdb));
	}

	/**
	 * 按用户设置风格，缺省风格不做改动。
	 */
	protected abstract void initStyle(String pk_user);

	/**
	 * 当前风格，没有时建立缺省风格。
	 */
	public static synchronized Style getCurrentStyle() {
		if (currentStyle == null)
			refreshStyle();
		return currentStyle;
	}

	/**
	 * 重新建立当前风格。
	 */
	public static synchronized void refreshStyle() {
		// Any caller holding the previous instance keeps it, but the static getters switch to the
		// new one.
		currentStyle = new DefaultStyle();
	}

	/**
	 * 按名称取图片，名称未知或图片文件不存在时返回 null。
	 */
	public static ImageIcon getImage(String name) {
		return getCurrentStyle().loadImage(name);
	}

	/**
	 * 按名称取颜色，名称未知时返回 null。
	 */
	public static Color getColor(String name) {
		// Returns the map entry itself, with no copy made.
		return getCurrentStyle().colors.get(name);
	}

	public static String getFontname() {
		return getCurrentStyle().fontname;
	}

	/**
	 * 产品标志图标(窗口图标)。
	 */
	public static ImageIcon getUFLogoIcon() {
		return getImage("主界面.用友标志");
	}

	private synchronized ImageIcon loadImage(String name) {
		// Only successful loads are cached. An unknown name or a missing resource returns null and
		// is looked up again on every call. The method is synchronized on the instance, so
		// concurrent requests for one name build the icon once.
		ImageIcon icon = imageCache.get(name);
		if (icon == null) {
			String path = imagePaths.get(name);
			// Resolved through the class loader, so the path is taken from the class-path root,
			// not relative to this package.
			URL url = path == null ? null : Style.class.getClassLoader().getResource(path);
			if (url == null)
				return null;
			icon = new ImageIcon(url);
			imageCache.put(name, icon);
		}
		return icon;
	}
}
