/*
 * A two-list chooser. The four middle buttons move the selected items, or all items, between the
 * lists, and a double-click moves the selection of the clicked list. Moved items are appended to
 * the target's end. setLeftData resets both lists, and getRightData returns the chosen items.
 */
package nc.ui.pub.beans;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;

/**
 * 左右两个列表，用中间的按钮(或双击)把左边的项移到右边、右边的移回左边。
 */
public class UIListToList extends UIPanel {

	/**
	 * Both lists are created on DefaultListModels, and every cast in this class relies on that.
	 */
	private UIList leftList = new UIList(new DefaultListModel());

	private UIList rightList = new UIList(new DefaultListModel());

	public UIListToList() {
		super(new GridBagLayout());
		initialize();
	}

	private void initialize() {
		setName("UIListToList");
		// Four rows, one per move button, with 5 pixels between them.
		JPanel buttons = new JPanel(new GridLayout(4, 1, 0, 5));
		buttons.add(createButton(">", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(leftList, rightList, false);
			}
		}));
		buttons.add(createButton(">>", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(leftList, rightList, true);
			}
		}));
		buttons.add(createButton("<", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(rightList, leftList, false);
			}
		}));
		buttons.add(createButton("<<", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				move(rightList, leftList, true);
			}
		}));
		leftList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// Only double-clicks move, and they move the current selection of the clicked
				// list.
				if (e.getClickCount() == 2)
					move(leftList, rightList, false);
			}
		});
		rightList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					move(rightList, leftList, false);
			}
		});

		// The lists get weightx 1 and share any extra width, while the middle column (weightx 0)
		// keeps its preferred size.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.weighty = 1;
		add(new UIScrollPane(leftList), c);
		JPanel middle = new JPanel(new BorderLayout());
		middle.add(buttons, BorderLayout.CENTER);
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.insets = new java.awt.Insets(0, 5, 0, 5);
		add(middle, c);
		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1;
		c.insets = new java.awt.Insets(0, 0, 0, 0);
		add(new UIScrollPane(rightList), c);
	}

	private UIButton createButton(String text, ActionListener l) {
		UIButton b = new UIButton();
		b.setText(text);
		// A fixed 50x22 size keeps the four buttons the same size.
		b.setPreferredSize(new Dimension(50, 22));
		b.addActionListener(l);
		return b;
	}

	/**
	 * 把 from 中选中的项(all 为全部)移到 to 的末尾。
	 */
	private void move(UIList from, UIList to, boolean all) {
		DefaultListModel fromModel = (DefaultListModel) from.getModel();
		DefaultListModel toModel = (DefaultListModel) to.getModel();
		int[] indices = from.getSelectedIndices();
		if (all) {
			// all ignores the selection and takes every index in order.
			indices = new int[fromModel.getSize()];
			for (int i = 0; i < indices.length; i++)
				indices[i] = i;
		}
		// Items are copied first in ascending index order, so they keep their relative order in
		// the target.
		for (int i = 0; i < indices.length; i++)
			toModel.addElement(fromModel.get(indices[i]));
		// Removing from the highest index down keeps the lower indices valid. For example, {1,3}
		// removes 3 first, then 1.
		for (int i = indices.length - 1; i >= 0; i--)
			fromModel.remove(indices[i]);
	}

	/**
	 * 左边列表的数据，右边清空。
	 */
	public void setLeftData(Object[] data) {
		DefaultListModel left = (DefaultListModel) leftList.getModel();
		// Both lists are cleared, so earlier choices on the right are lost.
		left.clear();
		((DefaultListModel) rightList.getModel()).clear();
		for (int i = 0; data != null && i < data.length; i++)
			left.addElement(data[i]);
	}

	/**
	 * 右边列表(已选)的数据。
	 */
	public Object[] getRightData() {
		// toArray returns a snapshot; later moves do not change an array already returned.
		return ((DefaultListModel) rightList.getModel()).toArray();
	}
}
