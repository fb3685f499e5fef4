/*
 * Runs one of two table shortcuts, picked by comparing the key stored by the factory with the two
 * constants. The Ctrl+T key moves focus past the event's source component. The F2 key acts on the
 * table's current editor only when it is an IUIRefPane whose button is visible: it focuses the
 * editor's text field, then calls connEtoC1.
 */
package nc.ui.pub.beans.action;

import java.awt.Component;

import javax.swing.JTable;

import nc.ui.pub.beans.IUIRefPane;
import nc.ui.pub.beans.UIDefaultFocusManager;
import nc.ui.pub.beans.UITable;

/**
 * 处理UITable中的快捷键
 */
public  class TableShortCutAction extends javax.swing.AbstractAction
{
   UITable table;
   //动作键常量：CRTL＋T
   public static final String   SHORTCUT_KEY_CTRL_T = "shortCutKeyCRTL&T";
   //动作键常量：F2键的快捷键
   public static final String   SHORTCUT_KEY_F2		 = "shortCutKeyF2";

   private String key = null;

private TableShortCutAction(String key) {
	super();
	this.key = key;
}

/**
 * 工厂方法
 */
public static TableShortCutAction createAction(String key)
{

	return new TableShortCutAction(key);
}

/**
 * 根据动作键执行对应的快捷操作
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	
	// A disabled action ignores the event, and a key matching neither constant does nothing.
	if( ! isEnabled() )
	{
		return;
	}
	
	if( SHORTCUT_KEY_CTRL_T.equals( this.key ) ) {
		//焦点移到下一个组件
		UIDefaultFocusManager.focusNextComponentStatic( (Component)e.getSource() );
	}
	else if( SHORTCUT_KEY_F2.equals( this.key) ) {
		//执行参照弹出的动作
		doRefpaneAction(e);		
	}
}

	/**
	 * 若当前编辑组件为参照且按钮可见，则弹出参照
	 */
	private void doRefpaneAction(java.awt.event.ActionEvent e) {
		// For the F2 key the event source must be a JTable, since it is cast without a check.
		JTable table = (JTable)e.getSource();
		
		java.awt.Component comp = table.getEditorComponent();
		if(comp != null && comp instanceof IUIRefPane ) {
			IUIRefPane ref = (IUIRefPane)comp;
			if( ref.isButtonVisible() ) {
				
				ref.getUITextField().requestFocus();
				ref.connEtoC1();
				
			}
		}
		
	}
}
