/*
 * Shows value objects as table rows, with columns chosen by m_iColSet from fos and each cell read
 * and written through a FieldObject.
 */
package nc.ui.bd.manage;

import nc.ui.pub.beans.table.VOTableModel;
import nc.vo.pub.FieldObject;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

/*
 * BDVoTableModel,基于VO的自定义列Table模型, 思想: 通过FieldObject定义对象属性间的关系,为Table提供字段的描述
 */
public class BDVoTableModel extends VOTableModel {
	/**
	 * Display column c shows fos[m_iColSet[c]], so colset {2,0} puts fos[2] first. It is null
	 * unless the three-argument constructor or setColSet sets it.
	 */
	private	int[]			m_iColSet;
	private FieldObject[] fos;
	
	public BDVoTableModel(Class c)
	{
		super(c);
	}
	
	public BDVoTableModel(ValueObject eo)
	{
		super(eo);
	}

	/*
	 * Table模型,使用自定义的属性描述关系(fos)
	 */
	public BDVoTableModel(ValueObject vo, FieldObject[] fos, int[] colset) {
		super(vo);
		m_iColSet = colset;
		this.fos = fos;
	}

	public int[] getColSet() {
		return m_iColSet;
	}
	public int getColumnCount() {
		return m_iColSet.length;
	}
	public String getColumnName(int col) {
		return fos[m_iColSet[col]].getName();
	}
	public Object getValueAt(int row, int col) {
		ValueObject vo = getVO( row );
		return fos[m_iColSet[col]].getValue(vo);
		
	}

	public void setColSet(int[] newColSet) {
		m_iColSet = newColSet;
	}

	public void setValueAt(Object obj, int row, int col) {
		ValueObject vo = getVO( row );
		try {
			fos[m_iColSet[col]].setValue(vo, obj);
		} catch (ValidationException e) {
			e.printStackTrace();
		}
	}
}
