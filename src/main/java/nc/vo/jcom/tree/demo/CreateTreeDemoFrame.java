/*
 * Hosts the tree demos in one window: a combo box above a tabbed pane that holds a
 * CodeTreeDemoPanel and an ExpandTreeDemoPane, each given this frame. The combo box is shared
 * state, and the code-tree panel reads its selected index on every rebuild as the lose-parent rule
 * for TreeCreator. Components are created lazily by getters, and every constructor ends in
 * initialize, which installs the content pane.
 */
package nc.vo.jcom.tree.demo;

import java.awt.BorderLayout;
import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class CreateTreeDemoFrame extends JFrame {

	private JPanel jContentPane = null;
	private JTabbedPane jTabbedPane = null;
	private JComboBox jComboBox = null;  //  @jve:decl-index=0:visual-constraint="343,10"

	public CreateTreeDemoFrame(GraphicsConfiguration gc) {
		super(gc);
		initialize();
	}

	/**
	 * This is the default constructor
	 * 
	 * @throws java.awt.HeadlessException
	 */
	public CreateTreeDemoFrame() throws HeadlessException {
		super();
		initialize();
	}

	/**
	 * @throws java.awt.HeadlessException
	 */
	public CreateTreeDemoFrame(String title) throws HeadlessException {
		super(title);
		initialize();
	}

	public CreateTreeDemoFrame(String title, GraphicsConfiguration gc) {
		super(title, gc);
		initialize();
	}

	/**
	 * This method initializes jTabbedPane
	 * 
	 * @return javax.swing.JTabbedPane
	 */
	private JTabbedPane getJTabbedPane() {
		if (jTabbedPane == null) {
			jTabbedPane = new JTabbedPane();
			// Passing this lets the panel reach getJComboBox later; the panel constructor only
			// stores the reference, so the combo box need not exist yet.
			jTabbedPane.insertTab("codeTreeDemo",null, new CodeTreeDemoPanel(this), "", 0);
			jTabbedPane.insertTab("codeTreeDemo",null, new ExpandTreeDemoPane(this),"",1);
		}
		return jTabbedPane;
	}

	/**
	 * This method initializes jComboBox	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	public JComboBox getJComboBox() {
		// Item order matters: CodeTreeDemoPanel passes the selected position, not the text, to
		// TreeCreator, so inserting or reordering entries changes which rule each index selects.
		if(jComboBox == null){
			jComboBox = new JComboBox();
			jComboBox.addItem("WHEN_LOSE_PARENT_IGNORE");
			jComboBox.addItem("WHEN_LOSE_PARENT_INSERT_TO_ROOT");
			jComboBox.addItem("WHEN_LOSE_PARENT_INSERT_TO_OTHERNODE");
			jComboBox.addItem("WHEN_LOSE_PARENT_INSERT_TO_ANCESTOR");
			jComboBox.addItem("WHEN_LOSE_PARENT_AUTO_FILL");
		}
		return jComboBox;
	}

	public static void main(String[] args) {
		CreateTreeDemoFrame f =
			new CreateTreeDemoFrame();
		f.addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Without this listener, closing the window would only hide it under the
					// JFrame default, leaving the JVM running.
					System.exit(0);
				}
			}
		);
		f.setVisible(true);
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setSize(510, 501);
		// Building the content pane constructs the tabbed pane and with it both demo panels.
		this.setContentPane(getJContentPane());
		this.setTitle("JFrame");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getJTabbedPane(), BorderLayout.CENTER);
			jContentPane.add(getJComboBox(), BorderLayout.NORTH);
		}
		return jContentPane;
	}

}
