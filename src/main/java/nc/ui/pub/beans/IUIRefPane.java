/*
 * The operations other code needs from a reference pane: its text field, button visibility,
 * popping up the reference, and releasing the model.
 */
package nc.ui.pub.beans;

/**
 * 参照框：文本框加弹出参照的按钮。
 */
public interface IUIRefPane {

	/** 参照按钮是否可见 */
	boolean isButtonVisible();

	/** 弹出参照(同点击参照按钮) */
	void connEtoC1();

	UITextField getUITextField();

	/** 释放参照模型 */
	void setRefManageNull();
}
