/*
 * Adds type-to-search to a JTree. A printable key typed on the tree opens a popup field seeded
 * with that character, and every edit reruns the search from the current selection. A search
 * flattens the whole model depth-first into a list of paths and walks it circularly in the chosen
 * direction until isMatch accepts a node, which is then selected and scrolled into view. Key
 * bindings on the field step forward or back, and Esc hides the popup and returns focus to the
 * tree.
 */
package nc.ui.pub.tree;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * 树的节点搜索：在树上键入文字时弹出输入框，选中第一个与输入相符(isMatch)的节点；
 * 回车或下箭头找下一个，上箭头找上一个，Esc 关闭。
 */
public class TreeNodeSearcher {

	private JTree tree;

	private String inputHint = null;

	private JPopupMenu popup = null;

	private JLabel hintLabel = new JLabel();

	private JTextField input = new JTextField(12);

	/**
	 * 按深度优先顺序列出树模型中的节点及其路径。
	 */
	private static class TreeModelHandle {
		private TreeModel model;

		TreeModelHandle(TreeModel model) {
			this.model = model;
		}

		List<TreePath> getPaths() {
			List<TreePath> paths = new ArrayList<TreePath>();
			if (model != null && model.getRoot() != null)
				collect(new TreePath(model.getRoot()), paths);
			return paths;
		}

		/**
		 * Pre-order: a path is added before its children, so the list follows a fully expanded
		 * tree from top to bottom, collapsed branches included.
		 */
		private void collect(TreePath path, List<TreePath> paths) {
			paths.add(path);
			Object node = path.getLastPathComponent();
			for (int i = 0; i < model.getChildCount(node); i++)
				collect(path.pathByAddingChild(model.getChild(node, i)), paths);
		}
	}

	public TreeNodeSearcher(JTree tree) {
		this.tree = tree;
		tree.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent e) {
				char c = e.getKeyChar();
				// Control characters and Ctrl/Alt combinations are left to the tree so its
				// shortcuts still work.
				if (c == KeyEvent.CHAR_UNDEFINED || Character.isISOControl(c) || e.isControlDown()
						|| e.isAltDown())
					return;
				e.consume();
				showInput(String.valueOf(c));
			}
		});
		input.getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				// Direction 0 rechecks the selected node first, so the selection stays put while
				// it still matches the longer text.
				search(0);
			}

			public void removeUpdate(DocumentEvent e) {
				search(0);
			}

			// Attribute changes leave the text unchanged, so there is nothing to search.
			public void changedUpdate(DocumentEvent e) {
			}
		});
		bind(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "next", 1);
		bind(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "next", 1);
		bind(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "previous", -1);
		input.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
		input.getActionMap().put("close", new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				closeInput();
			}
		});
	}

	private void bind(KeyStroke ks, String name, final int direction) {
		// Bound only while the field has focus; these entries override the field's own handling of
		// Enter and the arrow keys.
		input.getInputMap(JComponent.WHEN_FOCUSED).put(ks, name);
		input.getActionMap().put(name, new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				search(direction);
			}
		});
	}

	/**
	 * 输入框上方的提示文字。
	 */
	public void setInputHint(String inputHint) {
		this.inputHint = inputHint;
		hintLabel.setText(inputHint);
	}

	public String getInputHint() {
		return inputHint;
	}

	/**
	 * 节点是否与输入相符，缺省为节点文字包含输入(不分大小写)。
	 */
	protected boolean isMatch(String inputText, Object node) {
		// Example: input "Ab" matches a node whose text is "tab list". A null node never matches.
		return node != null
				&& node.toString().toLowerCase().indexOf(inputText.toLowerCase()) != -1;
	}

	private void showInput(String first) {
		if (popup == null) {
			popup = new JPopupMenu();
			JPanel panel = new JPanel(new BorderLayout());
			panel.add(hintLabel, BorderLayout.NORTH);
			panel.add(input, BorderLayout.CENTER);
			popup.add(panel);
		}
		// The hint row is hidden while no hint has been set.
		hintLabel.setVisible(inputHint != null);
		// setText fires the document listener, so the first character already runs a search.
		input.setText(first);
		Rectangle visible = tree.getVisibleRect();
		popup.show(tree, visible.x, visible.y);
		input.requestFocusInWindow();
	}

	private void closeInput() {
		if (popup != null)
			popup.setVisible(false);
		tree.requestFocusInWindow();
	}

	/**
	 * 从选中的节点起按方向找相符的节点：0 含选中的节点向后找，1 向后找，-1 向前找；到头后从另一头接着找。
	 */
	public boolean search(int direction) {
		return search(input.getText(), direction);
	}

	/**
	 * 按输入文字找节点，找到时选中并滚到该节点。
	 */
	public boolean search(String text, int direction) {
		// Null or empty text finds nothing and leaves the selection unchanged.
		if (text == null || text.length() == 0)
			return false;
		// The list is rebuilt on every search, so it follows model changes; the cost grows with
		// the size of the whole tree.
		List<TreePath> paths = new TreeModelHandle(tree.getModel()).getPaths();
		int n = paths.size();
		if (n == 0)
			return false;
		// Example with n = 5 and selected index 2: direction 1 tries 3, 4, 0, 1, 2; direction 0
		// tries 2 first; direction -1 tries 1, 0, 4, 3, 2. With no selection, forward starts at
		// index 0 and backward starts at index n - 1.
		int start = paths.indexOf(tree.getSelectionPath());
		if (start < 0)
			start = direction < 0 ? 0 : n - 1;
		else if (direction == 0)
			start = start - 1;
		int step = direction < 0 ? -1 : 1;
		for (int i = 1; i <= n; i++) {
			// Adding n before the second modulo keeps the index non-negative when start + step * i
			// is negative.
			TreePath path = paths.get(((start + step * i) % n + n) % n);
			if (isMatch(text, path.getLastPathComponent())) {
				tree.setSelectionPath(path);
				tree.scrollPathToVisible(path);
				return true;
			}
		}
		return false;
	}
}
