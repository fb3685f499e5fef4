package nc.ui.pub.beans;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * TreeComboBox <p> JTextField +JButton + PopupMenu
 */
public class TreeComboBox extends javax.swing.JPanel implements
		java.awt.event.ActionListener,
		javax.swing.event.TreeSelectionListener, java.awt.ItemSelectable 
{
	/**
	 * Text field plus arrow button that opens a popup tree, with the chosen node's user object as
	 * the value.
	 */
	private javax.swing.JButton ivjBtnSel = null;
	private javax.swing.JTextField ivjTFValue = null;
	private javax.swing.JPopupMenu ivjWindowTree = null;
	private javax.swing.tree.DefaultTreeModel m_TreeModel = null;
	private javax.swing.JTree m_Tree = null;
	private Object m_SelObject = null;

	/**
	 * Creates a TreeComboBox without a preset tree model.
	 */
	public TreeComboBox()
	{
		initialize();
	}

	/**
	 * Creates a TreeComboBox with the given tree model.
	 * 
	 * @param model
	 *            javax.swing.tree
	 */
	public TreeComboBox(javax.swing.tree.DefaultTreeModel model)
	{

		// Runs before initialize, so the tree is built with this model before the panel lays out
		// its children.
		setTreeModel(model);

		/* 初始化工程类 */
		initialize();
	}

	/**
	 * 处理选择按扭事件。
	 * 
	 * @param event
	 *            java.awt.event.ActionEvent
	 */
	public void actionPerformed(java.awt.event.ActionEvent event)
	{
		Object Src = event.getSource();
		// Before showing the popup, the first node whose text equals the trimmed field text is
		// selected and expanded.
		if (Src.equals(getBtnSel()))
		{
			// 初化当前定位点。
			String STFName = getTFValue().getText().trim();
			if (STFName.length() > 0)
			{
				locationFirstNodeOnTree(STFName);
			}
			// The popup opens directly below this panel.
			getWindowTree().show(this, 0, this.getSize().height);
			getTree().requestFocus();
		}
	}

	/**
	 * Return the btnSel property value.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getBtnSel()
	{
		if (ivjBtnSel == null)
		{
			try
			{
				ivjBtnSel = new javax.swing.JButton();
				ivjBtnSel.setName("BtnSel");
				ivjBtnSel.setPreferredSize(new java.awt.Dimension(22, 23));
				// This first button is discarded; the next assignment replaces it.
				ivjBtnSel.setText("JButton1");

				// replaced by a button that paints a downward arrow
				ivjBtnSel = new javax.swing.JButton()
				{
					protected void paintComponent(java.awt.Graphics g)
					{
						super.paintComponent(g);
						// Triangle vertices in pixels, drawing the downward arrow inside the 22x23
						// button.
						int Xpos[] =
						{ 3, 6, 11 };
						int Ypos[] =
						{ 6, 10, 6 };
						g.fillPolygon(Xpos, Ypos, 3);
					}
				};

				ivjBtnSel.setName("BtnSel");
				ivjBtnSel.setPreferredSize(new java.awt.Dimension(22, 23));
				ivjBtnSel.addActionListener(this);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjBtnSel;
	}

	private javax.swing.JScrollPane jTreeScrollPane = null;

	/**
	 * Return the scroll pane holding the tree.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getTreeScrollPane()
	{
		if (jTreeScrollPane == null)
		{
			jTreeScrollPane = new javax.swing.JScrollPane(getTree());
		}
		return jTreeScrollPane;
	}

	/**
	 * Return the SelValue property value.
	 * 
	 * @return Object
	 */
	public Object getSelValue()
	{
		return m_SelObject;
	}

	/**
	 * Return the TFValue property value.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getTFValue()
	{
		if (ivjTFValue == null)
		{
			try
			{
				ivjTFValue = new javax.swing.JTextField();
				ivjTFValue.setName("TFValue");
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}
		return ivjTFValue;
	}

	/**
	 * Return the Tree1 property value. if m_Tree is null this component is
	 * intent to create a JTree Component and this method only return the
	 * JTree's reference.
	 * 
	 * @return javax.swing.JTree
	 */
	private javax.swing.JTree getTree()
	{
		if (m_Tree == null)
		{
			// Without a model the default JTree model is adopted and stored. setTreeModel calls
			// back into getTree, which then returns the tree already built.
			if (getTreeModel() == null)
			{
				m_Tree = new javax.swing.JTree();
				setTreeModel((DefaultTreeModel) m_Tree.getModel());
			} else
			{
				m_Tree = new javax.swing.JTree(getTreeModel());
			}
			m_Tree.setShowsRootHandles(true);
			// The root is hidden, so top-level entries are the root's children.
			m_Tree.setRootVisible(false);
			m_Tree.addTreeSelectionListener(this);
		}

		return m_Tree;
	}

	/**
	 * Return the TreeModel property value.
	 * 
	 * @return javax.swing.tree
	 */
	private javax.swing.tree.DefaultTreeModel getTreeModel()
	{
		return m_TreeModel;
	}

	/**
	 * Return the WindowTree property value.
	 * 
	 * @return javax.swing.JPopupMenu
	 */
	private javax.swing.JPopupMenu getWindowTree()
	{
		if (ivjWindowTree == null)
		{
			try
			{
				ivjWindowTree = new javax.swing.JPopupMenu();
				ivjWindowTree.setName("WindowTree");

				/* 设置大小，以保证弹出菜单是方的 */
				ivjWindowTree.setSize(this.getSize().width, this.getSize().width);
				ivjWindowTree.setPreferredSize(new java.awt.Dimension(
						this.getSize().width, this.getSize().width));
				ivjWindowTree.setLayout(new java.awt.BorderLayout());
				ivjWindowTree.setFocusable(false);
				// Calls getWindowTree again, which returns the field already assigned above rather
				// than recursing.
				getWindowTree().add(getTreeScrollPane(), java.awt.BorderLayout.CENTER);
			} catch (java.lang.Throwable ivjExc)
			{
				handleException(ivjExc);
			}
		}

		return ivjWindowTree;
	}

	/**
	 * Called whenever the part throws an exception.
	 * 
	 * @param exception
	 *            java.lang.Throwable
	 */
	private void handleException(java.lang.Throwable exception)
	{
	}

	/**
	 * Initialize the class.
	 */
	private void initialize()
	{
		try
		{
			setName("TreeComboBox");
			setLayout(new java.awt.BorderLayout());
			setSize(219, 23);
			add(getTFValue(), java.awt.BorderLayout.CENTER);
			add(getBtnSel(), java.awt.BorderLayout.EAST);
		} catch (java.lang.Throwable ivjExc)
		{
			handleException(ivjExc);
		}
	}

	/**
	 * 按照用户输入的数值定位到树的第一个节点上。
	 * 
	 * @param s
	 *            java.lang.String ,被定位的节点名
	 */
	private void locationFirstNodeOnTree(String s)
	{

		DefaultMutableTreeNode rootnode = (DefaultMutableTreeNode) getTree().getModel()
				.getRoot();
		// Depth-first order is post-order, so children are visited before their parents. With
		// duplicate names the deepest matching node wins over its ancestor.
		Enumeration enums = rootnode.depthFirstEnumeration();
		DefaultMutableTreeNode node;
		while (enums.hasMoreElements())
		{
			node = (DefaultMutableTreeNode) enums.nextElement();
			// Nodes without a user object, such as a bare root, are skipped.
			if (node.getUserObject() == null)
			{
				continue;
			}
			String STTempName = node.getUserObject().toString();
			if (!STTempName.equals(s))
			{
				continue;
			}

			TreePath path = new TreePath(node.getPath());
			getTree().setSelectionPath(path);
			getTree().expandPath(path);
			getTree().scrollPathToVisible(path);
			break;
		}
	}

	/**
	 * @param args
	 */
	public static void main(String[] args)
	{
		JFrame aframe = new JFrame();
		aframe.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent event)
			{
				System.exit(0);
			}
		});
		TreeComboBox treeCombobox = new TreeComboBox();

		treeCombobox.setSelValue("pizza");

		aframe.getContentPane().setLayout(null);
		JTextField tf = new JTextField("aaa");
		tf.setBounds(50, 100, 200, 23);
		aframe.getContentPane().add(tf);
		aframe.getContentPane().add(treeCombobox);
		aframe.setBounds(50, 60, 350, 300);
		aframe.setVisible(true);

	}

	/**
	 * 在进入修改方式后，是否允许修改Combox的编辑框
	 * 
	 * @param isTF
	 *            布尔类型，是否允许
	 */
	public void setEditable(boolean isTF)
	{
		getTFValue().setEditable(isTF);
	}

	/**
	 * 设置Combox文本框和按钮是否可用
	 * 
	 * @param enable
	 *            布尔类型，是否可用
	 */
	public void setEnabled(boolean enable)
	{
		getTFValue().setEnabled(enable);
		getBtnSel().setEnabled(enable);
	}

	/**
	 * Set the SelValue property; setting this value fires an ItemEvent.
	 * 
	 * @param newSelValue
	 *            Object
	 */
	public void setSelValue(Object newSelValue)
	{
		// A null value selects the first child of the root as the default, or clears the field
		// when the root has no children. The empty-root case returns without firing an event.
		if (newSelValue == null)
		{
			// Builds the tree first, which adopts a default model when none was given.
			getTree();

			DefaultMutableTreeNode rootnode = (DefaultMutableTreeNode) getTreeModel()
					.getRoot();
			if (rootnode.getChildCount() <= 0)
			{
				m_SelObject = null;
				getTFValue().setText("");
				return;
			}
			/* 设置根目录下的第一个子节点为默认值 */
			m_SelObject = ((DefaultMutableTreeNode) getTreeModel().getChild(
					rootnode, 0)).getUserObject();
			getTFValue().setText(m_SelObject.toString());
		} else
		{
			m_SelObject = newSelValue;
			getTFValue().setText(newSelValue.toString());
		}

		// stateChange is always SELECTED.
		java.awt.event.ItemEvent itemEvent = new ItemEvent(this,
				ItemEvent.ITEM_STATE_CHANGED, m_SelObject, ItemEvent.SELECTED);
		firePostMessage(itemEvent);
	}

	/**
	 * Set the TreeModel property value.
	 * 
	 * @param newTreeModel
	 *            javax.swing.tree
	 */
	public void setTreeModel(javax.swing.tree.DefaultTreeModel newTreeModel)
	{
		m_TreeModel = newTreeModel;
		// getTree may call this method back with the model it just created; the second call only
		// sets the same model again.
		getTree().setModel(m_TreeModel);
	}

	/**
	 * 响应树事件。
	 * 
	 * @param event
	 *            javax.swing.event.TreeSelectionEvent
	 */
	public void valueChanged(javax.swing.event.TreeSelectionEvent event)
	{
		Object Src = event.getSource();
		if (Src.equals(getTree()))
		{

			DefaultMutableTreeNode selectednode = (DefaultMutableTreeNode) getTree()
					.getLastSelectedPathComponent();
			// An empty selection, e.g. after clearing, falls back to the root's first child, as in
			// setSelValue.
			if (selectednode == null)
			{
				DefaultMutableTreeNode rootnode = (DefaultMutableTreeNode) getTreeModel()
						.getRoot();
				if (rootnode.getChildCount() <= 0)
				{
					m_SelObject = null;
					getTFValue().setText("");
					return;
				}
				/* 设置根目录下的第一个子节点为默认值 */
				selectednode = (DefaultMutableTreeNode) getTreeModel().getChild(
						rootnode, 0);
			}
			m_SelObject = selectednode.getUserObject();
			getTFValue().setText(m_SelObject.toString());

			java.awt.event.ItemEvent itemEvent = new ItemEvent(this,
					ItemEvent.ITEM_STATE_CHANGED, m_SelObject, ItemEvent.SELECTED);
			firePostMessage(itemEvent);
			// The popup closes after every selection change, including selections made by
			// locationFirstNodeOnTree before the popup is shown.
			getWindowTree().setVisible(false);
		}
	}

	//	加入监听ItemListener
	public void addItemListener(java.awt.event.ItemListener listener)
	{
		listenerList.add(ItemListener.class, listener);
	}

	//	移除监听ItemListener
	public void removeItemListener(java.awt.event.ItemListener listener)
	{
		listenerList.remove(ItemListener.class, listener);
	}

	//	返回选择的对象的值的数组，这里只有一个，为m_SelObject的值
	public Object[] getSelectedObjects()
	{
		// Always one element, and it is null when nothing is selected.
		Object[] items = new Object[1];
		items[0] = m_SelObject;
		return items;
	}

	//	触发ItemListener
	protected void firePostMessage(java.awt.event.ItemEvent itemEvent)
	{
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		if (itemEvent == null)
			itemEvent = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, null,
					ItemEvent.SELECTED);
		// listenerList stores pairs of class and listener, so the loop steps by 2 from the last
		// pair down.
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == ItemListener.class)
				((ItemListener) listeners[i + 1]).itemStateChanged(itemEvent);
		}
	}

}
