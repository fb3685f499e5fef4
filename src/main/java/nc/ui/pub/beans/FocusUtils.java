/*
 * Static focus helpers that delegate to UIDefaultFocusManager.
 */
package nc.ui.pub.beans;

import java.awt.Component;

/**
 * 焦点工具，转交 UIDefaultFocusManager。
 */
public class FocusUtils {

	private FocusUtils() {
	}

	/**
	 * 让 aComponent 之后的下一个可获得焦点的组件获得焦点。
	 */
	public static void focusNextComponent(Component aComponent) {
		UIDefaultFocusManager.focusNextComponentStatic(aComponent);
	}
}
