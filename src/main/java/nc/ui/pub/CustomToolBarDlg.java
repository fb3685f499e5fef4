/*
 * Dialog for choosing toolbar buttons: a tree on the left shows every ButtonObject, with child
 * groups nested under their parent, and a list on the right holds the chosen toolbar entries in
 * order, where a null entry stands for a separator. Each constructor builds the components through
 * lazy getters, then fills the tree from allBtn and the list from toolBtn. Every button click goes
 * to actionPerformed, which adds, deletes, reorders or inserts separators by editing the list
 * model only. Once the dialog has closed, getCustomToolBtn copies the list model out as an array.
 */
package nc.ui.pub;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIDialog;

/**
 * The dialog is the single ActionListener for all its buttons, and actionPerformed tells them
 * apart by event source.
 */
public class CustomToolBarDlg extends UIDialog implements ActionListener {
	private JPanel jContentPane = null;

	private JPanel jPanel = null;

	private UIButton BtnOK = null;

	private UIButton BtnCancel = null;

	private JPanel MainPanel = null;

	private JScrollPane jScrollPane = null;

	private JTree jTree = null;

	private JScrollPane jScrollPane1 = null;

	private JList jList = null;

	private JButton BtnToLeft = null;

	private JButton BtnToToLeft = null;

	private JButton BtnDel = null;

	private JButton BtnAddSeperator = null;

	private JButton btnMoveUP = null;

	private JButton btnMoveDown = null;

	/**
	 * Created once by getTreeModel with a String root node; initTreeData appends the button nodes
	 * under that root.
	 */
	private DefaultTreeModel treeModel = null;

	/**
	 * Holds ButtonObject entries and null separators in toolbar order; getCustomToolBtn returns
	 * exactly these.
	 */
	private DefaultListModel listModel = null;

	public CustomToolBarDlg(Container parent, ButtonObject[] allBtn, ButtonObject[] toolBtn) {
		super(parent);
		// The tree and list getters reach the same lazily created models, so the data loaded next
		// shows up in the components built here.
		initialize();

		initTreeData(allBtn, (DefaultMutableTreeNode) this.getTreeModel().getRoot());
		initListData(toolBtn);

		// Rows are counted among the visible rows, with the root at row 0; JTree ignores an index
		// that has no visible row.
		this.getJTree().expandRow(2);
	}

