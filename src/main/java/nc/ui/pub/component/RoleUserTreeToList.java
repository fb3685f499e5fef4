/*
 * Panel for picking roles and users, with a RoleUserTreeScrollPnl tree on the left and a list of
 * chosen OrganizeUnit objects on the right. The add button copies selected tree nodes of user or
 * role type into the list model, skipping ones already present. The remove button or a double
 * click on the list takes the selected entries out. The list model is public so callers can read
 * the result, and resetTreeModel rebuilds only the tree.
 */
package nc.ui.pub.component;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIList;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UIScrollPane;
import nc.vo.uap.pf.OrganizeUnit;
import nc.vo.uap.pf.RoleUserParaVO;

/**
 * 左边角色用户树，右边已选列表：">" 把树中选中的角色或用户加入列表，"<" 把列表中选中的移出。
 */
public class RoleUserTreeToList extends UIPanel implements ActionListener {

	private RoleUserTreeScrollPnl treePnl = null;
	private UIList list = null;
	private DefaultListModel listModel = null;
	private UIButton btnAdd = null;
	private UIButton btnRemove = null;

	public RoleUserTreeToList(RoleUserParaVO paravo) {
		super();
		// The tree panel must exist before initUI, which puts it into the split pane.
		treePnl = new RoleUserTreeScrollPnl(paravo);
		initUI();
		// Units already chosen in paravo are preloaded; a null paravo or a null array starts with
		// an empty list.
		OrganizeUnit[] selected = paravo == null ? null : paravo.getSelectedUservos();
		if (selected != null)
			for (int i = 0; i < selected.length; i++)
				addUnit(selected[i]);
	}

	private void initUI() {
		setLayout(new BorderLayout());
		UIPanel btnPnl = new UIPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		// gridx 0 with the default relative gridy stacks the two buttons vertically in one column.
		c.gridx = 0;
		c.insets = new Insets(4, 4, 4, 4);
		btnPnl.add(getBtnAdd(), c);
		btnPnl.add(getBtnRemove(), c);

		UIPanel right = new UIPanel(new BorderLayout());
		right.add(btnPnl, BorderLayout.WEST);
		right.add(new UIScrollPane(getList()), BorderLayout.CENTER);

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePnl, right);
		// 0.5 shares extra width equally between the tree and the list.
		split.setResizeWeight(0.5);
		add(split, BorderLayout.CENTER);

		getBtnAdd().addActionListener(this);
		getBtnRemove().addActionListener(this);
		getList().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2)
					removeSelected();
			}
		});
	}

	private UIButton getBtnAdd() {
		if (btnAdd == null)
			btnAdd = new UIButton(">");
		return btnAdd;
	}

	private UIButton getBtnRemove() {
		if (btnRemove == null)
			btnRemove = new UIButton("<");
		return btnRemove;
	}

	private UIList getList() {
		if (list == null) {
			list = new UIList(getListModel());
			list.setCellRenderer(new RoleUserListRender());
		}
		return list;
	}

	/** 已选的角色和用户（OrganizeUnit） */
	public DefaultListModel getListModel() {
		if (listModel == null)
			listModel = new DefaultListModel();
		return listModel;
	}

	public RoleUserTreeScrollPnl getTreePnl() {
		return treePnl;
	}

	/** 公司改变后按新的参数重建树，已选列表不变 */
	public void resetTreeModel(RoleUserParaVO paravo) {
		treePnl.setParavo(paravo);
		treePnl.setRoleuservos(paravo == null ? null : paravo.getRoleuservos());
		treePnl.refreshTree();
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == getBtnAdd())
			addSelected();
		else if (e.getSource() == getBtnRemove())
			removeSelected();
	}

	private void addSelected() {
		TreeNode[] nodes = treePnl.getSelectedNodes();
		if (nodes == null)
			return;
		for (int i = 0; i < nodes.length; i++) {
			// Every selected node is cast to DefaultMutableTreeNode; user objects that are not
			// OrganizeUnit are ignored.
			Object o = ((DefaultMutableTreeNode) nodes[i]).getUserObject();
			if (o instanceof OrganizeUnit) {
				OrganizeUnit unit = (OrganizeUnit) o;
				// 只有用户(1)和角色(2)可选，在线用户组(0)不可选
				if (unit.getOrgUnitType() == 1 || unit.getOrgUnitType() == 2)
					addUnit(unit);
			}
		}
	}

	private void addUnit(OrganizeUnit unit) {
		// contains compares with equals, so a unit equal to one already listed is not added twice.
		if (unit != null && !getListModel().contains(unit))
			getListModel().addElement(unit);
	}

	private void removeSelected() {
		// Each selected value is removed from the model by equality.
		Object[] sel = getList().getSelectedValues();
		for (int i = 0; i < sel.length; i++)
			getListModel().removeElement(sel[i]);
	}
}
