/*
 * Table that, at construction, adds a header mouse listener and Ctrl+T and F2 bindings whose
 * actions come from TableShortCutAction. The header listener records the last pressed column and
 * shows a one-item popup that opens UITableSearchDialog. Header-click sorting is optional:
 * setSortEnabled or addSortListener attaches one SortMouseAdapter. It sorts only when the model is
 * a VOTableModel and flips direction on repeated clicks of the same column.
 */
package nc.ui.pub.beans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import nc.ui.pub.beans.action.TableShortCutAction;
import nc.ui.pub.beans.table.VOTableModel;

/**
 * NC 表格：表头右键菜单"查找"打开 UITableSearchDialog，Ctrl+T 焦点移到下一组件，F2 弹出单元格参照。
 */
public class UITable extends JTable {

	/** 用户最近点击的表头列(视图序号)，-1 为未点击 */
	private int selectedHeaderColumn = -1;

	private boolean sortEnabled = false;

	private boolean translate = true;

	private MouseAdapter sortListener = null;

	/**
	 * Model index of the last sorted column, -1 before any sort; compared in SortMouseAdapter to
	 * decide whether to flip direction.
	 */
	private int sortColumn = -1;

	private boolean sortAscending = true;

	/**
	 * 表头鼠标处理：记录点击的列，右键弹出查找菜单。
	 */
	private class HeaderPopupMouseAdapter extends MouseAdapter {
		public void mousePressed(MouseEvent e) {
			// Recorded on every press, not only popup triggers; columnAtPoint gives -1 outside any
			// column.
			selectedHeaderColumn = getTableHeader().columnAtPoint(e.getPoint());
			// The trigger is checked on both press and release because platforms differ in which
			// event reports it.
			if (e.isPopupTrigger())
				showHeaderPopup(e);
		}

		public void mouseReleased(MouseEvent e) {
			if (e.isPopupTrigger())
				showHeaderPopup(e);
		}
	}

	/**
	 * 查找菜单：打开表格查找对话框。
	 */
	private class LocateMenuActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			UITableSearchDialog dlg = new UITableSearchDialog(UITable.this, UITable.this);
			dlg.setLocationRelativeTo(UITable.this);
			dlg.setVisible(true);
		}
	}

	/**
	 * 表头单击排序：再次点同一列时反向。只有 VOTableModel 可排序，排序改变模型中行的顺序。
	 */
	private class SortMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			// Only single left clicks on a VOTableModel sort; with other models the click is
			// ignored.
			if (!SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1
					|| !(getModel() instanceof VOTableModel))
				return;
			int viewCol = getTableHeader().columnAtPoint(e.getPoint());
			if (viewCol < 0)
				return;
			// Converts to the model index, so the sort follows the column even after columns are
			// dragged into a new order.
			int col = convertColumnIndexToModel(viewCol);
			// For example, clicking column 2 sorts ascending, clicking it again sorts descending,
			// and then clicking column 3 resets to ascending.
			sortAscending = col == sortColumn ? !sortAscending : true;
			sortColumn = col;
			// Commits any edit first, so the edited value is not written into a different row
			// after rows move.
			if (getCellEditor() != null)
				getCellEditor().stopCellEditing();
			((VOTableModel) getModel()).sortByColumn(col, sortAscending);
		}
	}

	public UITable() {
		super();
		initialize();
	}

	public UITable(TableModel dm) {
		super(dm);
		initialize();
	}

	private void initialize() {
		getTableHeader().addMouseListener(new HeaderPopupMouseAdapter());
		// Registered in the ancestor-of-focused map, so the keys also work while a cell editor
		// inside the table has focus.
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK),
				TableShortCutAction.SHORTCUT_KEY_CTRL_T);
		getActionMap().put(TableShortCutAction.SHORTCUT_KEY_CTRL_T,
				TableShortCutAction.createAction(TableShortCutAction.SHORTCUT_KEY_CTRL_T));
		getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0), TableShortCutAction.SHORTCUT_KEY_F2);
		getActionMap().put(TableShortCutAction.SHORTCUT_KEY_F2,
				TableShortCutAction.createAction(TableShortCutAction.SHORTCUT_KEY_F2));
	}

	private void showHeaderPopup(MouseEvent e) {
		UIPopupMenu popup = new UIPopupMenu();
		UIMenuItem item = new UIMenuItem(nc.ui.ml.NCLangRes.getInstance().getStrByID("_Beans",
				"UPP_Beans-000094"));
		item.addActionListener(new LocateMenuActionListener());
		popup.add(item);
		popup.show(getTableHeader(), e.getX(), e.getY());
	}

	/**
	 * 返回用户最近点击的表头列(视图序号)，没有点击时返回当前选中列。
	 */
	public int getSelectedHeaderColumn() {
		// Rechecked against the current column count because columns may have been removed since
		// the click.
		if (selectedHeaderColumn >= 0 && selectedHeaderColumn < getColumnCount())
			return selectedHeaderColumn;
		return getSelectedColumn();
	}

	/**
	 * 依次设置各列宽度(视图顺序)，多余的宽度忽略。
	 */
	public void setColumnWidth(int[] widths) {
		if (widths == null)
			return;
		TableColumnModel tcm = getColumnModel();
		// For example, three widths on a five-column table set columns 0 to 2 only, and seven
		// widths set the five existing columns.
		int n = Math.min(widths.length, tcm.getColumnCount());
		for (int i = 0; i < n; i++) {
			tcm.getColumn(i).setPreferredWidth(widths[i]);
			tcm.getColumn(i).setWidth(widths[i]);
		}
	}

	public boolean isSortEnabled() {
		return sortEnabled;
	}

	/**
	 * 允许(或禁止)点击表头排序。
	 */
	public void setSortEnabled(boolean sortEnabled) {
		if (sortEnabled) {
			addSortListener();
		} else if (sortListener != null) {
			// Removing the listener leaves the model's current row order and sortColumn as they
			// are.
			getTableHeader().removeMouseListener(sortListener);
			sortListener = null;
			this.sortEnabled = false;
		}
	}

	/**
	 * 点击表头按该列排序。
	 */
	public void addSortListener() {
		// The guard keeps repeated enable calls from stacking listeners; two listeners would each
		// flip the direction on one click.
		if (sortListener == null) {
			sortListener = new SortMouseAdapter();
			getTableHeader().addMouseListener(sortListener);
		}
		sortEnabled = true;
	}

	public boolean isTranslate() {
		return translate;
	}

	public void setTranslate(boolean translate) {
		this.translate = translate;
	}
}
