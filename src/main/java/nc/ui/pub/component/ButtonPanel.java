/*
 * Builds a reusable strip with an OK button and a Cancel button, separated by an empty UIPanel,
 * for a dialog to place along one edge. Each button is created on the first call to its getter and
 * cached, so a caller that adds listeners through getBtnOK or getBtnCancel reaches the same
 * instance the panel shows.
 */
package nc.ui.pub.component;

import java.awt.FlowLayout;
import java.awt.LayoutManager;

import nc.ui.ml.NCLangRes;
import nc.ui.pub.beans.UIButton;
import nc.ui.pub.beans.UIPanel;

/**
 * 该面板的作用是放置按钮"确定"和"取消"
 * 
 * 在开发类Dlg的时候，有一块区域是放置"确定"和"取消"按钮的，将该区域的UIPanel单独抽取出来，作为通用组件使用。
 * 
 */
public class ButtonPanel extends UIPanel{

	private static final long serialVersionUID = 1333333333333334L;
	private UIButton btnOK = null;
	private UIButton btnCancel = null;
	/**
	 * 默认构造函数，提供一个单行按纽面板
	 * 
	 */
	public ButtonPanel() {
		super();
		initialize(new FlowLayout());
	}
	/**
	 * 允许传入布局管理的构造函数
	 * @param layout
	 */
	public ButtonPanel(LayoutManager layout) {
		super();
		initialize(layout);
	}
	/**
	 * 初始化各个组件
	 */
	private void initialize(LayoutManager layout) {
		// The layout is set before anything is added. With the default FlowLayout, this add order
		// puts OK, then the blank spacer, then Cancel from left to right.
		setLayout(layout);
		add(getBtnOK());
		UIPanel blank = new UIPanel();
		add(blank);
		add(getBtnCancel());
	}
	/**
	 * 获得"确定"按纽
	 */
	public UIButton getBtnOK() {
		// The button text is looked up once, on first creation. Later calls return the cached
		// button unchanged.
		if (btnOK == null) {
			btnOK = new UIButton();
			btnOK.setName("m_btnOK");
			btnOK.setText(NCLangRes.getInstance().getStrByID("101502", "UPP101502-000001"));
		}
		return btnOK;
	}
	/**
	 * 获得"取消"按纽
	 */
	public UIButton getBtnCancel() {
		if (btnCancel == null) {
			btnCancel = new UIButton();
			btnCancel.setName("m_btnCancel");
			btnCancel.setText(NCLangRes.getInstance().getStrByID("101502", "UPP101502-000000"));

		}
		return btnCancel;
	}
	
}
