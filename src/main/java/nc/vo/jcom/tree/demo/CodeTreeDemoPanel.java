/*
 * Shows a Swing tree built from comma-separated codes typed into a text field. Clicking the button
 * splits the field's text into trimmed code strings. It passes them to
 * TreeCreator.getCodeTreeModel with a fresh root, an inner provider and the lose-parent rule index
 * currently selected in the owning frame's combo box. The returned model replaces the tree's
 * model. The scroll pane, tree, field and button are each created once by lazy getters and laid
 * out by initialize.
 */
package nc.vo.jcom.tree.demo;

import java.awt.BorderLayout;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import nc.vo.jcom.tree.ICodeNodeProvider;
import nc.vo.jcom.tree.TreeCreator;

public class CodeTreeDemoPanel extends JPanel {
	/**
	 * Treats each user object as its own code: the typed string is both the node content and the
	 * code value handed back to TreeCreator.
	 */
	private class TreeNodeProvider implements ICodeNodeProvider {
		public DefaultMutableTreeNode createTreeNode(Object userObj) {
			return new DefaultMutableTreeNode(userObj);
		}

		public Object getCodeValue(Object userObj) {
			return userObj;
		}

		public String getCodeRule() {
			return "";
		}

		public DefaultMutableTreeNode createDefaultTreeNodeForLoseNode(
				Object codeValue) {
			String str = "该节点丢失:" + codeValue.toString();
			return new DefaultMutableTreeNode(str);
		}

		public DefaultMutableTreeNode getOtherTreeNode() {
			return new DefaultMutableTreeNode("other node");
		}

		public String getCircularRule() {
			return "2";
		}
	}

	private javax.swing.JScrollPane jScrollPane = null;
	private JTree jTree = null;
	private CreateTreeDemoFrame parent = null;
	private JTextField jTextField = null;
	private JButton jButton = null;

	/**
	 * The frame reference is kept so refreshTree can read the lose-parent rule from the frame's
	 * combo box at click time.
	 */
	public CodeTreeDemoPanel(CreateTreeDemoFrame parent) {
		super();
		this.parent = parent;
		initialize();
	}

	public CodeTreeDemoPanel(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
		initialize();
	}

	public CodeTreeDemoPanel(LayoutManager layout) {
		super(layout);
		initialize();
	}

	public CodeTreeDemoPanel(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
		initialize();
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new javax.swing.JScrollPane();
			jScrollPane.setViewportView(getJTree());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTree
	 * 
	 * @return JTree
	 */
	private JTree getJTree() {
		if (jTree == null) {
			jTree = new JTree();
		}
		return jTree;
	}

	private void refreshTree() {
		// A new root is made on every click, so each refresh rebuilds the whole tree from the
		// field's current text and drops the previous model.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		// jTree is read directly rather than through getJTree; initialize has already created it
		// through getJScrollPane.
		jTree.setModel(TreeCreator.getCodeTreeModel(root,
				getUserObjects(), 
				new TreeNodeProvider(), 
				parent.getJComboBox().getSelectedIndex(),
				null)
		);
	}
	/**
	 * This method initializes jTextField	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextField() {
		if (jTextField == null) {
			// The default input yields six codes: 00, 10, 1011, 1010, 101010 and 101011.
			jTextField = new JTextField("00,10,1011,1010,101010,101011");
		}
		return jTextField;
	}
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButton() {
		if (jButton == null) {
			jButton = new JButton();
			jButton.setText("生成树");
			jButton.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					refreshTree();
				}
			});
		}
		return jButton;
	}

	public static void main(String[] args) {
	}
	private String[] getUserObjects(){
		String s = getJTextField().getText();
		// StringTokenizer skips empty tokens, so "10,,11" or a trailing comma gives just two
		// codes, and countTokens sizes the array exactly; empty text gives a zero-length array.
		StringTokenizer st = new StringTokenizer(s,",");
		int count = st.countTokens();
		String[] objs = new String[count];
		int i = 0;
		while(st.hasMoreTokens()){
			// Trimming turns " 1011" into "1011", but a token of only spaces is still counted and
			// becomes an empty string.
			objs[i] = st.nextToken().trim();
			i++ ;
		}
		return objs;
	}
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
        // Adding the scroll pane also creates the tree; the field goes north and the button south.
        this.setLayout(new BorderLayout());
        this.setSize(455, 368);
		this.add(getJScrollPane(), BorderLayout.CENTER);
		this.add(getJTextField(), BorderLayout.NORTH);
		this.add(getJButton(), BorderLayout.SOUTH);
	}

}
