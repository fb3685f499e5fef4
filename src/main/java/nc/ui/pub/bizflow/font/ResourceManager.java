/*
 * Loads resource bundles and caches one ResourceManager per bundle base name in a static map, so
 * later lookups reuse the loaded bundle. get(Class) builds the name from the class name, while all
 * and common use one fixed bundle. The getters read a value, fill MessageFormat placeholders, or
 * take its first character.
 */
package nc.ui.pub.bizflow.font;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

@SuppressWarnings("all")
public class ResourceManager {
	private ResourceBundle bundle;
	static Map nameToRM = new HashMap();

	private ResourceManager(ResourceBundle bundle) {
		super();
		this.bundle = bundle;
	}

	public String getString(String key) {
		// String.valueOf turns any non-string bundle value into its text.
		return String.valueOf(bundle.getObject(key));
	}

	public String getString(String key, Object[] args) {
		String value = getString(key);
		return MessageFormat.format(value, args);
	}

	public static ResourceManager get(Class clazz) {
		// Example: class a.B maps to the bundle base name "a.BRB".
		String bundleName = clazz.getName() + "RB";
		return get(bundleName);
	}

	public static ResourceManager get(String bundleName) {
		ResourceManager rm = (ResourceManager) nameToRM.get(bundleName);
		if (rm == null) {
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName);
			rm = new ResourceManager(bundle);
			nameToRM.put(bundleName, rm);
		}
		return rm;
	}

	/**
	 * The class argument is only printed; it does not affect which bundle is returned.
	 */
	public static ResourceManager all(Class clazz) {
		String bundleName = "nc.ui.pub.bizflow.font.AllRB";
		System.out.println("update------------clazz.getPackage()=" + clazz.getPackage());
		return get(bundleName);
	}

	public static ResourceManager common() {
		return all(ResourceManager.class);
	}

	public char getChar(String key) {
		String s = getString(key);
		// Only the emptiness test trims, so "  x" returns a space, while "" or "   " returns char
		// 0.
		if (s == null || s.trim().length() == 0)
			return (char) 0;
		else
			return s.charAt(0);
	}
}
