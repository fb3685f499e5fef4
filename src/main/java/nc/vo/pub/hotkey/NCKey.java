package nc.vo.pub.hotkey;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;

import javax.swing.KeyStroke;

/**
 * Key names to key codes and key strokes.
 */
public class NCKey {

	private NCKey() {
	}

	/**
	 * The code of a key by its KeyEvent name without "VK_" (e.g. "F1", "PAGE_UP", "SEMICOLON"), or -1
	 * for an unknown name.
	 */
	public static int getKeyCode(String name) {
		if (name == null)
			return -1;
		try {
			// Reads the public KeyEvent constant by reflection, so names follow KeyEvent spelling
			// in any case, e.g. "page_up".
			Field f = KeyEvent.class.getField("VK_" + name.trim().toUpperCase());
			return f.getInt(null);
		} catch (Exception e) {
			// Unknown names and reflection failures both give -1.
			return -1;
		}
	}

	/**
	 * The key strokes a name describes in the form of KeyStroke.getKeyStroke(String), e.g. "ctrl S";
	 * null when the name describes none.
	 */
	public static KeyStroke[] getKeyStrokeByName(String name) {
		KeyStroke ks = name == null ? null : KeyStroke.getKeyStroke(name);
		return ks == null ? null : new KeyStroke[] { ks };
	}
}
