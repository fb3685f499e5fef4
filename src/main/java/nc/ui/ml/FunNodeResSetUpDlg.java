/*
 * Shows the resource entries of the function code given to the constructor in a chosen language
 * and lets the user edit their custom names. Construction lays out a language combo box above a
 * ResTableModel-backed table, with OK and Cancel buttons below, then fills the combo and loads the
 * table for the current language. Each new combo selection reloads the table through refreshData.
 * OK first commits any open cell edit, then stores the rows the model reports as user-customised
 * through the multi-language service and reloads them. Failures are logged and shown in a message
 * dialog.
 */
package nc.ui.ml;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JPanel;

import nc.bs.logging.Logger;
import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.pub.beans.MessageDialog;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIComboBox;
import nc.ui.pub.beans.UIDialog;
import nc.ui.pub.beans.UIPanel;
import nc.ui.pub.beans.UITablePane;
import nc.vo.ml.Language;
import nc.vo.ml.MLResPropVO;

/**
 * 此类主要用于功能指定资源国际化名字定制的功能,
 * 此类生成的所有符合条件界面由桌面路由节点转入
 */
public class FunNodeResSetUpDlg extends UIDialog implements ActionListener,ItemListener{

	/**
	 * Each component field is built once by its getter on first call, so later calls return the
	 * same instance; actionPerformed relies on this when it compares the event source with
	 * getBtnOk() and getBtnCancel().
	 */
	private JPanel jContentPane = null;
	private UIPanel NorthPanel = null;
	private UIComboBox CBBLanguage = null;
	private UITablePane TableResPane = null;
	private UIPanel SouthPanel = null;
	private UIButton BtnOk = null;
	private UIButton BtnCancel = null;
	/**
	 * Function code from the constructor, passed as the language class to every table reload.
	 */
	private String langClass = null;
	/**
	 * This is the default constructor
	 */
	public FunNodeResSetUpDlg(Container p,String title,String funCode) {
		super(p,title);
		langClass = funCode;
		// Runs after langClass is set, because initLangData reloads the table using it.
		initialize();
	}

	/**
	 * This method initializes NorthPanel	
	 * 	
	 * @return nc.ui.pub.beans.UIPanel	
	 */
	private UIPanel getNorthPanel() {
		if (NorthPanel == null) {
			NorthPanel = new UIPanel();
			// With a null layout, children are placed only by their setBounds; the preferred
			// height of 40 fixes the strip's height in the BorderLayout.
			NorthPanel.setLayout(null);
			NorthPanel.setPreferredSize(new Dimension(10, 40));
			NorthPanel.add(getCBBLanguage(), null);
		}
		return NorthPanel;
	}

	/**
	 * This method initializes CBBLanguage	
	 * 	
	 * @return nc.ui.pub.beans.UIComboBox	
	 */
	private UIComboBox getCBBLanguage() {
		if (CBBLanguage == null) {
			CBBLanguage = new UIComboBox();
			CBBLanguage.setBounds(15, 8, 147, 22);
		}
		return CBBLanguage;
	}
	/**
	 * 初始化表头栏语种设置下拉框中的内容以及表格中的内容
	 */
	private void initLangData(){
		Language[] langs = NCLangRes.getInstance().getAllLanguages();
		Language lang = NCLangRes.getInstance().getCurrLanguage();
		int index = 0;
		// A null language array counts as zero, so the loop is skipped and no items are added.
		int count = (langs == null ? 0 : langs.length);
		for (int i = 0; i < count; i++){
			getCBBLanguage().addItem(langs[i]);
			// index ends at the last language whose code matches the current one; with no match
			// the first entry stays chosen, e.g. languages [A, B, C] with current B gives index 1.
			if (langs[i].getCode().equals(lang.getCode())){
				index = i;
			}
		}
		// The listener is added before the selection is set, so a change of selection reloads the
		// table here; the explicit refreshData below covers the case where setting the index fires
		// no SELECTED event, such as when that item is already selected.
		getCBBLanguage().addItemListener(this);
		//设置当前的语言，并且在表格中显示系统预置的项目名称以及用户自定义的项目名称
		getCBBLanguage().setSelectedIndex(index);
		refreshData();
	}

