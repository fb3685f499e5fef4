/*
 * DefaultTableModel whose rows can be swapped without touching its columns.
 */
package nc.ui.pub.beans.table;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * 以行向量保存数据的表格模型。
 */
public class NCTableModel extends DefaultTableModel {

	public NCTableModel() {
		super();
	}

	/**
	 * 换用新的数据行，列保持不变。
	 */
	public void setDataVector(Vector dataVector) {
		// Passing the current columnIdentifiers keeps the column set while every row is replaced
		// by the given vector.
		setDataVector(dataVector, columnIdentifiers);
	}
}
