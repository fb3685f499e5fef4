/*
 * Focus helpers for node windows. One method checks whether the keyboard focus owner lies inside a
 * container; another moves focus to the first focusable component inside one, using the focus
 * traversal policy of its focus cycle root. focusNextCompAsNeed combines them after pending events
 * have run.
 */
package nc.ui.pub;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.KeyboardFocusManager;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * 功能节点的焦点管理：查找容器内的焦点组件，把焦点移到容器内第一个可得焦点的组件。
 */
public class MyFocusManager {

	public MyFocusManager() {
		super();
	}

	/**
	 * 容器内当前有焦点的组件；焦点不在容器内时为 null。
	 */
	public Component getFocusComponent(Container container) {
		// The current focus owner is global, so it is tested for containment rather than queried
		// per container.
		Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (owner != null && container != null && SwingUtilities.isDescendingFrom(owner, container))
			return owner;
		return null;
	}

	/**
	 * 把焦点移到组件内第一个可得焦点的组件；组件内没有时移到它之后的组件。
	 */
	public void focusNextComponent(Component comp) {
		if (comp == null)
			return;
		if (comp instanceof Container) {
			Container cont = (Container) comp;
			// A container that is its own focus cycle root supplies the policy; otherwise its
			// nearest cycle-root ancestor does.
			Container root = cont.isFocusCycleRoot() ? cont : cont.getFocusCycleRootAncestor();
			if (root != null) {
				FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
				Component first = policy == null ? null : policy.getFirstComponent(root);
				Component c = first;
				// 依遍历次序找到第一个落在该组件内的可得焦点组件
				while (c != null && !SwingUtilities.isDescendingFrom(c, cont)) {
					c = policy.getComponentAfter(root, c);
					if (c == first)
						c = null;
				}
				if (c != null) {
					c.requestFocus();
					return;
				}
			}
		}
		// Reached when comp is not a container, has no cycle root, or contains no focusable
		// component. The standard manager then moves focus past comp.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent(comp);
	}

	/**
	 * 窗口显示后，焦点不在其中时把焦点放到第一个组件上。
	 */
	public static void focusNextCompAsNeed(final JComponent comp) {
		if (comp == null)
			return;
		// invokeLater lets events already queued, such as the window being shown, run before focus
		// is checked.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MyFocusManager mfm = new MyFocusManager();
				if (mfm.getFocusComponent(comp) == null)
					mfm.focusNextComponent(comp);
			}
		});
	}
}
