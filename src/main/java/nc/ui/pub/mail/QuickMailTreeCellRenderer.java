/*
 * Picks a tree node's icon from the node's text. The default renderer first sets up the label and
 * colors. The user-object string is then compared to a fixed root name and to five localized
 * folder labels, and a match swaps in its own icon. The inbox, unsent, sent and deleted labels use
 * the same resource keys that QuickMailTableModel.refreshModel compares against, so one node text
 * drives both the icon and the table filtering.
 */
package nc.ui.pub.mail;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * 类说明： QuickMail模块下用的Tree节点渲染器
 * 
 */
public class QuickMailTreeCellRenderer extends DefaultTreeCellRenderer {

	/**
	 * Icons load once per renderer instance from the classpath.
	 */
	private javax.swing.ImageIcon rootIcon = new javax.swing.ImageIcon(
			getClass().getResource("/images/mail/rootnode.gif"));
	private javax.swing.ImageIcon foldIcon = new javax.swing.ImageIcon(
			getClass().getResource("/images/mail/foldnode.gif"));
	private javax.swing.ImageIcon receiveIcon = new javax.swing.ImageIcon(
			getClass().getResource("/images/mail/receivenode.gif"));
	private javax.swing.ImageIcon sendIcon = new javax.swing.ImageIcon(
			getClass().getResource("/images/mail/sendnode.gif"));
	private javax.swing.ImageIcon sendedIcon = new javax.swing.ImageIcon(
			getClass().getResource("/images/mail/sendednode.gif"));
	private javax.swing.ImageIcon deletedIcon = new javax.swing.ImageIcon(
			getClass().getResource("/images/mail/deletednode.gif"));

	/**
	 * MailTreeCellRenderer 构造子注解。
	 */
	public QuickMailTreeCellRenderer() {
		super();
	}

	/**
	 * 获得Tree节点中不同节点的显示图标，并将其重置，以显示不同的节点图标。
	 * 
	 * @param tree
	 *            javax.swing.JTree
	 * @param value
	 *            Object
	 * @param selected
	 *            boolean
	 * @param expanded
	 *            boolean
	 * @param leaf
	 *            boolean
	 * @param row
	 *            int
	 * @param hasFocus
	 *            boolean
	 */
	public java.awt.Component getTreeCellRendererComponent(JTree tree,
			Object value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {
		// Called first so text, selection colors and the default icon are set; setIcon below then
		// overrides only the icon.
		super.getTreeCellRendererComponent(tree, value, selected, expanded,
				leaf, row, hasFocus);
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
		// Nodes must be DefaultMutableTreeNode instances holding a String, otherwise these casts
		// throw ClassCastException.
		String str = (String) node.getUserObject();
		// The root is matched by a fixed literal rather than a localized string.
		if (str.equals("QuickMail"))
			setIcon(rootIcon);

		else if (str.equals(nc.ui.ml.NCLangRes.getInstance().getStrByID(
				"smcomm", "UPPsmcomm-000056"))) {
			setIcon(foldIcon);

		} else if (str.equals(nc.ui.ml.NCLangRes.getInstance().getStrByID(
				"smcomm", "UPPsmcomm-000047"))) {
			setIcon(receiveIcon);

		} else if (str.equals(nc.ui.ml.NCLangRes.getInstance().getStrByID(
				"smcomm", "UPPsmcomm-000049"))) {
			setIcon(sendIcon);

		} else if (str.equals(nc.ui.ml.NCLangRes.getInstance().getStrByID(
				"smcomm", "UPPsmcomm-000050"))) {
			setIcon(sendedIcon);

		} else if (str.equals(nc.ui.ml.NCLangRes.getInstance().getStrByID(
				"smcomm", "UPPsmcomm-000055"))) {
			setIcon(deletedIcon);

		}

		// Text that matches no branch keeps the default icon from the superclass call. The
		// renderer itself is returned and reused for every row.
		return this;
	}
}
