/*
 * Table model holding one value object per row on top of EntityTableModel. Rows enter through
 * addVO, and editability is tracked per column. sortByColumn reorders the shared entity vector
 * itself, so a row index passed to getVO after a sort matches what the table shows.
 */
package nc.ui.pub.beans.table;

import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import nc.ui.pub.EntityTableModel;
import nc.vo.pub.ValueObject;

/**
 * 每行一个 VO 的表格模型；子类给出列。构造时给出的 VO 类(或样板 VO)决定可加入的行。
 * 可按列排序(sortByColumn)，排序改变行的顺序，getVO(行) 与表格显示的行一致。
 */
public abstract class VOTableModel extends EntityTableModel {

	/**
	 * Column indices whose cells may be edited; empty by default, so no cell is editable until
	 * setColEditable is called.
	 */
	private Set<Integer> editableCols = new HashSet<Integer>();

	public VOTableModel(Class voClass) {
		super(newTemplate(voClass));
	}

	public VOTableModel(ValueObject[] vos) {
		// The array's declared element type, not the runtime class of its elements, is
		// instantiated as the template, so vos must be non-null and that type needs a public
		// no-argument constructor.
		super(newTemplate(vos.getClass().getComponentType()));
		addVO(vos);
	}

	public VOTableModel(ValueObject vo) {
		super(vo);
	}

	private static ValueObject newTemplate(Class voClass) {
		try {
			return (ValueObject) voClass.newInstance();
		} catch (Exception e) {
			throw new IllegalArgumentException("VO 类不能实例化: " + voClass, e);
		}
	}

	public ValueObject getVO(int row) {
		return getEntity(row);
	}

	public void addVO(ValueObject vo) {
		if (vo != null)
			addEntity(vo);
	}

	public void addVO(ValueObject[] vos) {
		for (int i = 0; vos != null && i < vos.length; i++)
			addVO(vos[i]);
	}

	public void setColEditable(int col, boolean editable) {
		if (editable)
			editableCols.add(new Integer(col));
		else
			editableCols.remove(new Integer(col));
	}

	/**
	 * Editability depends only on the column; the row index is ignored.
	 */
	public boolean isCellEditable(int row, int col) {
		return editableCols.contains(new Integer(col));
	}

	/**
	 * 按列的显示值排序行。
	 */
	public void sortByColumn(final int col, final boolean ascending) {
		int n = getRowCount();
		Integer[] rows = new Integer[n];
		final Object[] values = new Object[n];
		for (int i = 0; i < n; i++) {
			rows[i] = new Integer(i);
			// Values are read once into a snapshot, so the comparator works on original row
			// indices and never calls getValueAt while rows are being reordered.
			values[i] = getValueAt(i, col);
		}
		Arrays.sort(rows, new Comparator<Integer>() {
			public int compare(Integer r1, Integer r2) {
				int c = compareValues(values[r1.intValue()], values[r2.intValue()]);
				// Descending order negates the comparison: for values {"b", "a", null}, ascending
				// gives rows 2, 1, 0 and descending gives 0, 1, 2.
				return ascending ? c : -c;
			}
		});
		Vector sorted = new Vector(n);
		for (int i = 0; i < n; i++)
			sorted.add(m_vecEntities.get(rows[i].intValue()));
		// A new vector in sorted order replaces the old one, and fireTableDataChanged tells views
		// that every row may have changed.
		m_vecEntities = sorted;
		fireTableDataChanged();
	}

	private static int compareValues(Object v1, Object v2) {
		// Nulls sort before any non-null value, and two nulls are equal.
		if (v1 == null || v2 == null)
			return v1 == null ? (v2 == null ? 0 : -1) : 1;
		if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
			return ((Comparable) v1).compareTo(v2);
		// Mixed or non-comparable types fall back to string order, so Integer 10 against String
		// "9" compares "10" with "9" and comes first.
		return v1.toString().compareTo(v2.toString());
	}
}
