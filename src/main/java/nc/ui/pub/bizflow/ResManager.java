/*
 * Lazily loads one resource bundle and serves its strings, and the class-path URLs those strings
 * name. It answers null for any missing key or bundle.
 */
package nc.ui.pub.bizflow;

import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * 流程设计器的资源：工具栏和菜单的组成、按钮图片、标签、提示等， 取自类路径上的资源包 nc/ui/pub/bizflow/resources/BizFlow*.properties。
 * 找不到的键返回 null。
 */
public class ResManager {

	public static final String BUNDLE_NAME = "nc.ui.pub.bizflow.resources.BizFlow";

	private static ResourceBundle bundle = null;

	/**
	 * Set before the first load attempt, so a missing bundle is looked up only once and bundle
	 * then stays null.
	 */
	private static boolean loaded = false;

	private ResManager() {
	}

	/**
	 * synchronized keeps concurrent first calls from loading the bundle twice.
	 */
	private static synchronized ResourceBundle getBundle() {
		if (!loaded) {
			loaded = true;
			try {
				bundle = ResourceBundle.getBundle(BUNDLE_NAME);
			} catch (MissingResourceException e) {
				bundle = null;
			}
		}
		return bundle;
	}

	public static String getResourceString(String key) {
		ResourceBundle b = getBundle();
		if (b == null || key == null)
			return null;
		try {
			return b.getString(key);
		} catch (MissingResourceException e) {
			return null;
		}
	}

	/** 键的值是相对本类的资源路径，返回其 URL；没有时为 null */
	public static URL getResource(String key) {
		String name = getResourceString(key);
		// Class.getResource resolves a name without a leading slash relative to this class's
		// package.
		return name == null ? null : ResManager.class.getResource(name);
	}

	/** 按当前语言取文字（资源包按 Locale 选择） */
	public static String getLanguageDependentString(String key) {
		return getResourceString(key);
	}
}
