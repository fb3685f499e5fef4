/*
 * Moves focus forward from a component using the focus traversal policy of its nearest usable
 * focus cycle root, skipping candidates this class treats as unfocusable: non-editable text
 * components, panels, scroll panes, viewports, scroll bars and buttons inside an IUIRefPane. The
 * constructor is private, so it is used only through the static entry point.
 */
package nc.ui.pub.beans;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.text.JTextComponent;

/**
 * 默认的焦点管理。
 *
 */
public class UIDefaultFocusManager {

	/**
	 * UIDefaultFocusManager 构造子的注解。
	 */
	private UIDefaultFocusManager() {
		super();
	}
	/**
	 * 让 aComponent 之后的下一个可获得焦点的组件获得焦点。
	 */
	public static void focusNextComponentStatic(Component aComponent) {
		// 这个条件保证不会一直取前一个焦点组件
		if (aComponent instanceof JComponent) {
			JComponent fc = (JComponent) aComponent;
			Component ncom = getNextFocusComponent(fc);
			// When the candidate is unfocusable, move on from it; a null candidate or one
			// already visited ends the traversal.
			Set<Component> visited = new HashSet<Component>();
			// A candidate that is not a JComponent ends the loop and still gets focus if it passes
			// isFocusable.
			while (ncom instanceof JComponent && !isFocusable(ncom) && visited.add(ncom)) {
				ncom = getNextFocusComponent(ncom);
			}
			if (ncom != null && isFocusable(ncom))
				ncom.requestFocus();
		}
	}
	
	private static Component getNextFocusComponent(Component comp){
		// Climbs past focus cycle roots that are hidden, unfocusable or disabled, making the
		// skipped root the starting point so the search continues after it.
		Container rootAncestor = comp.getFocusCycleRootAncestor();
		while(rootAncestor!=null) {
			if(!rootAncestor.isShowing()||!rootAncestor.isFocusable()||!rootAncestor.isEnabled()) {
				comp = rootAncestor;
				rootAncestor = comp.getFocusCycleRootAncestor();
			}else {
				break;
			}
		}
		if (rootAncestor != null) {
			FocusTraversalPolicy policy =
					rootAncestor.getFocusTraversalPolicy();
			Component toFocus =
					policy.getComponentAfter(rootAncestor, comp);
			// When nothing follows comp in the cycle, the root's default component is used.
			if (toFocus == null) {
				toFocus = policy.getDefaultComponent(rootAncestor);
			}
			if (toFocus != null) {
				return toFocus;
			}
		}
		
		return null;
	}
	
	/**
	 * Adds rules on top of Component.isFocusable; a JButton is rejected only when its parent is an
	 * IUIRefPane.
	 */
	private static boolean isFocusable(Component com) {
		if(!com.isFocusable()) {
			return false;
		}else if(com instanceof JTextComponent&&!((JTextComponent)com).isEditable()) {
			return false;
		}else if(com instanceof JPanel||com instanceof UIScrollPane||com instanceof JViewport
				||com instanceof JScrollBar) {
			return false;
		}else if(com instanceof JButton) {
			Container contain = com.getParent();
			if(contain instanceof IUIRefPane) {
				return false;
			}
		}
		return true;
	}
	
}
