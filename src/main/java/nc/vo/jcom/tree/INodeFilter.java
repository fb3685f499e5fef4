package nc.vo.jcom.tree;

/**
 * Leaves objects out of a tree built by {@link TreeCreator}.
 */
public interface INodeFilter {

	/**
	 * The children of a left-out object are placed by the lose-parent rule.
	 */
	boolean dontInsert(Object userObj);
}
