/*
 * A JList subclass that only passes its constructor arguments through to JList.
 */
package nc.ui.pub.beans;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * NC 列表。
 */
public class UIList extends JList {

	public UIList() {
		super();
	}

	public UIList(ListModel dataModel) {
		super(dataModel);
	}

	public UIList(Object[] listData) {
		super(listData);
	}
}
