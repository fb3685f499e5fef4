/*
 * Turns a flat array of objects into a DefaultMutableTreeNode hierarchy under a given root, either
 * by cutting each object's code into level lengths or by matching each object's parent handle to
 * another object's handle. Both builders work in two passes: the first makes a node for every
 * object the filter keeps and records it in a map by code or handle, and the second attaches each
 * node to its parent, so input order does not matter. A parent missing from the map is handled by
 * the chosen lose-parent rule. Orphans sent to the provider's other node are gathered there, and
 * that node is added to the root last. expandTree seeds the handle map from the nodes already in a
 * model before the same second pass runs.
 */
package nc.vo.jcom.tree;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Builds Swing trees from objects: by code (the parent's code is the code less its last level) or by
 * handle and parent handle. The lose-parent rules say where an object goes whose parent is not there.
 */
public class TreeCreator {

	/**
	 * The orphan is dropped and gets no place in the tree.
	 */
	public static final int WHEN_LOSE_PARENT_IGNORE = 0;

	/**
	 * The orphan becomes a child of the root; unknown rule values do the same, and so do the
	 * ancestor and auto-fill rules in the handle builder.
	 */
	public static final int WHEN_LOSE_PARENT_INSERT_TO_ROOT = 1;

	/**
	 * Orphans gather under the single node from getOtherTreeNode, or under the root if the
	 * provider gives none.
	 */
	public static final int WHEN_LOSE_PARENT_INSERT_TO_OTHERNODE = 2;

	/**
	 * Code trees only: the orphan goes under the nearest shorter code that has a node, else under
	 * the root.
	 */
	public static final int WHEN_LOSE_PARENT_INSERT_TO_ANCESTOR = 3;

	/**
	 * Code trees only: the provider makes a node for each missing parent code, which is itself
	 * attached by the same rules; if the provider returns null, the ancestor rule applies.
	 */
	public static final int WHEN_LOSE_PARENT_AUTO_FILL = 4;

	private TreeCreator() {
	}

	/**
	 * Builds the tree in root through createCodeTree and wraps that same root in a new model, so
	 * root is changed in place.
	 */
	public static DefaultTreeModel getCodeTreeModel(DefaultMutableTreeNode root, Object[] objs,
			ICodeNodeProvider provider, int loseParentRule, INodeFilter filter) {
		createCodeTree(root, objs, provider, loseParentRule, filter);
		return new DefaultTreeModel(root);
	}

	/**
	 * Adds a node for each object under root, each under the node of its parent code.
	 */
	public static void createCodeTree(DefaultMutableTreeNode root, Object[] objs,
			ICodeNodeProvider provider, int loseParentRule, INodeFilter filter) {
		// A null array leaves root as it is.
		if (objs == null)
			return;
		// The code rule lists level lengths, e.g. "2/2/3" gives [2, 2, 3]; when it yields no
		// digits the circular rule is used instead, and its lengths repeat for as many levels as a
		// code has.
		int[] levels = parseRule(provider.getCodeRule());
		boolean circular = levels.length == 0;
		if (circular)
			levels = parseRule(provider.getCircularRule());
		// When several objects share a code, only the first one's node is found as a parent,
		// though every node is still attached.
		Map<String, DefaultMutableTreeNode> nodes = new HashMap<String, DefaultMutableTreeNode>();
		List<Object[]> added = new ArrayList<Object[]>();
		for (int i = 0; i < objs.length; i++) {
			if (objs[i] == null || (filter != null && filter.dontInsert(objs[i])))
				continue;
			String code = String.valueOf(provider.getCodeValue(objs[i]));
			DefaultMutableTreeNode node = provider.createTreeNode(objs[i]);
			if (!nodes.containsKey(code))
				nodes.put(code, node);
			// Attaching waits until all nodes are known, so a child listed before its parent still
			// finds it.
			added.add(new Object[] { code, node });
		}
		// A one-slot holder so getOther can set the shared other node across calls.
		DefaultMutableTreeNode[] other = new DefaultMutableTreeNode[1];
		for (Object[] entry : added)
			attachByCode(root, (String) entry[0], (DefaultMutableTreeNode) entry[1], nodes, provider,
					levels, circular, loseParentRule, other);
		// The other node goes in after every regular first-level node, so it is the root's last
		// child.
		if (other[0] != null)
			root.add(other[0]);
	}

	private static void attachByCode(DefaultMutableTreeNode root, String code, DefaultMutableTreeNode node,
			Map<String, DefaultMutableTreeNode> nodes, ICodeNodeProvider provider, int[] levels, boolean circular,
			int rule, DefaultMutableTreeNode[] other) {
		// Example with levels [2, 2, 3]: code "010203" has parent "0102", while "01" has none and
		// goes straight under the root.
		String parentCode = getParentCode(code, levels, circular);
		if (parentCode == null) {
			root.add(node);
			return;
		}
		DefaultMutableTreeNode parent = nodes.get(parentCode);
		// Auto-fill makes the missing parent, registers it so later siblings reuse it, and
		// attaches it first by recursion, which may make its own missing parents in turn.
		if (parent == null && rule == WHEN_LOSE_PARENT_AUTO_FILL) {
			parent = provider.createDefaultTreeNodeForLoseNode(parentCode);
			if (parent != null) {
				nodes.put(parentCode, parent);
				attachByCode(root, parentCode, parent, nodes, provider, levels, circular, rule, other);
			}
		}
		if (parent == null) {
			switch (rule) {
			case WHEN_LOSE_PARENT_IGNORE:
				return;
			case WHEN_LOSE_PARENT_INSERT_TO_OTHERNODE:
				parent = getOther(root, provider.getOtherTreeNode(), other);
				break;
			case WHEN_LOSE_PARENT_INSERT_TO_ANCESTOR:
			case WHEN_LOSE_PARENT_AUTO_FILL:
				// Walks up one level at a time, e.g. from "0102" to "01", taking the first code
				// that has a node.
				for (String c = getParentCode(parentCode, levels, circular); c != null && parent == null; c = getParentCode(
						c, levels, circular))
					parent = nodes.get(c);
				if (parent == null)
					parent = root;
				break;
			default:
				parent = root;
			}
		}
		// DefaultMutableTreeNode.add detaches the node from any earlier parent, so a node never
		// sits in two places.
		parent.add(node);
	}

	/**
	 * Adds a node for each object under root, each under the node whose handle is its parent handle.
	 */
	public static void createTree(DefaultMutableTreeNode root, Object[] objs, INodeProvider provider,
			INodeFilter filter) {
		// Orphans whose parent handle matches no node go under the root.
		createTree(root, objs, provider, WHEN_LOSE_PARENT_INSERT_TO_ROOT, filter,
				new HashMap<Object, DefaultMutableTreeNode>());
	}

	/**
	 * Adds the objects to a tree that already holds nodes; a parent handle may name a node already in
	 * the model (its handle is taken from its user object) or one of the new objects.
	 */
	public static void expandTree(DefaultTreeModel model, Object[] objs, INodeProvider provider,
			int loseParentRule, INodeFilter filter) {
		// Every node already in the model, the root included, is mapped by the handle the provider
		// reads from its user object; when handles repeat, the first node met breadth-first keeps
		// the entry.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		Map<Object, DefaultMutableTreeNode> nodes = new HashMap<Object, DefaultMutableTreeNode>();
		for (Enumeration<?> e = root.breadthFirstEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			Object handle = provider.getHandle(node.getUserObject());
			if (handle != null && !nodes.containsKey(handle))
				nodes.put(handle, node);
		}
		// Existing nodes were mapped first, so a new object whose handle is already in the tree
		// never replaces the existing node as a parent.
		createTree(root, objs, provider, loseParentRule, filter, nodes);
		// reload tells listeners the whole structure changed, so views redraw with the added
		// nodes.
		model.reload();
	}

	/**
	 * Shared second stage of both handle builders: nodes maps handles to nodes and gains the kept
	 * objects' handles, the first entry winning. A null parent handle means the root; a handle
	 * with no node follows the rule, where only the ignore and other-node rules differ from
	 * putting the node under the root.
	 */
	private static void createTree(DefaultMutableTreeNode root, Object[] objs, INodeProvider provider,
			int rule, INodeFilter filter, Map<Object, DefaultMutableTreeNode> nodes) {
		if (objs == null)
			return;
		List<Object> kept = new ArrayList<Object>();
		List<DefaultMutableTreeNode> created = new ArrayList<DefaultMutableTreeNode>();
		for (int i = 0; i < objs.length; i++) {
			if (objs[i] == null || (filter != null && filter.dontInsert(objs[i])))
				continue;
			// A null handle keeps the node out of the map, so nothing can become its child, but
			// the node itself is still attached.
			DefaultMutableTreeNode node = provider.getTreeNode(objs[i]);
			Object handle = provider.getHandle(objs[i]);
			if (handle != null && !nodes.containsKey(handle))
				nodes.put(handle, node);
			kept.add(objs[i]);
			created.add(node);
		}
		DefaultMutableTreeNode[] other = new DefaultMutableTreeNode[1];
		for (int i = 0; i < kept.size(); i++) {
			Object parentHandle = provider.getParentHandle(kept.get(i));
			DefaultMutableTreeNode parent = parentHandle == null ? root : nodes.get(parentHandle);
			if (parent == null) {
				if (rule == WHEN_LOSE_PARENT_IGNORE)
					continue;
				parent = rule == WHEN_LOSE_PARENT_INSERT_TO_OTHERNODE ? getOther(root, provider.getOtherTreeNode(),
						other) : root;
			}
			parent.add(created.get(i));
		}
		if (other[0] != null)
			root.add(other[0]);
	}

	/**
	 * Keeps the first non-null node the provider offers as the one other node for this build;
	 * until there is one, orphans go under the root.
	 */
	private static DefaultMutableTreeNode getOther(DefaultMutableTreeNode root, DefaultMutableTreeNode created,
			DefaultMutableTreeNode[] other) {
		if (other[0] == null)
			other[0] = created;
		return other[0] == null ? root : other[0];
	}

	/**
	 * The code of the parent, or null when the code is on the first level.
	 */
	private static String getParentCode(String code, int[] levels, boolean circular) {
		// With no levels, every code counts as first-level.
		if (levels.length == 0)
			return null;
		int end = 0;
		int parentEnd = 0;
		// Sums level lengths until they reach the code's length, with parentEnd trailing one level
		// behind end; a length of zero or less stops the walk, and outside circular mode so does
		// running out of levels.
		for (int i = 0; end < code.length(); i++) {
			if (i >= levels.length && !circular)
				break;
			int len = levels[i % levels.length];
			if (len <= 0)
				break;
			parentEnd = end;
			end += len;
		}
		// A code longer than the rule covers gets the whole ruled prefix as parent, e.g. levels
		// [2, 2] and "01020304" give "0102".
		if (end < code.length())
			parentEnd = end;
		return parentEnd == 0 ? null : code.substring(0, parentEnd);
	}

	/**
	 * A null rule gives no levels; any run of non-digits separates lengths, so "2-2-3" and "2,2,3"
	 * parse alike.
	 */
	private static int[] parseRule(String rule) {
		if (rule == null)
			return new int[0];
		List<Integer> list = new ArrayList<Integer>();
		for (String s : rule.trim().split("[^0-9]+"))
			if (s.length() > 0)
				list.add(Integer.valueOf(s));
		int[] levels = new int[list.size()];
		for (int i = 0; i < levels.length; i++)
			levels[i] = list.get(i).intValue();
		return levels;
	}
}
