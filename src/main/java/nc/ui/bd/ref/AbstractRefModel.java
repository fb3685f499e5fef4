package nc.ui.bd.ref;

import java.util.Vector;

/**
 * 参照模型：参照的字段、标题与数据。getData() 的每一行是一个 Vector，
 * 依次为 getFieldCode() 与 getHiddenFieldCode() 的字段值。
 */
public abstract class AbstractRefModel {

	private String wherePart = null;

	private String[] filterPks = null;

	private boolean sealedDataShow = false;

	/** getData() 的结果，条件改变时重取 */
	private Vector cachedData = null;

	/** 显示的字段编码，第一个为编码字段，第二个为名称字段 */
	public abstract String[] getFieldCode();

	/** 显示的字段名称 */
	public abstract String[] getFieldName();

	/** 不显示的字段编码 */
	public String[] getHiddenFieldCode() {
		return new String[0];
	}

	public abstract String getRefTitle();

	public abstract String getTableName();

	public abstract String getPkFieldCode();

	/** 参照的全部数据 */
	public abstract Vector getData();

	public String getWherePart() {
		return wherePart;
	}

	public void setWherePart(String wherePart) {
		this.wherePart = wherePart;
		cachedData = null;
	}

	public String[] getFilterPks() {
		return filterPks;
	}

	/**
	 * 只显示主键在其中的数据，null 为不限制。
	 */
	public void setFilterPks(String[] filterPks) {
		this.filterPks = filterPks;
	}

	public boolean isSealedDataShow() {
		return sealedDataShow;
	}

	/**
	 * 是否显示封存的数据。
	 */
	public void setSealedDataShow(boolean sealedDataShow) {
		this.sealedDataShow = sealedDataShow;
		cachedData = null;
	}

	/**
	 * 字段在数据行中的位置，没有时返回 -1。
	 */
	public int getFieldIndex(String fieldCode) {
		String[] shown = getFieldCode();
		String[] hidden = getHiddenFieldCode();
		for (int i = 0; shown != null && i < shown.length; i++)
			if (shown[i].equals(fieldCode))
				return i;
		for (int i = 0; hidden != null && i < hidden.length; i++)
			if (hidden[i].equals(fieldCode))
				return (shown == null ? 0 : shown.length) + i;
		return -1;
	}

	/**
	 * 参照显示的数据：getData() 按 setFilterPks 过滤后的行。getData() 只在条件改变后重取。
	 */
	public Vector getRefData() {
		if (cachedData == null)
			cachedData = getData();
		Vector data = cachedData;
		if (data == null)
			return new Vector();
		if (filterPks == null)
			return data;
		int pkIndex = getFieldIndex(getPkFieldCode());
		Vector result = new Vector();
		for (int i = 0; i < data.size(); i++) {
			Object pk = ((Vector) data.get(i)).get(pkIndex);
			for (int j = 0; j < filterPks.length; j++) {
				if (filterPks[j] != null && filterPks[j].equals(pk)) {
					result.add(data.get(i));
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 在参照数据中找字段值等于 value 的第一行，没有时返回 null。
	 */
	public Vector findRow(String fieldCode, String value) {
		int index = getFieldIndex(fieldCode);
		if (index < 0 || value == null)
			return null;
		Vector data = getRefData();
		for (int i = 0; i < data.size(); i++) {
			Vector row = (Vector) data.get(i);
			Object v = row.get(index);
			if (v != null && value.equals(v.toString()))
				return row;
		}
		return null;
	}
}
