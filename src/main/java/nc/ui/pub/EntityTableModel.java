package nc.ui.pub;

import java.util.Vector;

import javax.swing.event.TableModelEvent;

import nc.vo.pub.ValueObject;

/**
 * Table model over a Vector of ValueObjects. The object passed to the constructor fixes which
 * class is accepted and serves as the template for blank rows.
 */
public abstract class EntityTableModel extends javax.swing.table.AbstractTableModel {
	protected Vector m_vecEntities = null;

	private ValueObject m_eoSingleton = null;

	public EntityTableModel(ValueObject eo) {
		m_eoSingleton = eo;
		m_vecEntities = new Vector();
	}

	/**
	 * A null argument adds a new instance of the template's class, made through its no-argument
	 * constructor. Nothing is added if that fails. A non-null object is added only if it is an
	 * instance of the template's class.
	 */
	public void addEntity(ValueObject eo) {
		if (eo == null) {
			try {
				eo = (ValueObject) m_eoSingleton.getClass().newInstance();
			} catch (InstantiationException ie) {

				return;
			} catch (IllegalAccessException iae) {

				return;
			}
		} else {
			if (!m_eoSingleton.getClass().isInstance(eo))
				return;
		}

		m_vecEntities.addElement(eo);
		fireTableChanged(new TableModelEvent(this, getRowCount() - 1, getRowCount() - 1, TableModelEvent.ALL_COLUMNS,
				TableModelEvent.INSERT));
	}

	/**
	 * Fires a deletion event for rows 0 to nCount - 1 only when there were rows.
	 */
	public void clearTable() {
		int nCount = m_vecEntities.size();

		if (nCount > 0) {
			m_vecEntities.removeAllElements();
			fireTableRowsDeleted(0, nCount - 1);
		}
	}

	public Vector getEntities() {
		if (m_vecEntities == null)
			m_vecEntities = new Vector();

		return m_vecEntities;
	}

	public ValueObject getEntity(int idx) {
		return (ValueObject) m_vecEntities.elementAt(idx);
	}

	public int getRowCount() {
		return m_vecEntities.size();
	}

	public void refreshTable() {
		fireTableDataChanged();
	}

	public void removeEntity(int nRow) {
		m_vecEntities.removeElementAt(nRow);
		fireTableRowsDeleted(nRow, nRow);
	}

	public void removeEntity(ValueObject eo) {
		removeEntity(m_vecEntities.indexOf(eo));
	}

	public void updateEntity(ValueObject eo) {

		int nRow = m_vecEntities.indexOf(eo);
		fireTableRowsUpdated(nRow, nRow);
	}
}
