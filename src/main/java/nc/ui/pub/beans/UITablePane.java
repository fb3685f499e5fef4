/*
 * Scroll pane that shows a UITable with its header pinned as the column header view, creating a
 * new viewport before the table is placed in it.
 */
package nc.ui.pub.beans;

/**
 * 功能：具有表头的UI表格面板
 */

public class UITablePane extends UIScrollPane {
UITable table=null;
/**
 * TablePane 构造子注解。
 */
public UITablePane() {
	super();
	setSize(300,200);
	setVerticalScrollBarPolicy(VERTICAL_SCROLLBAR_AS_NEEDED);
	setHorizontalScrollBarPolicy(HORIZONTAL_SCROLLBAR_AS_NEEDED);
	table=new UITable();
	setViewport(createViewport());
	setColumnHeaderView(table.getTableHeader());
	getViewport().setBackingStoreEnabled(true);
	setViewportView(table);
}
/**
 * TablePane 构造子注解。
 */
public UITablePane(int vsbPolicy, int hsbPolicy) {
	super(vsbPolicy,hsbPolicy);
	table=new UITable();
	setViewport(createViewport());
	setColumnHeaderView(table.getTableHeader());
	setColumnHeaderView(table.getTableHeader());
	setViewportView(table);
}

public UITable getTable() {
	return table;
}

/**
 * Replaces the shown table and its header; table must be non-null, since its header is read at
 * once.
 */
public void setTable(UITable table) {
	this.table = table;
	setColumnHeaderView(table.getTableHeader());
	getViewport().setBackingStoreEnabled(true);
	setViewportView(table);	
}
}
