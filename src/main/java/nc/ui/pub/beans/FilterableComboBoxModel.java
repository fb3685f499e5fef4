/*
 * A plain DefaultComboBoxModel type that UIEditableComboBox uses as its model and casts to when
 * adding history.
 */
package nc.ui.pub.beans;

import javax.swing.DefaultComboBoxModel;

/**
 * 可编辑下拉框(UIEditableComboBox)的选项模型：保存输入历史等选项。
 */
public class FilterableComboBoxModel extends DefaultComboBoxModel {

	public FilterableComboBoxModel() {
		super();
	}
}
