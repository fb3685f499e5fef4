/*
 * Carries a dragged tree node through drag and drop inside one JVM. It offers exactly one flavor,
 * a JVM-local object flavor for DefaultMutableTreeNode, and getTransferData hands back the very
 * node object given to the constructor.
 */
package nc.ui.sm.flowdesktop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 流程树内拖动时传递的对象：被拖动的树节点本身（同一虚拟机内传递）。
 */
public class TreeNodeTransferable implements Transferable {

	public static DataFlavor nodeItemFlavor = new DataFlavor(DataFlavor.javaJVMLocalObjectMimeType
			+ ";class=" + DefaultMutableTreeNode.class.getName(), "TreeNode");

	private static final DataFlavor[] flavors = { nodeItemFlavor };

	private final Object treeNode;

	public TreeNodeTransferable(Object treeNode) {
		this.treeNode = treeNode;
	}

	public DataFlavor[] getTransferDataFlavors() {
		// A clone is returned so callers cannot change the shared static array.
		return flavors.clone();
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return nodeItemFlavor.equals(flavor);
	}

	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Any flavor but nodeItemFlavor is refused with UnsupportedFlavorException.
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return treeNode;
	}
}
