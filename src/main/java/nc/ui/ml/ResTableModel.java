/*
 * Table model over MLResPropVO rows with four fixed columns: resource ID, display name, custom
 * name and Chinese meaning, with headers read from the language resources. refreshTableData clears
 * the rows, fetches those for a language class and language from the multi-language service, and
 * remembers both values so a caller can store edits against them later. Only the custom-name
 * column accepts edits, and getCustomedResProp collects the rows flagged as user-customised.
 */
package nc.ui.ml;

import java.util.ArrayList;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.beans.table.VOTableModel;
import nc.vo.ml.Language;
import nc.vo.ml.MLResPropVO;
import nc.vo.pub.ValueObject;

public class ResTableModel extends VOTableModel{

	private Language lang = null;
	private String langClass = null;
	/**
	 * The length of this array sets getColumnCount to 4 and bounds the index getColumnName
	 * accepts.
	 */
	private String[] colNames = new String[]{NCLangRes.getInstance().getStrByID("102004", "UPPMLSetUI-000013"),
											NCLangRes.getInstance().getStrByID("102004", "UPPMLSetUI-000014"),
											NCLangRes.getInstance().getStrByID("102004", "UPPMLSetUI-000015"),
											NCLangRes.getInstance().getStrByID("102004", "UPPMLSetUI-000016")};

	/**
	 * @param c
	 */
	public ResTableModel(Class c) {
		super(c);
	}
	
	public Class getColumnClass(int col) {		
		return super.getColumnClass(col);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int col) {
		return colNames[col];
	}
	public int getColumnCount(){
		return colNames.length;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {
		// Every row is cast to MLResPropVO; a column index outside 0 to 3 yields null.
		MLResPropVO resProp = (MLResPropVO) getVO(rowIndex);
		switch (columnIndex){
			case 0 : return resProp.getResID();
			case 1 : return resProp.getDisplayName();
			case 2 : return resProp.getCustomName();
			case 3 : return resProp.getChineseMeaning();
		}
		return null;
		
	}
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		MLResPropVO resProp = (MLResPropVO) getVO(rowIndex);
		switch (columnIndex){
			// Only column 2 is written; values set for any other column are ignored.
			case 2 : resProp.setCustomName((String) aValue);
			default : break;
		}

	}
	
	/**
	 * 获得用户自定义的资源内容
	 * @return 
	 */
	public MLResPropVO[] getCustomedResProp(){
		// Keeps the table's row order; with no customised rows the result is an empty array, not
		// null.
		ArrayList al = new ArrayList();
		int rowCount = this.getRowCount();
		for (int i=0; i<rowCount; i++){
			MLResPropVO resProp = (MLResPropVO) getVO(i);
			if (resProp.isUserCustomed()) al.add(resProp);
		}
		return (MLResPropVO[]) al.toArray(new MLResPropVO[0]);
	}
	/**
	 * @return Returns the lang.
	 */
	public Language getLang() {
		return lang;
	}
	/**
	 * @param lang The lang to set.
	 */
	public void setLang(Language lang) {
		this.lang = lang;
	}
	/**
	 * @return Returns the langClass.
	 */
	public String getLangClass() {
		return langClass;
	}
	/**
	 * @param langClass The langClass to set.
	 */
	public void setLangClass(String langClass) {
		this.langClass = langClass;
	}
	/**
	 * 刷新数据
	 */
	public void refreshTableData(String langClass,Language lang) throws Exception {
		// Clearing first means a null argument or a failed service call leaves the table empty,
		// while lang and langClass keep their previous values.
		clearTable();
		if (langClass != null && lang != null){
			try {
				MLResPropVO[] resPropVOs = SFServiceFacility.getMultiLanguageService().getResByLangClassAndLang(langClass, lang);
				this.setLang(lang);
				this.setLangClass(langClass);
				this.addVO((ValueObject[]) resPropVOs);
			} catch (Exception e) {
				Logger.error("Error",e);
				// Rethrown after logging so the dialog can show the message.
				throw e;
			}
		}
	}
}