	public CustomToolBarDlg(Container parent, String title, ButtonObject[] allBtn, ButtonObject[] toolBtn) {
		super(parent, title);
		initialize();

		initTreeData(allBtn, (DefaultMutableTreeNode) this.getTreeModel().getRoot());
		initListData(toolBtn);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setTitle("工具条定义对话框");
		// The main panel places children by absolute bounds, so this fixed size has to leave room
		// for them and for the 40-pixel button strip.
		this.setSize(520, 447);
		this.setContentPane(getJContentPane());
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
			// The button strip sits at the bottom and the main panel takes all remaining space.
			jContentPane.add(getJPanel(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(getMainPanel(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			// BorderLayout stretches a SOUTH component to full width, so only the height of 40 has
			// an effect.
			jPanel.setPreferredSize(new java.awt.Dimension(10, 40));
			jPanel.add(getBtnOK(), null);
			jPanel.add(getBtnCancel(), null);
		}
		return jPanel;
	}

	/**
	 * This method initializes BtnOK
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnOK() {
		if (BtnOK == null) {
			BtnOK = new UIButton();
			BtnOK.setText("确定");
			// OK and Cancel close the dialog through closeOK and closeCancel in actionPerformed.
			BtnOK.addActionListener(this);
		}
		return BtnOK;
	}

	/**
	 * This method initializes BtnCancel
	 * 
	 * @return nc.ui.pub.beans.UIButton
	 */
	private UIButton getBtnCancel() {
		if (BtnCancel == null) {
			BtnCancel = new UIButton();
			BtnCancel.setText("取消");
			BtnCancel.addActionListener(this);
		}
		return BtnCancel;
	}

	/**
	 * This method initializes MainPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		if (MainPanel == null) {
			MainPanel = new JPanel();
			// With no layout manager, each child must set its own bounds in its getter or it stays
			// at zero size and is not seen.
			MainPanel.setLayout(null);
			MainPanel.add(getJScrollPane(), null);
			MainPanel.add(getJScrollPane1(), null);
			MainPanel.add(getBtnToLeft(), null);
			MainPanel.add(getBtnDel(), null);
			MainPanel.add(getBtnAddSeperator(), null);
			MainPanel.add(getBtnMoveUP(), null);
			MainPanel.add(getBtnMoveDown(), null);
		}
		return MainPanel;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The tree takes x 8 to 207 and the list x 311 to 507; the action buttons sit in the
			// gap between them, around x 221 to 300.
			jScrollPane.setBounds(8, 4, 199, 374);
			jScrollPane.setViewportView(getJTree());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTree
	 * 
	 * @return javax.swing.JTree
	 */
	private JTree getJTree() {
		if (jTree == null) {
			jTree = new JTree();
			jTree.setModel(this.getTreeModel());
		}
		return jTree;
	}

	private DefaultTreeModel getTreeModel() {
		if (treeModel == null) {
			// The root's user object is a String and not a ButtonObject, so doToLeft skips it when
			// it is selected.
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("菜单");
			treeModel = new DefaultTreeModel(root);
		}
		return treeModel;
	}

	/**
	 * Walks the buttons depth first: each one becomes a node whose user object is the button, and
	 * its child group is added beneath it. For example, [A with children B and C, D] gives root →
	 * A → {B, C}, then D. A null array adds nothing.
	 */
	private void initTreeData(ButtonObject[] allBtn, DefaultMutableTreeNode root) {
		int count = allBtn == null ? 0 : allBtn.length;
		for (int i = 0; i < count; i++) {
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(allBtn[i]);
			root.add(node);
			// The array elements must be non-null, because each one is asked for its child count.
			if (allBtn[i].getChildCount() > 0)
				initTreeData(allBtn[i].getChildButtonGroup(), node);
		}
	}

	/**
	 * This method initializes jScrollPane1
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setBounds(311, 6, 196, 372);
			jScrollPane1.setViewportView(getJList());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jList
	 * 
	 * @return javax.swing.JList
	 */
	private JList getJList() {
		if (jList == null) {
			jList = new JList();
			jList.setModel(this.getListModel());
			// The custom renderer draws a separator bar for null entries and an image for buttons.
			jList.setCellRenderer(new MyListRender());
		}
		return jList;
	}

	private DefaultListModel getListModel() {
		if (listModel == null)
			listModel = new DefaultListModel();

		return listModel;
	}

	/**
	 * Appends in array order, so the toolbar keeps the caller's order; null elements become
	 * separators and a null array leaves the list empty.
	 */
	private void initListData(ButtonObject[] bos) {
		int count = bos == null ? 0 : bos.length;
		for (int i = 0; i < count; i++) {
			this.getListModel().addElement(bos[i]);
		}
	}

	/**
	 * Draws a separator icon for a null value. For a ButtonObject it shows the image already loaded
	 * for its code, or else a default image built from the name and starts a thread that loads an
	 * image by code. That thread repaints the list only when an image was actually loaded.
	 */
	private class MyListRender extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(final JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			// The superclass sets the colors and the text, using an empty string for null, before
			// the icon is chosen below.
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			if (value == null)
				this.setIcon(new SperatorIcon());

			if (value instanceof ButtonObject) {
				final ButtonObject bo = (ButtonObject) value;
				final String btnCode = bo.getCode();
				String name = bo.getName();

				Image loadedImg = ToolBarImage.getInstance().getImgFromCache(btnCode);
				// On a cache miss, a default image built from the name is shown at once so the row
				// is never blank.
				Icon icon = new ImageIcon(loadedImg != null ? loadedImg : ToolBarImage.getInstance().createDefaultImg(name));
				setIcon(icon);
				setToolTipText(name);

				// The renderer is shared by all rows, so the loaded image is shown by painting the
				// list again on the event thread.
				if (loadedImg == null) {
					// This runs on each paint of a row whose image is not yet cached. Loading by
					// code off the event thread keeps painting from waiting on file access, and a
					// null result schedules nothing.
					new Thread() {
						public void run() {
							Image img = ToolBarImage.getInstance().loadImageFromFile(btnCode);
							if (img != null)
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										list.repaint();
									}
								});
						}
					}.start();
				}
			}

			// The same component is returned for every row, so its icon is set again on each call
			// from the current value.
			return this;
		}
	}

	private class SperatorIcon implements Icon {
		public void paintIcon(Component c, Graphics g, int x, int y) {
			int width = getIconWidth();
			int height = getIconHeight();

			g.setColor(Color.darkGray);
			// The bar is drawn at height / 2, which is 10: a dark 100-by-2 rectangle from x, with
			// a lighter line over its top edge.
			g.drawRect(x, height / 2, width, 2);

			g.setColor(Color.gray.brighter());
			g.drawLine(x, height / 2, width + x, height / 2);
		}

		public int getIconWidth() {
			return 100;
		}

		public int getIconHeight() {
			return 20;
		}
	}

	/**
	 * This method initializes BtnToLeft
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnToLeft() {
		if (BtnToLeft == null) {
			BtnToLeft = new JButton();
			BtnToLeft.setBounds(223, 112, 75, 28);
			// Copies the tree selection into the list, as doToLeft does.
			BtnToLeft.setText(">");
			BtnToLeft.addActionListener(this);
		}
		return BtnToLeft;
	}

	/**
	 * This method initializes BtnToToLeft
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnToToLeft() {
		if (BtnToToLeft == null) {
			BtnToToLeft = new JButton();
			BtnToToLeft.setBounds(222, 55, 65, 26);
			BtnToToLeft.setText(">>");
			BtnToToLeft.addActionListener(this);
		}
		return BtnToToLeft;
	}

	/**
	 * This method initializes BtnDel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnDel() {
		if (BtnDel == null) {
			BtnDel = new JButton();
			BtnDel.setBounds(221, 314, 79, 27);
			BtnDel.setText("删除");
			BtnDel.addActionListener(this);
		}
		return BtnDel;
	}

	/**
	 * This method initializes BtnAddSeperator
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnAddSeperator() {
		if (BtnAddSeperator == null) {
			BtnAddSeperator = new JButton();
			BtnAddSeperator.setBounds(221, 208, 79, 28);
			// Appends a null entry, which the renderer draws as a separator.
			BtnAddSeperator.setText("分割条");
			BtnAddSeperator.addActionListener(this);
		}
		return BtnAddSeperator;
	}

	/**
	 * This method initializes btnMoveUP
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnMoveUP() {
		if (btnMoveUP == null) {
			btnMoveUP = new JButton();
			btnMoveUP.setBounds(221, 246, 78, 23);
			btnMoveUP.setText("上移");
			btnMoveUP.addActionListener(this);
		}
		return btnMoveUP;
	}

	/**
	 * This method initializes btnMoveDown
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtnMoveDown() {
		if (btnMoveDown == null) {
			btnMoveDown = new JButton();
			btnMoveDown.setBounds(221, 281, 78, 20);
			btnMoveDown.setText("下移");
			btnMoveDown.addActionListener(this);
		}
		return btnMoveDown;
	}

	/**
	 * Sorts ascending, then removes from the highest index down, so each removal leaves the
	 * smaller indices still to be removed unchanged. With [1, 3] selected, index 3 goes first;
	 * removing 1 first would shift the old item 3 to 2. An empty selection removes nothing.
	 */
	private void doDel() {
		int[] selIndex = this.getJList().getSelectedIndices();
		if (selIndex != null) {
			java.util.Arrays.sort(selIndex);
			for (int i = selIndex.length - 1; i >= 0; i--)
				this.getListModel().remove(selIndex[i]);
		}
	}

	/**
	 * Uses only getSelectedIndex, the smallest selected index. No selection, or the last item,
	 * does nothing: with size 5, index 4 fails 4 < 4.
	 */
	private void doMoveDown() {
		int index = this.getJList().getSelectedIndex();
		int size = this.getListModel().getSize();

		if (index != -1 && index < (size - 1)) {
			Object o = this.getListModel().remove(index);
			// After the removal the list is one shorter, so inserting at index + 1 puts the item
			// after its former neighbour: [A, B, C] moving A gives [B, C] then [B, A, C].
			this.getListModel().add(index + 1, o);
			// Selecting the moved item again lets repeated clicks keep moving the same entry.
			this.getJList().setSelectedIndex(index + 1);
		}
	}

	private void doMoveUp() {
		int index = this.getJList().getSelectedIndex();
		// Mirror of doMoveDown: index 0 or no selection does nothing.
		if (index != -1 && index > 0) {
			Object o = this.getListModel().remove(index);
			this.getListModel().add(index - 1, o);
			this.getJList().setSelectedIndex(index - 1);
		}
	}

	/**
	 * A selected group adds its direct children but not itself, and a button with no children adds
	 * itself. Entries that contains already finds, by equals, are skipped. For example, selecting
	 * A with children B and C while B is listed adds only C. Non-ButtonObject nodes such as the
	 * root are ignored.
	 */
	private void doToLeft() {
		TreePath[] selPathes = this.getJTree().getSelectionPaths();
		int count = selPathes == null ? 0 : selPathes.length;
		for (int i = 0; i < count; i++) {
			Object selObj = ((DefaultMutableTreeNode) selPathes[i].getLastPathComponent()).getUserObject();

			if (selObj instanceof ButtonObject) {
				ButtonObject bo = (ButtonObject) selObj;

				if (bo.getChildCount() > 0) {
					ButtonObject[] bos = bo.getChildButtonGroup();
					int num = bos == null ? 0 : bos.length;
					for (int j = 0; j < num; j++) {
						if (!this.getListModel().contains(bos[j]))
							this.getListModel().addElement(bos[j]);
					}
				} else if (!this.getListModel().contains(bo))
					this.getListModel().addElement(bo);
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();

		// The getters return the same instance each time, so these comparisons match the buttons
		// that were built and wired.
		if (o.equals(this.getBtnOK()))
			this.closeOK();
		else if (o.equals(this.getBtnCancel()))
			this.closeCancel();

		else if (o.equals(getBtnAddSeperator()))
			this.getListModel().addElement(null);

		else if (o.equals(getBtnDel()))
			this.doDel();

		else if (o.equals(this.getBtnMoveDown()))
			this.doMoveDown();

		else if (o.equals(this.getBtnMoveUP()))
			this.doMoveUp();

		else if (o.equals(getBtnToLeft()))
			this.doToLeft();

		else if (o.equals(getBtnToToLeft())) {
		}
	}

	/**
	 * The array length equals the list size, with separators kept as null and order kept. Cancel
	 * does not restore the list, so the result shows the edits however the dialog was closed.
	 */
	public ButtonObject[] getCustomToolBtn() {
		ButtonObject[] retr = new ButtonObject[this.getListModel().size()];
		this.getListModel().copyInto(retr);

		return retr;
	}
}