	/**
	 * This method initializes TableResPane	
	 * 	
	 * @return nc.ui.pub.beans.UITablePane	
	 */
	private UITablePane getTableResPane() {
		if (TableResPane == null) {
			TableResPane = new UITablePane();
			//应用表格内容的Model
			ResTableModel model = new ResTableModel(MLResPropVO.class);
			//设置第三列为可以编辑
			model.setColEditable(2,true);
			TableResPane.getTable().setModel(model);
		}
		return TableResPane;
	}

	/**
	 * This method initializes SouthPanel	
	 * 	
	 * @return nc.ui.pub.beans.UIPanel	
	 */
	private UIPanel getSouthPanel() {
		if (SouthPanel == null) {
			SouthPanel = new UIPanel();
			SouthPanel.setLayout(null);
			SouthPanel.setPreferredSize(new Dimension(10, 40));
			SouthPanel.add(getBtnOk(), null);
			SouthPanel.add(getBtnCancel(), null);
		}
		return SouthPanel;
	}

	/**
	 * This method initializes BtnOk	
	 * 	
	 * @return nc.ui.pub.beans.UIButton	
	 */
	private UIButton getBtnOk() {
		if (BtnOk == null) {
			BtnOk = new UIButton();
			BtnOk.setText(NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000001"));
			BtnOk.setBounds(177, 7, 70, 22);
			BtnOk.addActionListener(this);
		}
		return BtnOk;
	}

	/**
	 * This method initializes BtnCancel	
	 * 	
	 * @return nc.ui.pub.beans.UIButton	
	 */
	private UIButton getBtnCancel() {
		if (BtnCancel == null) {
			BtnCancel = new UIButton();
			BtnCancel.setText(NCLangRes.getInstance().getStrByID("COMMON", "UC001-0000008"));
			BtnCancel.setBounds(345, 8, 70, 22);
			BtnCancel.addActionListener(this);
		}
		return BtnCancel;
	}

	public static void main(String[] args) {

	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
        // Setting the content pane creates the table and its model before initLangData reloads
        // them.
        this.setSize(619, 471);
        this.setContentPane(getJContentPane());
        initLangData();
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getNorthPanel(), java.awt.BorderLayout.NORTH);
			jContentPane.add(getTableResPane(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getSouthPanel(), java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}
	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		Object sour = e.getSource();
		if (sour.equals(this.getBtnOk())){
			doSave();
		}else if (sour.equals(this.getBtnCancel())){
			closeCancel();
		}

	}
	private void doSave(){
		// Stopping the editor pushes the text still being typed into the model, so
		// getCustomedResProp below sees it.
		if (getTableResPane().getTable().getCellEditor() != null){
			getTableResPane().getTable().getCellEditor().stopCellEditing();
		}
		ResTableModel model = (ResTableModel) getTableResPane().getTable().getModel();
		MLResPropVO[] customedResVOs = model.getCustomedResProp();
		Language lang = model.getLang();
		// Uses the language and class the model stored at its last successful reload, not the
		// combo's current state.
		String langClass = model.getLangClass();
		try {
			SFServiceFacility.getMultiLanguageService().storeUserCoustomRes(customedResVOs,lang,langClass);
			// Reloads after storing so the table shows what was saved.
			model.refreshTableData(langClass,lang);
		} catch (Exception e) {
			Logger.error("Error",e);
			MessageDialog.showHintDlg(this,"err", e.getMessage());
		}
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		Object sour = e.getSource();
		// Selecting a new item fires a DESELECTED event for the old one and a SELECTED event for
		// the new one; filtering on SELECTED gives one reload per change.
		if (sour.equals(this.getCBBLanguage()) && e.getStateChange() == ItemEvent.SELECTED){
			refreshData();
		}
	}
	/**
	 * 刷新数据
	 */
	private void refreshData(){
		// On an empty combo this is null, and refreshTableData then only clears the table.
		Language lang = (Language) getCBBLanguage().getSelectedItem();
		ResTableModel model = (ResTableModel) getTableResPane().getTable().getModel();
		try {
			model.refreshTableData(langClass,lang);
		} catch (Exception ee) {
			Logger.error("Error",ee);
			MessageDialog.showErrorDlg(this, "error",ee.getMessage());
		}
	}

}
